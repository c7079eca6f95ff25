/*
 * Animation loop for the compass face. run is re-posted to activity.handler every 20 ms as
 * activity.refreshTask. While compassView exists and paused is false, it eases previousAzimuth
 * part of the way toward the latest azimuth written by the rotation listener, passes the result to
 * setHeading and refreshes the direction views.
 */
package org.lorrilia.ui;

// Task that smoothly interpolates the compass face rotation between sensor updates
final class CompassUpdater implements Runnable {

	// Reference to the parent CompassActivity
	final CompassActivity activity;

	/**
	 * Constructs a {@code CompassUpdater} task that interpolates the compass
	 * face rotation smoothly between sensor updates.
	 *
	 * @param activity the parent {@link CompassActivity} instance
	 */
	CompassUpdater(CompassActivity activity) {
		this.activity = activity;
	}

	/**
	 * Smoothly interpolates the compass face rotation between sensor readings.
	 * Runs repeatedly every 20ms.
	 *
	 * Algorithm:
	 *  1. If the compass view is missing or updates are paused, only reschedule.
	 *  2. Calculate the shortest rotation path from the shown to the current azimuth.
	 *  3. If the difference exceeds 180, wrap around (target -= 360; or += 360).
	 *  4. Move the shown azimuth toward the target by a fraction of the difference,
	 *     the fraction coming from the interpolator.
	 *  5. Report the new azimuth to the compass view.
	 *  6. Update the coordinate text.
	 *  7. Re-schedule itself after 20ms.
	 */
	@Override
	public final void run() {
		// Only animate if the compass view is live and not paused
		if (activity.compassView != null && !activity.paused) {
			// Only update if the azimuth has actually changed
			if (activity.previousAzimuth != activity.azimuth) {
				// Calculate the target angle, adjusting for wraparound
				float targetAngle = activity.azimuth;

				// If the clockwise difference exceeds 180, wrap the target below the current angle
				if (targetAngle - activity.previousAzimuth > 180) {
					// Example: shown 10 and target 350 differ by 340, so the target becomes -10
					// and the face turns 20 degrees back across north rather than 340 forward.
					targetAngle -= 360;
				} else if (targetAngle - activity.previousAzimuth < -180) {
					// Wrap the target above the current angle for counterclockwise shortest path
					targetAngle += 360;
				}

				// Difference between current and target angle, clamped to +/- 1 degree;
				// it only selects the interpolation factor, the faster one from 1 degree up
				float delta =(targetAngle-activity.previousAzimuth);
				// The clamped delta only chooses the interpolator input: 0.4 for gaps of 1 degree
				// or more, 0.3 below that. The step itself is the full, unclamped gap times the
				// interpolator's value, and the result is normalized afterwards.
				if(Math.abs(delta)>1){
				delta=delta>0?1f:-1f;
				}
				// Interpolate smoothly between the previous and target angle
				activity.previousAzimuth = CompassActivity.normalizeDegree(activity.previousAzimuth
						+ (targetAngle - activity.previousAzimuth) * activity.interpolator
						.getInterpolation(Math.abs(delta) >= 1 ? 0.4f
								: 0.3f));

				// Update the compass face rotation to the new interpolated angle
				activity.compassView.setHeading(activity.previousAzimuth);
			}
			// The direction views are refreshed on every unpaused tick, even when the heading has
			// not changed.
			CompassActivity.updateDirectionViews(activity);
		}
		// Rescheduling sits outside both checks, so polling continues while paused or before
		// compassView exists.
		activity.handler.postDelayed(activity.refreshTask, 20L);
	}
}
