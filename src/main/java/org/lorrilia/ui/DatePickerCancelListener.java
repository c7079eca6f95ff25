/*
 * Closes the date picker without setting a result, so a caller that checks for RESULT_OK, as
 * QiMingActivity and RegistActivity do, keeps its current date.
 */
package org.lorrilia.ui;

import android.view.View;

// Listener for the cancel button in the date wheel picker.
final class DatePickerCancelListener implements View.OnClickListener {

	/**
	 * The picker that this listener finishes on each click.
	 */
	final DatePickerActivity activity;

	/**
	 * Constructs a {@code DatePickerCancelListener} for the given date wheel picker activity.
	 *
	 * @param activity the parent {@link DatePickerActivity} instance
	 */
	DatePickerCancelListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the cancel button click in the date wheel picker.
	 *
	 * This method simply finishes the DatePickerActivity without
	 * returning any date to the caller.
	 *
	 * @param v the view that was clicked (cancel button)
	 */
	@Override
	public final void onClick(View v) {

		activity.finish();

	}
}
