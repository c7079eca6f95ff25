/*
 * Launches the date picker for the birthday field, seeding it with the field's current date and
 * passing the calling activity's class name as "caller".
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;

import org.lorrilia.model.LunarDate;

final class BirthdayPickClickListener implements View.OnClickListener {
	final ModifyUserInfoActivity activity;
	BirthdayPickClickListener(ModifyUserInfoActivity a) { activity = a; }
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, DatePickerActivity.class);
		// Blank or whitespace-only text skips parsing and sends no RefDate extra.
		if (activity.birthdayInput.getText().toString().trim().length() > 0) {
			activity.birthDate = new LunarDate(activity.birthdayInput.getText().toString());
			intent.putExtra("RefDate", activity.birthDate);
		}
		intent.putExtra("caller", activity.getIntent().getComponent().getClassName());
		activity.startActivityForResult(intent, 0);
	}
}
