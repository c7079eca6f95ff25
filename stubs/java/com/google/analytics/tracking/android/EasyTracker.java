/*
 * Stand-in for Google Analytics v3's EasyTracker, which no registry serves: one tracker per
 * application that counts the activities started and stopped. It sends nothing anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;
	private int activeActivities;

	/** The tracker of the application. */
	public static EasyTracker getInstance(Context context) {
		// The context is ignored here; the real EasyTracker reads its analytics.xml settings
		// through it.
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** An activity started: a screen view hit with its name. */
	public void activityStart(Activity activity) {
		activeActivities++;
		send(MapBuilder.createAppView().set("&cd", activity.getClass().getSimpleName()).build());
	}

	/** An activity stopped. */
	public void activityStop() {
		activeActivities = Math.max(0, activeActivities - 1);
	}
}
