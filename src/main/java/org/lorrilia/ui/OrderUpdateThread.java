/*
 * Background thread that sends one order id to the server through the Payment's shared UserApi,
 * creating it if absent. It then always posts an empty message with code 0, even when the send
 * fails with an IOException.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.UserApi;

final class OrderUpdateThread extends Thread {
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			if (payment.cachedUser == null)
				payment.cachedUser = new UserApi(payment.appContext);

			payment.cachedUser.sendOrder(orderId,"");
		} catch (IOException e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}

	final Payment payment;
	private final String orderId;
	private final Handler handler;

	OrderUpdateThread(Payment payment, String orderId, Handler handler) {
		super();
		this.payment = payment;
		this.orderId = orderId;
		this.handler = handler;
	}
}
