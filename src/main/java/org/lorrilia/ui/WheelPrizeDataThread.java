/*
 * Supplies the prize pool on a worker thread. It always sends message 0 with six counts, 10, 10, 5
 * and three zeros, in the order WheelResultHandler pairs with its sectors array.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

// Thread that provides the prize pool configuration data (hardcoded defaults)
final class WheelPrizeDataThread extends Thread {

	// Reference to the parent activity
	final CircleActivity activity;

	// Handler to notify the UI thread with the prize pool data
	final Handler handler;

	WheelPrizeDataThread(CircleActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			// Hardcoded prize pool distribution: [10, 10, 5, 0, 0, 0] for the six prizes
			Integer[] prizeCounts = new Integer[6];
			prizeCounts[0] = Integer.valueOf(10);
			prizeCounts[1] = Integer.valueOf(10);
			prizeCounts[2] = Integer.valueOf(5);
			prizeCounts[3] = Integer.valueOf(0);
			prizeCounts[4] = Integer.valueOf(0);
			prizeCounts[5] = Integer.valueOf(0);

			// Count j belongs to sector j of the sectors array that WheelResultHandler was built
			// with, so the last three sectors are never drawn.
			message.what = 0;
			message.obj = prizeCounts;
		} catch (Exception e) {
			// Error building data
			message.what = -1;
			// Print exception details in the log
			e.printStackTrace();
		}
		// Return the result to the UI thread via handler
		handler.sendMessage(message);
	}
}
