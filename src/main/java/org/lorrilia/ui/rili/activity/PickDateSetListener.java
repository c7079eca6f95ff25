/*
 * Applies a date picked in PickDateListener's dialog, reaching the activity through that listener.
 * It rebuilds the grid for the chosen month, adds it at flipper index 1 and animates toward it. It
 * then drops the old page and makes the date the new base.
 */
package org.lorrilia.ui.rili.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;

import org.lorrilia.R;

final class PickDateSetListener implements DatePickerDialog.OnDateSetListener {

	PickDateSetListener(PickDateListener pickdatelistener) {
		owner = pickdatelistener;
	}

	public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
		// Years outside 1901 to 2049 only show an alert, leaving the grid and base date unchanged.
		if (year < 1901 || year > 2049) {
			new AlertDialog.Builder(owner.activity).setTitle("错误日期")
					.setMessage("跳转日期范围(1901/1/1-2049/12/31)")
					.setPositiveButton("确认", null).show();
			return;
		}
		owner.activity.rebuildGrid();
		// The picker's month is 0-based, so month + 1 is used everywhere here.
		owner.activity.adapter = new CalendarAdapter(owner.activity,
				owner.activity.getResources(), year, month + 1, day);
		owner.activity.gridView.setAdapter(owner.activity.adapter);
		owner.activity.updateTitle();
		owner.activity.flipper.addView(owner.activity.gridView, 1);
		if (year != owner.activity.currentYear)
			;
		int shownMonth = owner.activity.currentMonth;
		// A later year, or a later month in the base year, slides left; with base 2024-5, picking
		// 2023-12 slides right.
		if ((year == owner.activity.currentYear && month + 1 > shownMonth)
				|| year > owner.activity.currentYear) {
			owner.activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
					owner.activity, R.anim.push_left_in));
			owner.activity.flipper.setOutAnimation(AnimationUtils
					.loadAnimation(owner.activity, R.anim.push_left_out));

			owner.activity.flipper.showNext();
		} else {
			owner.activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
					owner.activity, R.anim.push_right_in));
			owner.activity.flipper.setOutAnimation(AnimationUtils
					.loadAnimation(owner.activity, R.anim.push_right_out));

			owner.activity.flipper.showPrevious();
		}
		owner.activity.flipper.removeViewAt(0);
		owner.activity.currentYear = year;
		owner.activity.currentMonth = month + 1;
		owner.activity.currentDay = day;
		// The offsets are cleared because the new adapter was built from the absolute date, which
		// is now the base for swipes.
		CalendarActivity.monthOffset = 0;
		CalendarActivity.yearOffset = 0;
	}

	final PickDateListener owner;
}
