/*
 * Converts dp sizes to whole pixels using the screen density.
 */
package org.lorrilia.ui;

import android.content.Context;

// Converts density-independent sizes into pixels for the current screen
final class DisplayUtil {

	private DisplayUtil() {
	}

	// dp to px, rounded to the nearest pixel
	static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds before the int cast: 10 dp at density 1.5 gives 15.5, which becomes 15,
		// and 3 dp gives 5.0, which becomes 5.
		return (int) (dip * density + 0.5F);
	}
}
