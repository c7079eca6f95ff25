/*
 * Opens the date picker for the start date.
 */
package org.lorrilia.ui;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * 排盘时间选择
 */
final class StartDateClickListener implements View.OnClickListener {
	final ModeSwitchListener owner;

	StartDateClickListener(ModeSwitchListener modeSwitchListener) {
		owner = modeSwitchListener;
	}

	@Override
	public final void onClick(View v) {
		// 选择公元起始时间
		DivinationFragment.pickTarget = 1;
		// Target 1, set just before, makes the picker fill the start date and an end date twelve
		// months later.
		DialogFragment pickDate = new DatePickerFragment();
		pickDate.show(owner.form.getActivity().getSupportFragmentManager(), "datePicker");
		// Both fields will be rewritten, so errors on each are cleared.
		DivinationFragment.startDateInput.setError(null);
		DivinationFragment.endDateInput.setError(null);
	}
}
