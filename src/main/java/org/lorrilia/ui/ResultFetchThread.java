package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.UserApi;

final class ResultFetchThread extends Thread {
	@Override
	public final void run() {
		Message message = new Message();
		try {
			if (payment.cachedUser == null)
				payment.cachedUser = new UserApi(payment.appContext);

			message.what = Integer.parseInt(payment.cachedUser
					.creditPay(typeId, ownerId, amount));
		} catch (IOException e) {
			message.what = -1;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			message.what = -2;
			e.printStackTrace();
		}
		handler.sendMessage(message);
	}

	final Payment payment;
	final Integer typeId;
	final Integer ownerId;
	final Integer amount;
	private final Handler handler;

	ResultFetchThread(Payment payment1, Integer integer, Integer integer1,
			Integer integer2, Handler handler1) {
		super();
		payment = payment1;
		typeId = integer;
		ownerId = integer1;
		amount = integer2;
		handler = handler1;
	}
}
