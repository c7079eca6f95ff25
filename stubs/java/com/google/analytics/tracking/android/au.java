/*
 * Stand-in for Google Analytics v3's MapBuilder (obfuscated name au), which no registry serves: builds
 * the field map of a hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class au {
	private final Map<String, String> map = new HashMap<String, String>();

	/** A builder for an app-view (screen) hit. */
	public static au b() {
		return new au().a("&t", "appview");
	}

	public au a(String key, String value) {
		map.put(key, value);
		return this;
	}

	/** The hit's fields. */
	public Map<String, String> a() {
		return new HashMap<String, String>(map);
	}
}
