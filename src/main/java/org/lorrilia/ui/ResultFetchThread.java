/*
 * Background thread that pays with credit through the Payment's shared UserApi, creating it if
 * absent. The server reply, parsed as an integer, is posted as the message code. A network failure
 * becomes -1 and an unparsable reply becomes -2, the codes PointsPaymentHandler shows as no
 * network and data error.
 */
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
					.creditPay(userId, coins, orderType));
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
	final Integer userId;
	final Integer coins;
	final Integer orderType;
	private final Handler handler;

	ResultFetchThread(Payment payment, Integer userId, Integer coins,
			Integer orderType, Handler handler) {
		super();
		this.payment = payment;
		this.userId = userId;
		this.coins = coins;
		this.orderType = orderType;
		this.handler = handler;
	}
}
