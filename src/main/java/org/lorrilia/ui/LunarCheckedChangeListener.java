/*
 * Converts the date on the year, month and day wheels when the calendar toggle changes. The date
 * is read back with DatePickerActivity.buildDate and converted with DateFormatter.toLunar when the
 * toggle is unchecked or toSolar when it is checked. The result is kept in activity.refDate and
 * written back to the wheels through restoreDate.
 */
package org.lorrilia.ui;

import android.widget.CompoundButton;

// Listener for the lunar / solar calendar toggle in the date wheel picker.
final class LunarCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final DatePickerActivity activity;

	/**
	 * Constructs a {@code LunarCheckedChangeListener} for the given date wheel activity.
	 *
	 * @param activity the parent {@link DatePickerActivity} instance
	 *                 that contains the lunar/solar toggle
	 */
	LunarCheckedChangeListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when the lunar calendar toggle state changes.
	 *
	 * Switches between lunar and solar calendar display:
	 *  1. Syncs the other toggle with this toggle's state.
	 *  2. Reads the selected date for the new toggle state.
	 *  3. If unchecked (lunar), converts the date with {@code DateFormatter.toLunar(date)}.
	 *  4. Otherwise converts it with {@code DateFormatter.toSolar(date)}.
	 *  5. Calls {@code restoreDate()} to update all wheels with the converted date.
	 *
	 * @param compoundButton the toggle button whose state changed
	 * @param isChecked {@code true} if the toggle now shows the solar calendar,
	 *        {@code false} if unchecked (off)
	 */
	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Sync the other toggle with this toggle's state
		activity.leapToggle.setChecked(isChecked);

		// Read the selected date for the new toggle state
		activity.refDate = DatePickerActivity.buildDate(activity, isChecked);

		// The read, convert, restore order matters: restoreDate sets the wheels from refDate, so
		// it must run only after the conversion has replaced the raw date read from the wheels.
		if (!isChecked) {
			// Switching to lunar
			activity.refDate = DateFormatter.toLunar(activity.refDate);
		} else {
			// Switching to solar
			activity.refDate = DateFormatter.toSolar(activity.refDate);
		}

		// Update all wheels to display the newly converted date
		activity.restoreDate(activity.yearWheel, activity.monthWheel, activity.dayWheel,
				activity.refDate);
	}
}
