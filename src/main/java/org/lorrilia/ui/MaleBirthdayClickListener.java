/*
 * Opens DatePickerActivity for the man's birth date with request code 0, while the partner's
 * picker uses 1. Non-empty field text is parsed to a LunarDate, kept as activity.birthDate and
 * sent as the RefDate extra.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;

import org.lorrilia.model.LunarDate;

final class MaleBirthdayClickListener implements View.OnClickListener {

	final HehunInputActivity activity;

	MaleBirthdayClickListener(HehunInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;
		intent = new Intent(activity, DatePickerActivity.class);
		final String dateString = activity.birthDateInput.getText().toString()
				.trim();
		if (dateString.length() > 0) {
			activity.birthDate = new LunarDate(activity.birthDateInput
					.getText().toString());
			intent.putExtra("RefDate", activity.birthDate);
		}
		// The caller extra holds the class name of the component in the intent that started this
		// activity.
		intent.putExtra("caller",
				activity.getIntent().getComponent().getClassName());
		activity.startActivityForResult(intent, 0);
	}
}
