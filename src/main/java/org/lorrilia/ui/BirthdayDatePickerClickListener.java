/*
 * Opens the date picker with request code 0 and passes the caller's class name. When the date
 * field's text contains "历", it also passes a LunarDate parsed from that text as the reference
 * date.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;

import org.lorrilia.model.LunarDate;

final class BirthdayDatePickerClickListener implements View.OnClickListener {
	final InputBirthdayActivity birthdayActivity;

	BirthdayDatePickerClickListener(InputBirthdayActivity paramInputBirthdayActivity) {
		this.birthdayActivity = paramInputBirthdayActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.birthdayActivity, DatePickerActivity.class);
		if ((this.birthdayActivity.dateInput.getText().toString().trim().length() > 0)
				&& (this.birthdayActivity.dateInput.getText().toString().trim().contains("历"))) {
			// The parsed date is stored on the activity here, so birthDate is set before the
			// picker returns.
			this.birthdayActivity.birthDate = new LunarDate(this.birthdayActivity.dateInput.getText().toString());
			intent.putExtra("RefDate", this.birthdayActivity.birthDate);
		}
		intent.putExtra("caller", this.birthdayActivity.getIntent().getComponent().getClassName());
		this.birthdayActivity.startActivityForResult(intent, 0);
	}
}
