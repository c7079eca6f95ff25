/*
 * Handler that only hides the Payment screen's pw_spinner view whenever any message arrives; no
 * message code changes what it does.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;

final class WheelHideHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		payment.findViewById(R.id.pw_spinner).setVisibility(View.INVISIBLE);
		switch (message.what) {
		default:
			break;
		}
	}

	final Payment payment;

	WheelHideHandler(Payment payment) {
		super();
		this.payment = payment;
	}
}
