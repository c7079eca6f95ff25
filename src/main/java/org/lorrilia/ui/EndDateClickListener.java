/*
 * Opens the date picker for the end date field.
 */
package org.lorrilia.ui;

import android.support.v4.app.DialogFragment;
import android.view.View;

final class EndDateClickListener implements View.OnClickListener {
	final ModeSwitchListener owner;

	EndDateClickListener(ModeSwitchListener modeSwitchListener) {
		owner = modeSwitchListener;
	}

	@Override
	public final void onClick(View v) {
		// 选择公元截止时间
		DivinationFragment.pickTarget = 2;
		// Target 2, set just before, makes the picker write only into the end date field.
		DialogFragment pickDate = new DatePickerFragment();
		pickDate.show(owner.form.getActivity().getSupportFragmentManager(),
				"datePicker");
		// Clears any earlier validation error on the end field.
		DivinationFragment.endDateInput.setError(null);
	}
}
