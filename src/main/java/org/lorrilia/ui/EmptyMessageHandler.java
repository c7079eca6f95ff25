/*
 * A Handler bound to a Payment that accepts any message and takes no action for any code.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

final class EmptyMessageHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		}
	}

	final Payment payment;

	EmptyMessageHandler(Payment payment) {
		super();
		this.payment = payment;
	}
}
