package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

final class WheelHideHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		payment.findViewById(2131558463).setVisibility(4);
		switch (message.what) {
		default:
			break;
		}
	}

	final Payment payment;

	WheelHideHandler(Payment payment1) {
		super();
		payment = payment1;
	}
}
