/*
 * Stand-in for Google Analytics v3's Tracker, which no registry serves. It sends nothing anywhere:
 * it keeps the fields set on it and the hits sent, in memory.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	/** Sets a field sent with every later hit. */
	public void set(String key, String value) {
		fields.put(key, value);
	}

	/** Sends a hit: the fields set so far and the hit's own. */
	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		hits.add(sent);
	}
}
