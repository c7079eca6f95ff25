/*
 * Stand-in for Umeng's MobclickAgent (obfuscated name com.b.a.g), which no registry serves. It sends
 * nothing anywhere: it keeps, in memory, the pages open and the sessions resumed and paused.
 */
package com.b.a;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class g {
	private static final Set<String> openPages = new LinkedHashSet<String>();
	private static int resumed;

	/** A page starts (or ends, if it is open). */
	public static void a(String page) {
		if (!openPages.remove(page)) {
			openPages.add(page);
		}
	}

	/** A page ends. */
	public static void b(String page) {
		openPages.remove(page);
	}

	/** A session resumes. */
	public static void b(Context context) {
		resumed++;
	}

	/** A session pauses. */
	public static void a(Context context) {
		resumed = Math.max(0, resumed - 1);
	}
}
