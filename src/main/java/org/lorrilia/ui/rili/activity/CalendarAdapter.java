/*
 * Builds the 49 cells of one month's grid. A row of weekday names comes first, then six weeks
 * covering the end of the previous month, the month itself and the start of the next. Each cell
 * holds a day number and a lunar-day text joined by a dot. The seven-argument constructor folds
 * month and year offsets into a real date, while the five-argument one takes the date directly.
 * Both call computeMonth, which finds day counts and the first weekday and then calls fillCells.
 * getView splits each cell at the dot and styles it, marking event days and today from indices
 * recorded while filling.
 */
package org.lorrilia.ui.rili.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lorrilia.R;
import org.lorrilia.ui.rili.calendar.LunarCalendar;
import org.lorrilia.ui.rili.calendar.MonthCalc;
import org.lorrilia.ui.rili.data.EventProvider;
import org.lorrilia.ui.rili.model.CalendarEvent;

public final class CalendarAdapter extends BaseAdapter {
	private static String weekNames[] = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	private EventProvider eventProvider;
	private boolean leapYear;
	private int monthDays;
	private int firstWeekday;
	private int prevMonthDays;
	private Context context;
	// One row of weekday names followed by six weeks; each cell is "day.lunar"
	private String cells[];
	private MonthCalc monthCalc;
	private LunarCalendar lunar;
	private Resources resources;
	private Drawable highlight;
	private String yearText;
	private String monthText;
	private String dayText;
	private SimpleDateFormat dateFormat;
	/**
	 * Grid index of today's date, or -1 when today is not in the displayed month.
	 */
	private int todayIndex;
	/**
	 * Grid indices of days with events; null when the month has none, otherwise sized by the event
	 * count.
	 */
	private int eventIndices[];
	private String displayYear;
	private String displayMonth;
	private String yearGanzhi;
	private String lunarMonthLabel;
	private String monthGanzhi;
	private String todayText;
	private String todayYear;
	private String todayMonth;
	private String todayDay;
	private String spareTextB;
	private String spareTextC;
	private String spareTextD;

	public CalendarAdapter() {
		eventProvider = null;
		leapYear = false;
		monthDays = 0;
		firstWeekday = 0;
		prevMonthDays = 0;
		cells = new String[49];
		monthCalc = null;
		lunar = null;
		resources = null;
		highlight = null;
		yearText = "";
		monthText = "";
		dayText = "";
		dateFormat = new SimpleDateFormat("yyyy-M-d");
		todayIndex = -1;
		eventIndices = null;
		displayYear = "";
		displayMonth = "";
		yearGanzhi = "";
		lunarMonthLabel = "";
		monthGanzhi = "";
		todayText = "";
		todayYear = "";
		todayMonth = "";
		todayDay = "";
		spareTextB = "";
		spareTextC = "";
		spareTextD = "";
		// Today's parts stay as unpadded strings so fillCells can compare them with String.valueOf
		// of the grid's year, month and day.
		todayText = dateFormat.format(new Date());
		todayYear = todayText.split("-")[0];
		todayMonth = todayText.split("-")[1];
		todayDay = todayText.split("-")[2];
	}

	public CalendarAdapter(Context context1, Resources resources1, int i, int j,
			int k, int l, int i1) {
		this();
		context = context1;
		monthCalc = new MonthCalc();
		lunar = new LunarCalendar();
		resources = resources1;
		// CalendarActivity passes the offsets as i and j and the base date as k, l and i1, so l1
		// and i2 start as the unfolded year and month.
		int l1 = k + j;
		int i2 = l + i;

		// Fold the shifted month back into 1..12, carrying into the year
		if (i2 > 0) {
			// Month 11 plus offset 3 gives 14, which becomes February of the next year; 12 and 24
			// take the exact-multiple branch, stay December and carry 0 and 1 years.
			if (i2 % 12 == 0) {
				l1 += i2 / 12 - 1;
				i2 = 12;
			} else {
				l1 += i2 / 12;
				i2 %= 12;
			}
		} else {
			// Java division and remainder truncate toward zero, so 0 becomes December of the
			// previous year, -1 its November and -12 December two years back.
			l1 += i2 / 12 - 1;
			i2 = i2 % 12 + 12;
		}
		yearText = String.valueOf(l1);
		monthText = String.valueOf(i2);
		dayText = String.valueOf(i1);
		computeMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
	}

