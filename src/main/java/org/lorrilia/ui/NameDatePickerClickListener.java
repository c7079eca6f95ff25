/*
 * Opens the date picker with request code 0 from the name screen and passes the caller's class
 * name. When the date text contains "历", it also passes a LunarDate parsed from that text, which
 * is stored as the activity's birthDate too.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;

import org.lorrilia.model.LunarDate;

final class NameDatePickerClickListener implements View.OnClickListener {
	final InputNameActivity nameActivity;

	NameDatePickerClickListener(InputNameActivity paramInputNameActivity) {
		this.nameActivity = paramInputNameActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(nameActivity, DatePickerActivity.class);
		if ((nameActivity.dateInput.getText().toString().trim().length() > 0)
				&& (nameActivity.dateInput.getText().toString().trim().contains("历"))) {
			nameActivity.birthDate = new LunarDate(nameActivity.dateInput.getText().toString());
			intent.putExtra("RefDate", nameActivity.birthDate);
		}
		intent.putExtra("caller", this.nameActivity.getIntent().getComponent().getClassName());
		this.nameActivity.startActivityForResult(intent, 0);
	}
}
