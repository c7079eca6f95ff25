/*
 * Stand-in for Google Analytics v3's EasyTracker (obfuscated name p), which no registry serves: one
 * tracker per application that counts the activities started and stopped. It sends nothing anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class p extends bh {
	private static p instance;
	private int activeActivities;

	/** The tracker of the application. */
	public static p a(Context context) {
		if (instance == null) {
			instance = new p();
		}
		return instance;
	}

	/** An activity started: a screen view hit with its name. */
	public void a(Activity activity) {
		activeActivities++;
		a(au.b().a("&cd", activity.getClass().getSimpleName()).a());
	}

	/** An activity stopped. */
	public void a() {
		activeActivities = Math.max(0, activeActivities - 1);
	}
}
