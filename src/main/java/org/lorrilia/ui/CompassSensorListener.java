/*
 * Turns tilt readings into the level display of the compass screen. For sensor id 1 it stores two
 * tilt values in the activity and picks the level or tilted background from
 * CompassActivity.isLevel. It then places three bubbles in bubbleLevelView: the left one moves
 * along x with tiltY, the right one along y with tiltX, and the center one with both. Each
 * position is a linear interpolation inside its track, clamped at the ends once a tilt passes
 * defaultAngle, and the view is then asked to redraw.
 */
package org.lorrilia.ui;

import android.hardware.SensorListener;
import android.os.Build;

import org.lorrilia.R;

// Listener for accelerometer data, used to detect whether the device is level and to move the level bubbles
final class CompassSensorListener implements SensorListener {

	// Reference to the parent CompassActivity
	final CompassActivity activity;

	CompassSensorListener(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccuracyChanged(int sensor, int accuracy) {
	}

	// Processes accelerometer sensor data to detect tilt and draw the bubble level indicator.
	@Override
	public final void onSensorChanged(int sensor, float[] values) {
		// Readings from other sensor ids, and readings that arrive while paused, are ignored, so
		// the stored tilts and the bubbles freeze together with the compass while the orientation
		// is locked.
		if (sensor == 1 && !activity.paused) {
			activity.tiltX = values[1];
			activity.tiltY = values[2];

			// setBackground exists only from API level 16, so older devices get the same drawable
			// through the deprecated setBackgroundDrawable.
			int sdk = Build.VERSION.SDK_INT;

			// Update background for the levelled status
			if (CompassActivity.isLevel(activity)) {
				// Device is level
				if (sdk < 16) {
					activity.frameLayout.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.compass_background_level));
				} else {
					activity.frameLayout.setBackground(activity.getResources().getDrawable(
							R.drawable.compass_background_level));
				}
			} else {
				// Device is not level
				if (sdk < 16) {
					activity.frameLayout.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.compass_background_tilted));
				} else {
					activity.frameLayout.setBackground(activity.getResources().getDrawable(
							R.drawable.compass_background_tilted));
				}
			}

			// x and y hold the center bubble's candidate top-left corner; they are applied only if
			// the ring check below passes.
			float x = 0;
			float y = 0;

			// Calculate the horizontal bubble positions based on the tilt
			if (Math.abs(activity.tiltY) <= activity.defaultAngle) {
				// Tilt is within the limit - interpolate between both ends
				activity.bubbleLevelView.leftBubbleX = activity.bubbleLevelView.leftBaseX
						+ (int) ((activity.bubbleLevelView.leftBubble.getWidth() - activity.bubbleLevelView.leftBubbleHighlight
								.getWidth()) / 2.0
								- (activity.bubbleLevelView.leftBubble.getWidth() - activity.bubbleLevelView.leftBubbleHighlight
										.getWidth())
								/ 2.0 * activity.tiltY / activity.defaultAngle);

				// The left and center bubbles share one formula: the free travel is track width
				// minus highlight width, and the offset is half of that minus half times tiltY /
				// defaultAngle. With a 100 px track, a 20 px highlight and defaultAngle 10, tiltY
				// 0 gives 40, tiltY 5 gives 20, and tiltY -10 gives 80.
				x = activity.bubbleLevelView.centerBaseX
						+ (float) ((activity.bubbleLevelView.centerBubble.getWidth() - activity.bubbleLevelView.centerBubbleHighlight
								.getWidth()) / 2.0
								- (activity.bubbleLevelView.centerBubble.getWidth() - activity.bubbleLevelView.centerBubbleHighlight
										.getWidth())
								/ 2.0 * activity.tiltY / activity.defaultAngle);
			} else if (activity.tiltY > activity.defaultAngle) {
				// Tilted beyond the limit on one side - move bubble to the start
				activity.bubbleLevelView.leftBubbleX = activity.bubbleLevelView.leftBaseX;
				// Pinning at offset 0 equals the formula's value at tiltY == defaultAngle, so the
				// bubble does not jump when it crosses the limit.
				x = activity.bubbleLevelView.centerBaseX;
			} else {
				// Tilted beyond the limit on the other side - move bubble to the end
				activity.bubbleLevelView.leftBubbleX = activity.bubbleLevelView.leftBaseX
						+ (activity.bubbleLevelView.leftBubble.getWidth() - activity.bubbleLevelView.leftBubbleHighlight
								.getWidth());
				x = activity.bubbleLevelView.centerBaseX
						+ activity.bubbleLevelView.centerBubble.getWidth()
						- activity.bubbleLevelView.centerBubbleHighlight.getWidth();
			}

			// Calculate the vertical bubble positions based on the tilt
			if (Math.abs(activity.tiltX) <= activity.defaultAngle) {
				// Tilt is within the limit - interpolate between top and bottom positions
				activity.bubbleLevelView.rightBubbleY = activity.bubbleLevelView.rightBaseY
						+ (int) ((activity.bubbleLevelView.rightBubble.getHeight() - activity.bubbleLevelView.rightBubbleHighlight
								.getHeight()) / 2.0
								+ (activity.bubbleLevelView.rightBubble.getHeight() - activity.bubbleLevelView.rightBubbleHighlight
										.getHeight())
								/ 2.0 * activity.tiltX / activity.defaultAngle);

				// The vertical formula adds the tilt term, so a positive tiltX moves the bubbles
				// down. With the same sizes, tiltX 5 of 10 gives offset 60, and the int cast drops
				// any fraction.
				y = activity.bubbleLevelView.centerBaseY
						+ (int) ((activity.bubbleLevelView.centerBubble.getHeight() - activity.bubbleLevelView.centerBubbleHighlight
								.getHeight()) / 2.0
								+ (activity.bubbleLevelView.centerBubble.getHeight() - activity.bubbleLevelView.centerBubbleHighlight
										.getHeight())
								/ 2.0 * activity.tiltX / activity.defaultAngle);
			} else if (activity.tiltX > activity.defaultAngle) {
				// Tilted beyond the limit on one side - move bubble to the bottom
				activity.bubbleLevelView.rightBubbleY = activity.bubbleLevelView.rightBaseY
						+ activity.bubbleLevelView.rightBubble.getHeight()
						- activity.bubbleLevelView.rightBubbleHighlight.getHeight();
				y = activity.bubbleLevelView.centerBaseY
						+ activity.bubbleLevelView.centerBubble.getHeight()
						- activity.bubbleLevelView.centerBubbleHighlight.getHeight();
			} else {
				// Tilted beyond the limit on the other side - move bubble to the top
				activity.bubbleLevelView.rightBubbleY = activity.bubbleLevelView.rightBaseY;
				y = activity.bubbleLevelView.centerBaseY;
			}

			// Check if the bubble is within the outer ring bounds
			int ballCenterX = (int) (x + activity.bubbleLevelView.centerBubbleHighlight.getWidth() / 2.0);
			// The centers are compared so that the highlight stays inside the round center track.
			int ballCenterY = (int) (y + activity.bubbleLevelView.centerBubbleHighlight.getHeight() / 2.0);
			int bgCenterX = (int) (activity.bubbleLevelView.centerBaseX + activity.bubbleLevelView.centerBubble.getWidth() / 2.0);
			int bgCenterY = (int) (activity.bubbleLevelView.centerBaseY + activity.bubbleLevelView.centerBubble.getHeight() / 2.0);

			// The highlight may move only while the distance between centers is at most half the
			// bubble width minus half the highlight width. Example: with 100 px and 20 px the
			// limit is 40; both tilts clamped give offsets (0, 80), which puts the highlight
			// center at (10, 90) against (50, 50), about 56.6 px apart, so flag is 0.
			int flag = Math.sqrt((ballCenterX-bgCenterX)*(ballCenterX-bgCenterX)+(ballCenterY-bgCenterY)*(ballCenterY-bgCenterY)) > (activity.bubbleLevelView.centerBubble
					.getWidth() / 2.0 - activity.bubbleLevelView.centerBubbleHighlight
					.getWidth() / 2.0) ? 0 : 1;

			// When the check fails, the center bubble keeps its last accepted position, even
			// though the left and right bubbles have already moved.
			if (flag!=0) {
				activity.bubbleLevelView.centerBubbleX = x;
				activity.bubbleLevelView.centerBubbleY = y;
			}
			// postInvalidate only queues a redraw, and it may be called from any thread.
			activity.bubbleLevelView.postInvalidate();
		}
	}
}
