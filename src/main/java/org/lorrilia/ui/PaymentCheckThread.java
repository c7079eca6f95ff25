/*
 * Background thread that asks the server, through the Payment's shared UserApi, to update
 * membership for the given profile, pay type and order number. It then reports the outcome to a
 * handler. The reply is parsed as an integer, and an IOException maps to -1.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;

final class PaymentCheckThread extends Thread {
	@Override
	public final void run() {
		Message message = new Message();
		Integer result = Integer.valueOf(0);
		try {
			if (payment.cachedUser == null)
				payment.cachedUser = new UserApi(payment.appContext);

			result = Integer.parseInt(payment.cachedUser
					.updateMember(order.getId(),
							Integer.valueOf(payType),payment.orderNo));
		} catch (IOException e) {
			e.printStackTrace();
			result = Integer.valueOf(-1);
		}
		// Reply 0 becomes code 0 carrying the profile in obj; replies 1 and -1 pass through as
		// bare codes.
		if (result.intValue() == 0) {
			message.what = 0;
			message.obj = order;
		} else if(result.intValue() == 1) {
			message.what = 1;
		} else if(result.intValue() == -1) {
			message.what = -1;
		}
		handler.sendMessage(message);
	}

	final Payment payment;
	private final UserProfile order;
	private final int payType;
	private final Handler handler;

	PaymentCheckThread(Payment payment1, UserProfile userprofile,
			int i, Handler handler1) {
		super();
		payment = payment1;
		order = userprofile;
		payType = i;
		handler = handler1;
	}
}
