/*
 * Lets the user pick a year, month, day and two-hour period on four wheels and turns the wheel
 * positions into a LunarDate. onCreate fills the wheels with defaults and, when a RefDate extra is
 * present, restoreDate moves them to that date. For lunar dates the month list comes from
 * monthOptions, which may add a leap-month entry, and the day counts come from getMonthDays.
 * buildDate reads the positions back, turning a leap-marked month name into a month plus a leap
 * flag and the period index into an even hour. updateDays recomputes the day range from the
 * Gregorian calendar for the current year and month positions.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.lorrilia.R;
import org.lorrilia.model.LunarDate;
import org.lorrilia.widget.IOSButton;

public class DatePickerActivity extends Activity {
	WheelView monthWheel;
	WheelView yearWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	HighlightNumericAdapter yearAdapter;
	TextWheelAdapter hourAdapter;
	String[] monthNames;
	LunarDate refDate;
	HighlightNumericAdapter dayAdapter;
	OnWheelChangedListener wheelListener;
	ToggleButton leapToggle;
	IOSButton cancelButton;
	IOSButton confirmButton;
	/**
	 * Twelve two-hour periods starting at 23:00; in buildDate and restoreDate the index i stands
	 * for hour i * 2.
	 */
	String[] shichenLabels = { "23-01子时", "01-03丑时", "03-05寅时", "05-07卯时",
			"07-09辰时", "09-11巳时", "11-13午时", "13-15未时", "15-17申时", "17-19酉时",
			"19-21戌时", "21-23亥时" };
	String caller = "";
	/**
	 * Year wheel item n is year minYear + n.
	 */
	int minYear = 1880;

	// Builds the selected date from the current wheel positions
	static LunarDate buildDate(DatePickerActivity activity, boolean solar) {
		LunarDate date = new LunarDate();
		date.setYear(Integer.parseInt(activity.yearAdapter.getItemText(
				activity.yearWheel.getCurrentItem()).toString()));
		// Clamped into the bounds of monthNames, which restoreDate may replace with a list of 12
		// or 13 entries.
		int monthIndex = activity.monthWheel.getCurrentItem();
		if (monthIndex < 0) {
			monthIndex = 0;
		} else if (monthIndex > activity.monthNames.length - 1) {
			monthIndex = activity.monthNames.length - 1;
		}
		String month = activity.monthNames[monthIndex];
		// A leap entry is the month number followed by the leap marker; e.g. 4 with the marker
		// yields month 4 with leap 1.
		if (month.contains("闰")) {
			date.setMonth(Integer.parseInt(month.replace("闰", "")));
			date.setLeap(1);
		} else {
			date.setMonth(Integer.parseInt(month));
			date.setLeap(0);
		}
		date.setDay(Integer.parseInt(activity.dayAdapter.getItemText(
				activity.dayWheel.getCurrentItem()).toString()));
		// Period index 3 (05-07) becomes hour 6; restoreDate divides by 2 to go back.
		date.setHour(activity.hourWheel.getCurrentItem() * 2);
		date.setSolar(solar);
		return date;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_picker);
		leapToggle = (ToggleButton) findViewById(R.id.datepicket_tb_rili);
		try {
			// Missing extras are tolerated: without RefDate the cast yields null, isSolar throws
			// and is caught, the toggle keeps its default, and restoreDate is skipped below.
			caller = getIntent().getStringExtra("caller");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			refDate = (LunarDate) getIntent().getSerializableExtra("RefDate");
			leapToggle.setChecked(refDate.isSolar());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener is attached after setChecked, so setting the initial state does not trigger
		// it.
		leapToggle
				.setOnCheckedChangeListener(new LunarCheckedChangeListener(this));
		cancelButton = (IOSButton) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new DatePickerCancelListener(this));
		confirmButton = (IOSButton) findViewById(R.id.btnOk);
		confirmButton.setOnClickListener(new DatePickerConfirmListener(this));
		monthWheel = (WheelView) findViewById(R.id.month);
		yearWheel = (WheelView) findViewById(R.id.year);
		dayWheel = (WheelView) findViewById(R.id.day);
		hourWheel = (WheelView) findViewById(R.id.hour);
		wheelListener = new WheelValueChangeListener(this);
		// One year per lunarInfo entry, starting at minYear; item 100 below is 1980.
		yearAdapter = new HighlightNumericAdapter(this, this, minYear, minYear
				+ DateFormatter.lunarInfo.length - 1, 0);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(100);
		yearWheel.addChangingListener(wheelListener);
		yearWheel.invalidateWheel();
		monthNames = new String[] { "1", "2", "3", "4", "5", "6", "7", "8",
				"9", "10", "11", "12" };
		monthWheel.setViewAdapter(new TextWheelAdapter(this, this, monthNames, 5));
		// Item 5 is June.
		monthWheel.setCurrentItem(5);
		monthWheel.addChangingListener(wheelListener);
		monthWheel.invalidateWheel();
		Calendar calendar = Calendar.getInstance();
		// Counted from the month's first day: on the 29th to 31st, setting a shorter month would
		// roll the date over into the next month and give that month's length.
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, minYear + yearWheel.getCurrentItem());
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The last argument is today's zero-based day.
		dayAdapter = new HighlightNumericAdapter(this, this, 1, daysInMonth,
				today - 1);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.invalidateWheel();
		hourAdapter = new TextWheelAdapter(this, this, shichenLabels, 3);
		hourWheel.setViewAdapter(hourAdapter);
		// Item 3 is the 05-07 period.
		hourWheel.setCurrentItem(3);
		hourWheel.invalidateWheel();
		if (refDate != null)
			restoreDate(yearWheel, monthWheel, dayWheel, refDate);
	}

	final void updateDays(WheelView yearView, WheelView monthView,
			WheelView dayView) {
		Calendar calendar = Calendar.getInstance();
		// From the month's first day, as in onCreate.
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, minYear + yearView.getCurrentItem());
		// The month wheel's position is used directly as the Calendar month, with 0 for January.
		calendar.set(Calendar.MONTH, monthView.getCurrentItem());
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new HighlightNumericAdapter(this, this, 1, daysInMonth,
				today - 1);
		dayView.setViewAdapter(dayAdapter);
		dayView.invalidateWheel();
	}

	final void restoreDate(WheelView yearView, WheelView monthView,
			WheelView dayView, LunarDate date) {
		yearView.setCurrentItem(date.getYear() - minYear);
		if (date.isSolar()) {
			monthNames = new String[] { "1", "2", "3", "4", "5", "6", "7", "8",
					"9", "10", "11", "12" };
			monthView.setViewAdapter(new TextWheelAdapter(this, this, monthNames, date
					.getMonth() - 1));
			monthView.setCurrentItem(date.getMonth() - 1);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, date.getYear());
			calendar.set(Calendar.MONTH, date.getMonth() - 1);
			int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			dayAdapter = new HighlightNumericAdapter(this, this, 1, daysInMonth,
					date.getDay() - 1);
			dayView.setViewAdapter(dayAdapter);
		} else {
			// With a leap month the list has 13 entries, so from the leap entry on, the item index
			// is one more than the month number.
			ArrayList<String> monthOptions = monthOptions(date.getYear());
			monthNames = new String[monthOptions.size()];
			monthNames = monthOptions.toArray(monthNames);
			monthView.setViewAdapter(new TextWheelAdapter(this, this, monthNames, 2));
			if (monthNames.length > 12) {
				int leapMonth = DateFormatter.leapMonth(date.getYear());
				// E.g. with leap month 4, month 6 sits at item 6, and the leap month at item 4,
				// right after the plain 4.
				if (leapMonth > 0 && (date.getMonth() > leapMonth
						|| date.getLeap() == 1))
					monthView.setCurrentItem(date.getMonth());
				else
					monthView.setCurrentItem(date.getMonth() - 1);
			} else {
				monthView.setCurrentItem(date.getMonth() - 1);
			}
			// Passing 0 asks getMonthDays for the leap month's length.
			int daysInMonth = getMonthDays(date.getYear(), date.getLeap() == 1 ? 0 : date.getMonth());
			dayAdapter = new HighlightNumericAdapter(this, this, 1, daysInMonth,
					date.getDay() - 1);
			dayView.setViewAdapter(dayAdapter);
		}
		dayView.setCurrentItem(date.getDay() - 1);
		hourWheel.setCurrentItem(date.getHour() / 2);
	}

	/**
	 * Inserts at index leapMonth, i.e. directly after that month's plain entry; leap month 4 gives
	 * 1, 2, 3, 4, 4 with marker, 5, …, 12.
	 */
	static ArrayList<String> monthOptions(Integer year) {
		int leapMonth = DateFormatter.leapMonth(year);
		ArrayList<String> options = new ArrayList<String>();
		for (int i = 0; i < 12; ++i)
			options.add(String.valueOf(i + 1));
		if (leapMonth > 0)
			options.add(leapMonth,
					String.format("%s%s", new Object[] { leapMonth, "闰" }));
		return options;
	}

	/**
	 * Month 0 means the leap month when the year has one; otherwise the month goes to monthDays
	 * unchanged.
	 */
	static Integer getMonthDays(Integer year, Integer month) {
		int leapMonth = DateFormatter.leapMonth(year);
		if (month == 0 && leapMonth > 0)
			return Integer.valueOf(DateFormatter.leapMonthDays(year));
		return Integer.valueOf(DateFormatter.monthDays(year, month));
	}
}
