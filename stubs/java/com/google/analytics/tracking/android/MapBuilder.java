/*
 * Stand-in for Google Analytics v3's MapBuilder, which no registry serves: builds the field map of
 * a hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	/** A builder for an app-view (screen) hit. */
	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public MapBuilder set(String key, String value) {
		map.put(key, value);
		return this;
	}

	/** The hit's fields. */
	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
