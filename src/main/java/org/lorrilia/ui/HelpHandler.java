/*
 * Drives the help activity's indeterminate progress indicator: 0 shows it and 1 hides it.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

final class HelpHandler extends Handler {
	final HelpActivity activity;

	HelpHandler(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The indicator is switched on for every message before the switch, so only a 1 turns it
		// off. Any other code, or an interrupted thread, leaves it on.
		activity.setSupportProgressBarIndeterminateVisibility(true);
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				activity.setSupportProgressBarIndeterminateVisibility(true);
				break;
			case 1:
				activity.setSupportProgressBarIndeterminateVisibility(false);
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
