/*
 * Ignores the chosen date, so the picker built in onCreateDialog changes no calendar state.
 */
package org.lorrilia.ui.rili.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class NoopDateSetListener implements DatePickerDialog.OnDateSetListener {
	NoopDateSetListener(CalendarActivity activity) {
		this.activity = activity;
	}

	public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
	}

	final CalendarActivity activity;
}
