/*
 * Feeds rotation-sensor readings into the compass: each event's first value is negated, passed
 * through CompassActivity.normalizeDegree and stored in activity.azimuth, the value CompassUpdater
 * then eases the drawn heading toward.
 */
package org.lorrilia.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// Listener for sensor events, used to read the compass azimuth
final class CompassRotationSensorListener implements SensorEventListener {

	// Reference to the parent CompassActivity
	final CompassActivity activity;

	CompassRotationSensorListener(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		activity.azimuth = CompassActivity.normalizeDegree(-1.0f * event.values[0]);
	}
}
