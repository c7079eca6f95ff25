/*
 * Created in HehunFragment.onCreateView with no looper given, so it handles messages on that
 * thread's looper. It drives the fragment's progress dialog for HehunLoadThread and
 * HehunChromeClient.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

final class HehunProgressHandler extends Handler {
	final HehunFragment owner;

	HehunProgressHandler(HehunFragment owner) {
		this.owner = owner;
	}

	/**
	 * Message 0 shows the progress dialog, 1 dismisses it; other codes are ignored.
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Messages arriving while the handling thread's interrupt flag is set change nothing.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				owner.progressDialog.show();
				break;
			case 1:
				owner.progressDialog.dismiss();
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
