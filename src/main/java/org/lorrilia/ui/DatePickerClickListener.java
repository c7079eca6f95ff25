/*
 * Opens the date picker activity for the naming screen and waits for its result under request code
 * 0. The current reference date is passed along when the input holds one, together with the
 * caller's class name.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {
	final QiMingActivity activity;
	
	DatePickerClickListener(QiMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.refDateInput.setError(null);
		Intent intent = new Intent(activity, DatePickerActivity.class);
		
		// Only non-empty text containing 历 is parsed into a LunarDate and sent as RefDate. Any
		// other text leaves refDate as it was and adds no extra.
		if (activity.refDateInput.getText().toString().trim().length() > 0 &&
				activity.refDateInput.getText().toString().trim().contains("历")) {
			activity.refDate = new org.lorrilia.model.LunarDate(activity.refDateInput.getText().toString());
			intent.putExtra("RefDate", activity.refDate);
		}
			
		intent.putExtra("caller", activity.getIntent().getComponent().getClassName());
		activity.startActivityForResult(intent, 0);
	}
}
