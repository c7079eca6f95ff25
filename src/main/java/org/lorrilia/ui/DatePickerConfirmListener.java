/*
 * Turns a confirm click into an activity result. The date is rebuilt from the picker's wheels and
 * its leap toggle, then stored on the picker's refDate. It is returned under "RefDate" in an
 * Intent aimed at the class named by the picker's caller field. QiMingActivity and RegistActivity
 * read that extra in their onActivityResult.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// Listener for the confirm button in the date wheel picker.
final class DatePickerConfirmListener implements View.OnClickListener {

	/**
	 * The picker whose refDate, leapToggle and caller fields this listener reads and writes.
	 */
	final DatePickerActivity activity;

	/**
	 * Constructs a {@code DatePickerConfirmListener} for the given date wheel picker activity.
	 *
	 * @param activity the parent {@link DatePickerActivity} instance
	 */
	DatePickerConfirmListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the confirm button click in the date wheel picker.
	 *
	 * This method:
	 *  1. Reads the selected reference date for the current toggle state.
	 *  2. Creates a result Intent targeting the caller Activity class,
	 *     whose name is held by the activity.
	 *  3. Attaches the date via the extra key {@code "RefDate"}.
	 *  4. Sets the Intent as the activity result with
	 *     {@code Activity.RESULT_OK}, then finishes the DatePickerActivity.
	 *
	 * @param v the view that was clicked (confirm button)
	 */
	@Override
	public final void onClick(View v) {
		// Read the selected date for the current toggle state
		activity.refDate = DatePickerActivity.buildDate(activity, activity.leapToggle.isChecked());

		// Create an intent targeting the caller Activity class

		Intent intent = null;

		try {
			// Class.forName needs a fully qualified class name in caller. setResult delivers the
			// Intent to whichever activity started the picker for a result.
			intent = new Intent(activity, Class.forName(activity.caller));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Attach the date as an extra under the "RefDate" key
		intent.putExtra("RefDate", activity.refDate);

		// Deliver the result to the caller Activity and close this picker
		activity.setResult(Activity.RESULT_OK, intent);
		// finish comes after setResult, because a result set once the activity is finishing is not
		// delivered.
		activity.finish();

	}
}
