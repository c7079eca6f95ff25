/*
 * Jumps the grid to the present month when the today button is clicked, reusing the same GridView
 * and flipper page.
 */
package org.lorrilia.ui.rili.activity;

import android.view.View;

import java.util.Calendar;

final class NextMonthListener implements View.OnClickListener {
	NextMonthListener(CalendarActivity activity) {
		this.activity = activity;
	}

	// Jumps to the current month and adjusts the offsets used by swiping
	public final void onClick(View view) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// The offsets grow by the gap between today and the displayed month, so later swipes
		// continue from today; with base March, March shown and today in May, monthOffset becomes
		// 2.
		CalendarActivity.monthOffset = (CalendarActivity.monthOffset + (month
				- Integer.parseInt(activity.adapter.getMonth())));
		CalendarActivity.yearOffset = (CalendarActivity.yearOffset + (year
				- Integer.parseInt(activity.adapter.getYear())));

		activity.adapter = new CalendarAdapter(activity,
				activity.getResources(), year, month,
				calendar.get(Calendar.DATE));

		activity.gridView.setAdapter(activity.adapter);
		activity.titleView.setText(String.format("%s年%s月", new Object[] {
				Integer.valueOf(year),
				Integer.valueOf(month) }));
	}

	final CalendarActivity activity;
}
