package org.lorrilia.ui;

import android.hardware.SensorListener;
import android.os.Build;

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
		if (sensor == 1 && !activity.paused) {
			activity.tiltX = values[1];
			activity.tiltY = values[2];

			int sdk = Build.VERSION.SDK_INT;

			// Update background for the levelled status
			if (activity.isCompassHorizontal()) {
				// Device is level
				if (sdk < 16) {
					activity.frameLayout.setBackgroundDrawable(activity.getResources().getDrawable(
							2130837801));
				} else {
					activity.frameLayout.setBackground(activity.getResources().getDrawable(
							2130837801));
				}
			} else {
				// Device is not level
				if (sdk < 16) {
					activity.frameLayout.setBackgroundDrawable(activity.getResources().getDrawable(
							2130837800));
				} else {
					activity.frameLayout.setBackground(activity.getResources().getDrawable(
							2130837800));
				}
			}

			float x = 0;
			float y = 0;

			// Calculate the horizontal bubble positions based on the tilt
			if (Math.abs(activity.tiltY) <= activity.defaultAngle) {
				// Tilt is within the limit - interpolate between both ends
				activity.bubbleLevelView.horizontalBubbleX = activity.bubbleLevelView.horizontalBarX
						+ (int) ((activity.bubbleLevelView.horizontalBar.getWidth() - activity.bubbleLevelView.horizontalBubble
								.getWidth()) / 2.0
								- (activity.bubbleLevelView.horizontalBar.getWidth() - activity.bubbleLevelView.horizontalBubble
										.getWidth())
								/ 2.0 * activity.tiltY / activity.defaultAngle);

				x = activity.bubbleLevelView.centerPanelX
						+ (float) ((activity.bubbleLevelView.centerPanel.getWidth() - activity.bubbleLevelView.centerBubble
								.getWidth()) / 2.0
								- (activity.bubbleLevelView.centerPanel.getWidth() - activity.bubbleLevelView.centerBubble
										.getWidth())
								/ 2.0 * activity.tiltY / activity.defaultAngle);
			} else if (activity.tiltY > activity.defaultAngle) {
				// Tilted beyond the limit on one side - move bubble to the start
				activity.bubbleLevelView.horizontalBubbleX = activity.bubbleLevelView.horizontalBarX;
				x = activity.bubbleLevelView.centerPanelX;
			} else {
				// Tilted beyond the limit on the other side - move bubble to the end
				activity.bubbleLevelView.horizontalBubbleX = activity.bubbleLevelView.horizontalBarX
						+ (activity.bubbleLevelView.horizontalBar.getWidth() - activity.bubbleLevelView.horizontalBubble
								.getWidth());
				x = activity.bubbleLevelView.centerPanelX
						+ activity.bubbleLevelView.centerPanel.getWidth()
						- activity.bubbleLevelView.centerBubble.getWidth();
			}

			// Calculate the vertical bubble positions based on the tilt
			if (Math.abs(activity.tiltX) <= activity.defaultAngle) {
				// Tilt is within the limit - interpolate between top and bottom positions
				activity.bubbleLevelView.verticalBubbleY = activity.bubbleLevelView.verticalBarY
						+ (int) ((activity.bubbleLevelView.verticalBar.getHeight() - activity.bubbleLevelView.verticalBubble
								.getHeight()) / 2.0
								+ (activity.bubbleLevelView.verticalBar.getHeight() - activity.bubbleLevelView.verticalBubble
										.getHeight())
								/ 2.0 * activity.tiltX / activity.defaultAngle);

				y = activity.bubbleLevelView.centerPanelY
						+ (int) ((activity.bubbleLevelView.centerPanel.getHeight() - activity.bubbleLevelView.centerBubble
								.getHeight()) / 2.0
								+ (activity.bubbleLevelView.centerPanel.getHeight() - activity.bubbleLevelView.centerBubble
										.getHeight())
								/ 2.0 * activity.tiltX / activity.defaultAngle);
			} else if (activity.tiltX > activity.defaultAngle) {
				// Tilted beyond the limit on one side - move bubble to the bottom
				activity.bubbleLevelView.verticalBubbleY = activity.bubbleLevelView.verticalBarY
						+ activity.bubbleLevelView.verticalBar.getHeight()
						- activity.bubbleLevelView.verticalBubble.getHeight();
				y = activity.bubbleLevelView.centerPanelY
						+ activity.bubbleLevelView.centerPanel.getHeight()
						- activity.bubbleLevelView.centerBubble.getHeight();
			} else {
				// Tilted beyond the limit on the other side - move bubble to the top
				activity.bubbleLevelView.verticalBubbleY = activity.bubbleLevelView.verticalBarY;
				y = activity.bubbleLevelView.centerPanelY;
			}

			// Check if the bubble is within the outer ring bounds
			int ballCenterX = (int) (x + activity.bubbleLevelView.centerBubble.getWidth() / 2.0);
			int ballCenterY = (int) (y + activity.bubbleLevelView.centerBubble.getWidth() / 2.0);
			int bgCenterX = (int) (activity.bubbleLevelView.centerPanelX + activity.bubbleLevelView.centerPanel.getWidth() / 2.0);
			int bgCenterY = (int) (activity.bubbleLevelView.centerPanelX + activity.bubbleLevelView.centerPanel.getWidth() / 2.0);

			int flag = Math.sqrt((ballCenterX-bgCenterX)*(ballCenterX-bgCenterX)+(ballCenterY-bgCenterY)*(ballCenterY-bgCenterY)) > (activity.bubbleLevelView.centerPanel
					.getWidth() / 2.0 - activity.bubbleLevelView.centerBubble
					.getWidth() / 2.0) ? 0 : 1;

			if (flag!=0) {
				activity.bubbleLevelView.centerBubbleX = x;
				activity.bubbleLevelView.centerBubbleY = y;
			}
			activity.bubbleLevelView.postInvalidate();
		}
	}
}
