package org.lorrilia.ui.rili.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;

import org.lorrilia.R;

/**
 * Handles a date chosen through the options menu, the same way PickDateSetListener handles the
 * button.
 */
final class MenuDateSetListener implements DatePickerDialog.OnDateSetListener {
	MenuDateSetListener(CalendarActivity activity) {
		this.activity = activity;
	}

	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		// Years outside 1901..2049 show an alert and leave the view untouched.
		if (i < 1901 || i > 2049) {
			new AlertDialog.Builder(activity).setTitle("错误日期")
					.setMessage("跳转日期范围(1901/1/1-2049/12/31)")
					.setPositiveButton("确认", null).show();
			return;
		}
		activity.rebuildGrid();
		activity.adapter = new CalendarAdapter(activity, activity.getResources(),
				i, j + 1, k);
		activity.gridView.setAdapter(activity.adapter);
		activity.updateTitle();
		activity.flipper.addView(activity.gridView, 1);
		if (i != activity.currentYear)
			;
		int l = activity.currentMonth;
		// This must compare against the fields before they are replaced. A later month slides left
		// and anything else slides right.
		if ((i == activity.currentYear && j + 1 > l)
				|| i > activity.currentYear) {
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
		// Later adapters add the offsets to these fields, so the offsets are reset together with
		// them.
		activity.currentYear = i;
		activity.currentMonth = j + 1;
		activity.currentDay = k;
		CalendarActivity.monthOffset = 0;
		CalendarActivity.yearOffset = 0;
	}

	final CalendarActivity activity;
}
