/*
 * Keeps the month and day wheels consistent after a wheel moves. It reads the year from the year
 * adapter and the month name at the month wheel's index, and a name containing 闰 becomes month
 * number 0. When leapToggle is checked it delegates to activity.updateDays. When unchecked, it
 * rebuilds the month wheel from monthOptions(year) or the day wheel from getMonthDays(year,
 * monthNumber).
 */
package org.lorrilia.ui;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.OnWheelChangedListener;

import org.lorrilia.R;

// Listener for events on the wheels of the date picker. Keeps the month and day wheels consistent with the selected year and month.
final class WheelValueChangeListener implements OnWheelChangedListener {

	final DatePickerActivity activity;

	/**
	 * Constructs a {@code WheelValueChangeListener} for the given date wheel activity.
	 *
	 * @param activity the parent {@link DatePickerActivity} instance
	 *                 that contains the year/month/day wheels
	 */
	WheelValueChangeListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called for a wheel whose value has changed.
	 *
	 * If the toggle is checked:
	 *  - When the year wheel changes while the month wheel is at index 1,
	 *    or when the month wheel changes, the days are refreshed.
	 * If the toggle is unchecked:
	 *  - When the year wheel changes, the month wheel is rebuilt with the
	 *    month names of that year.
	 *  - When the month wheel changes, the day wheel is rebuilt with the
	 *    number of days of the selected month ("闰" months count as 0).
	 *
	 * @param wheelView the wheel view whose value has changed
	 */
	@Override
	public final void onChanged(WheelView wheelView) {

		int year = Integer
				.parseInt(activity.yearAdapter.getItemText(activity.yearWheel.getCurrentItem()).toString());
		int monthNumber;
		String month = "1";
		// If the month index falls outside monthNames, the exception is printed and month keeps
		// its default of 1.
		try {
			month = activity.monthNames[activity.monthWheel.getCurrentItem()];
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!month.contains("闰")) {
			// parseInt throws for any name that is neither numeric nor contains 闰.
			monthNumber = Integer.parseInt(month);
		} else {
			monthNumber = 0;
		}

		if (activity.leapToggle.isChecked()) {
			if (wheelView.getId() == R.id.year && activity.monthWheel.getCurrentItem() == 1) {
				activity.updateDays(activity.yearWheel, activity.monthWheel, activity.dayWheel);
			} else if (wheelView.getId() == R.id.month) {
				activity.updateDays(activity.yearWheel, activity.monthWheel, activity.dayWheel);
			}
		} else {

			if (wheelView.getId() == R.id.year) {
				ArrayList<String> months = DatePickerActivity.monthOptions(year);
				activity.monthNames = new String[months.size()];
				// toArray fills the presized array and returns it, so monthNames keeps the order
				// monthOptions gave.
				activity.monthNames = (String[]) months.toArray(activity.monthNames);
				activity.monthWheel.setViewAdapter(new TextWheelAdapter(activity, activity,
						activity.monthNames, 2));
			} else if (wheelView.getId() == R.id.month) {
				// A year change rebuilds only the month wheel; the day wheel is recalculated on
				// the next month change, running from 1 to days with index 10 highlighted.
				int days = DatePickerActivity.getMonthDays(year, monthNumber);
				activity.dayAdapter = new HighlightNumericAdapter(activity, activity, 1, days, 10);
				activity.dayWheel.setViewAdapter(activity.dayAdapter);
			}
		}
	}
}