	public CalendarAdapter(Context context1, Resources resources1, int i,
			int j, int k) {
		this();
		context = context1;
		monthCalc = new MonthCalc();
		lunar = new LunarCalendar();
		resources = resources1;
		yearText = String.valueOf(i);
		monthText = String.valueOf(j);
		dayText = String.valueOf(k);
		computeMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
	}

	public final int getCount() {
		return cells.length;
	}

	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	/**
	 * The part before the dot becomes a bold day number at 1.2 times size, and the part after it a
	 * second line at 0.75 times.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.calendaritem,
					null);
		TextView textview = (TextView) view.findViewById(R.id.tvText);
		// Header cells end in ". ", so their second line is a single space.
		String strDay = cells[i].split("\\.")[0];
		String strLunarDay = cells[i].split("\\.")[1];
		SpannableString ss = new SpannableString(strDay + "\n" + strLunarDay);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, strDay.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(1.2f), 0, strDay.length(),	Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (strLunarDay != null || strLunarDay != "") {
			ss.setSpan(new RelativeSizeSpan(0.75f), strDay.length() + 1,cells[i].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textview.setText(ss);
		// Styles apply in order and later ones win: grey by default, then black on the header row,
		// black on white for this month's days, the event background and finally today's
		// background with white text.
		textview.setTextColor(Color.GRAY);
		
		if (i < 7) {
			textview.setTextColor(Color.BLACK);
			view.setBackgroundColor(view.getContext().getResources().getColor(R.color.dayBackColor));
		}

		// Days of the displayed month
		if (i < monthDays + firstWeekday + 7) {
			// With firstWeekday 3 and 30 days, indices 10 to 39 are this month's days, and 7 to 9
			// and 40 to 48 stay grey.
			if (i >= firstWeekday + 7) {
				textview.setTextColor(Color.BLACK);
				highlight = resources.getDrawable(R.drawable.cal_bg);
				textview.setBackgroundDrawable(highlight);
				textview.setBackgroundColor(Color.WHITE);
			}
		}

		if (eventIndices != null && eventIndices.length > 0) {
			int j = 0;
			do {
				if (j >= eventIndices.length)
					break;
				if (eventIndices[j] == i) {
					textview.setBackgroundResource(R.drawable.diarybg);
					break;
				}
				j++;
			} while (true);
		}
		if (todayIndex == i) {
			highlight = resources.getDrawable(R.drawable.cal_today_bg1);
			textview.setBackgroundDrawable(highlight);
			textview.setTextColor(Color.WHITE);
		}
		return view;
	}

	private void computeMonth(int year, int month) {
		// Gregorian rule: 2000 is a leap year, 1900 is not, and 2024 is.
		leapYear = (year % 100 == 0 && year % 400 == 0) || year % 100 != 0
				&& year % 4 == 0;
		// prevMonthDays reuses this year's leap flag, which suits March, whose previous month is
		// February of the same year. For January, month 0 matches no case in MonthCalc, so it
		// returns the 31 kept from the call just before.
		monthDays = monthCalc.daysInMonth(leapYear, month);
		firstWeekday = monthCalc.firstWeekday(year, month);
		prevMonthDays = monthCalc.daysInMonth(leapYear, month - 1);
		spareTextB = leapYear + " ======  " + monthDays
				+ "  ============  " + firstWeekday + "  =========   "
				+ prevMonthDays;
		fillCells(year, month);
	}

	private void fillCells(int year, int month) {
		int nextMonthDay = 1;
		// Events are fetched once per fill, and eventIndices is only allocated when some exist.
		eventProvider = new EventProvider(context);
		ArrayList<CalendarEvent> events = eventProvider.getEvents(year, month);
		if (events != null && events.size() > 0)
			eventIndices = new int[events.size()];
		int eventCount = 0;
		int index = 0;
		do {
			if (index >= cells.length)
				break;
			if (index < 7) {
				cells[index] = weekNames[index] + ". ";
				index++;
			} else if (index < firstWeekday + 7) {
				// Trailing days of the previous month
				int prevDayBase = 1 + (prevMonthDays - firstWeekday) - 7;
				// The date is prevDayBase + index, so index 7 shows prevMonthDays - firstWeekday +
				// 1; with 30 previous days and firstWeekday 3, indices 7 to 9 show 28, 29 and 30.
				String strLunar = lunar.getLunarDay(year, month - 1, prevDayBase + index);
				cells[index] = (prevDayBase + index) + "." + strLunar;
				index++;
			} else if (index < monthDays + firstWeekday + 7) {
				// The day number is index - firstWeekday - 6, so day 1 lands at index firstWeekday + 7.
				String day = String.valueOf(index - firstWeekday + 1 - 7);
				String strLunar = lunar.getLunarDay(year, month, index - firstWeekday + 1 - 7);
				cells[index] = (index - firstWeekday + 1 - 7) + "." + strLunar;
				// The string comparison matches because both sides are unpadded, as 3 rather than
				// 03.
				if (todayYear.equals(String.valueOf(year))
						&& todayMonth.equals(String.valueOf(month))
						&& todayDay.equals(day))
					todayIndex = index;
				if (events != null && events.size() > 0) {
					for (int i = 0; i < events.size(); i++) {
						CalendarEvent event = events.get(i);
						int eventYear = event.getYear();
						int eventMonth = event.getMonth();
						int eventDay = event.getDay();
						// Each event matches at most one day of this month, so eventCount never exceeds the
						// number of events.
						if (eventYear == year && eventMonth == month && eventDay == Integer.parseInt(day)) {
							eventIndices[eventCount] = index;
							eventCount++;
						}
					}

				}
				index++;
				// These header values are reassigned for every day of the month, and
				// lunarMonthLabel reads lunar.lunarMonth after the latest getLunarDay call.
				displayYear = String.valueOf(year);
				displayMonth = String.valueOf(month);
				yearGanzhi = LunarCalendar.getYearGanzhi(year);
				lunarMonthLabel = lunar.lunarMonth == 0 ? "" : String.valueOf(lunar.lunarMonth);
				monthGanzhi = LunarCalendar.getMonthGanzhi(year);
			} else {
				// Leading days of the next month
				String strLunar = lunar.getLunarDay(year, month + 1, nextMonthDay);
				// nextMonthDay starts at 1 for each fill and counts up to index 48.
				cells[index] = nextMonthDay + "." + strLunar;
				index++;
				nextMonthDay++;
			}
		} while (true);
		spareTextC = "";
		for (int j1 = 0; j1 < cells.length; j1++)
			spareTextC = spareTextC + cells[j1] + ":";
	}

	public final String getCellText(int i) {
		return cells[i];
	}

	/**
	 * The month of cell i relative to the displayed month: -1 for the greyed days of the previous
	 * month, 1 for those of the next month, 0 otherwise.
	 */
	public final int getCellMonthOffset(int i) {
		if (i >= 7 && i < firstWeekday + 7)
			return -1;
		if (i >= monthDays + firstWeekday + 7)
			return 1;
		return 0;
	}

	/**
	 * Set during fillCells, so it holds the resolved year even when the adapter was built from
	 * offsets; updateTitle and NextMonthListener read it.
	 */
	public final String getYear() {
		return displayYear;
	}

	public final String getMonth() {
		return displayMonth;
	}

}
