/*
 * Ties the lock toggle to activity.paused, the flag that makes CompassUpdater stop turning the
 * face and CompassSensorListener stop moving the bubbles. Unchecking the toggle while the device
 * is level freezes the display and shows the compass_directions entry picked by
 * CompassActivity.updateDirectionIndex. Unchecking it while the device is tilted is rejected by
 * checking the toggle again.
 */
package org.lorrilia.ui;

import android.widget.CompoundButton;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

// Listener for the lock orientation toggle. Checking it resumes live compass updates;
// unchecking it freezes the compass and shows the facing direction if the device is level.
final class LockOrientationCheckListener implements CompoundButton.OnCheckedChangeListener {

	// Reference to the parent CompassActivity.
	final CompassActivity activity;

	/**
	 * Constructs a {@code LockOrientationCheckListener} for the given activity.
	 *
	 * @param activity the parent {@link CompassActivity} instance
	 */
	LockOrientationCheckListener(CompassActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when the lock orientation toggle is checked or unchecked.
	 *
	 * - Checked: changes the toggle's off text to "解锁方向", shows the prompt
	 *   text and clears the paused flag so the compass follows the sensors again.
	 *
	 * - Unchecked: if the device is level ({@code isCompassHorizontal()}),
	 *   shows the facing direction and sets the paused flag, freezing the
	 *   compass. Otherwise shows a hint, restores the prompt text and checks
	 *   the toggle again.
	 *
	 * @param compoundButton the toggle button whose state changed
	 * @param isChecked {@code true} if the toggle is now checked
	 */
	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			activity.lockToggle.setTextOff("解锁方向");
			activity.directionText.setText("坐向：按锁定方向键可获取");
			// Clearing paused lets CompassUpdater ease from the frozen heading to the latest
			// azimuth, which the rotation listener kept writing during the lock.
			activity.paused = false;
		} else {
			// Unchecked: check if the device is level
			if (CompassActivity.isLevel(activity)) {
				// Device is level: show the facing direction and freeze the compass
				activity.lockToggle.setTextOn("锁定方向");
				String[] directions = activity.getResources().getStringArray(R.array.compass_directions);
				// The returned index must fall inside the compass_directions array, or this line
				// throws.
				activity.directionText.setText(String.format("坐向：%s", directions[CompassActivity.updateDirectionIndex(activity).intValue()]));
				activity.paused = true;
			} else {
				// Device is not level, show toast and check the toggle again
				UiHelper
						.showToastWithDuration(activity.appContext, "请将手机放置水平，方向指示图变红色时，再按锁定方向", 5000);
				activity.lockToggle.setTextOn("锁定方向");
				activity.directionText.setText("坐向：按锁定方向键可获取");
				// setChecked(true) changes the state again, so this method re-enters with
				// isChecked true and resets the texts and paused before the call returns.
				activity.lockToggle.setChecked(true);
				activity.paused = false;
			}
		}
	}
}
