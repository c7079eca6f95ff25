/*
 * Opens DatePickerActivity for the partner's birth date with request code 1, so the result can be
 * told apart from the man's date (code 0). When the partner field has text, that text is parsed
 * into a LunarDate, stored on the activity and sent as the RefDate extra.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;

import org.lorrilia.model.LunarDate;

final class FemaleBirthdayClickListener implements View.OnClickListener {

	final HehunInputActivity activity;

	FemaleBirthdayClickListener(HehunInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;
		intent = new Intent(activity, DatePickerActivity.class);
		if (activity.partnerBirthInput.getText().toString().trim()
				.length() > 0) {
			activity.partnerBirthDate = new LunarDate(
					activity.partnerBirthInput.getText().toString());
			intent.putExtra("RefDate",
					activity.partnerBirthDate);
		}
		// The caller extra holds the class name of the component in the intent that started this
		// activity.
		intent.putExtra("caller",
				activity.getIntent().getComponent().getClassName());

		activity.startActivityForResult(intent, 1);
	}
}
