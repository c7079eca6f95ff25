/*
 * Opens the date picker for the course form's date.
 */
package org.lorrilia.ui;

import android.support.v4.app.DialogFragment;
import android.view.View;

final class CourseDateClickListener implements View.OnClickListener {
	final ModeSwitchListener owner;

	CourseDateClickListener(ModeSwitchListener modeSwitchListener) {
		owner = modeSwitchListener;
	}

	@Override
	public final void onClick(View v) {
		// 选择日课排盘时间
		DivinationFragment.pickTarget = 3;
		// Target 3, set just before, makes DatePickerFragment write the picked date only into the
		// start field.
		DialogFragment pickDate = new DatePickerFragment();
		pickDate.show(owner.form.getActivity().getSupportFragmentManager(),
				"datePicker");
		// Any earlier validation error on the start field is cleared once picking begins.
		DivinationFragment.startDateInput.setError(null);
	}
}
