/*
 * Handles the date chosen in the menu's picker. It builds a grid for that month directly from the
 * date, slides it in and makes the date the activity's new base with both offsets cleared. Only
 * years 1901 to 2049 are accepted; any other year shows an alert and changes nothing.
 */
package org.lorrilia.ui.rili.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;

import org.lorrilia.R;

final class MenuDateSetListener implements DatePickerDialog.OnDateSetListener {
	MenuDateSetListener(CalendarActivity activity) {
		this.activity = activity;
	}

	public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
		if (year < 1901 || year > 2049) {
			new AlertDialog.Builder(activity).setTitle("错误日期")
					.setMessage("跳转日期范围(1901/1/1-2049/12/31)")
					.setPositiveButton("确认", null).show();
			return;
		}
		activity.rebuildGrid();
		activity.adapter = new CalendarAdapter(activity, activity.getResources(),
				year, month + 1, day);
		activity.gridView.setAdapter(activity.adapter);
		activity.updateTitle();
		activity.flipper.addView(activity.gridView, 1);
		if (year != activity.currentYear)
			;
		int shownMonth = activity.currentMonth;
		// The direction compares against the old base date, not the page shown after swipes; with
		// base 2024-5, picking June 2024 (month 5, plus 1 is 6) slides left with showNext.
		if ((year == activity.currentYear && month + 1 > shownMonth)
				|| year > activity.currentYear) {
			activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
					activity, R.anim.push_left_in));
			activity.flipper.setOutAnimation(AnimationUtils
					.loadAnimation(activity, R.anim.push_left_out));

			activity.flipper.showNext();
		} else {
			activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
					activity, R.anim.push_right_in));
			activity.flipper.setOutAnimation(AnimationUtils
					.loadAnimation(activity, R.anim.push_right_out));

			activity.flipper.showPrevious();
		}
		activity.flipper.removeViewAt(0);
		activity.currentYear = year;
		activity.currentMonth = month + 1;
		activity.currentDay = day;
		CalendarActivity.monthOffset = 0;
		CalendarActivity.yearOffset = 0;
	}

	final CalendarActivity activity;
}
