/*
 * Opens a date picker preset to the activity's base date, converting its 1-based month to the
 * picker's 0-based one, and hands the choice to PickDateSetListener.
 */
package org.lorrilia.ui.rili.activity;

import android.app.DatePickerDialog;
import android.view.View;

final class PickDateListener implements View.OnClickListener {
	PickDateListener(CalendarActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		new DatePickerDialog(view.getContext(), new PickDateSetListener(this),
				activity.currentYear, activity.currentMonth - 1,
				activity.currentDay).show();
	}

	final CalendarActivity activity;
}
