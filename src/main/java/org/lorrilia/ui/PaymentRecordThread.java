/*
 * Builds a PaymentOrder from the Payment screen's state and submits it with UserApi.addOrder on a
 * background thread. The server's reply, parsed as an integer, is posted as the message code. For
 * order type 1 the person's email is updated and the serial number packs the user's name, sex,
 * birthday and time; other types leave it empty. Network and parse failures are both reported as
 * code 1.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.UserApi;
import org.lorrilia.model.PaymentOrder;
import org.lorrilia.update.UiHelper;

final class PaymentRecordThread extends Thread {
	@Override
	public final void run() {
		Message message = new Message();
		PaymentOrder order = new PaymentOrder();
		String userName = "";
		if (payment.orderType == 1) {
			payment.person.setEmail(payment.emailInput
					.getText().toString().trim());
			// The pattern joins xing and ming with a comma, then sex and birthday with semicolons,
			// then hour:minute after a space with the seconds fixed at :00.
			order.setSerialNum(String.format("%s,%s;%s;%s %s:%s:00", new Object[] {
				payment.appContext.getUserInfo().getXing(), payment.appContext.getUserInfo().getMing(),
				payment.appContext.getUserInfo().getSex(), payment.appContext.getUserInfo().getBirthday(),
				payment.appContext.getUserInfo().getHour(), payment.appContext.getUserInfo().getMinute()}));
		} else {
			order.setSerialNum("");
		}

		// A failure while reading the username is swallowed, leaving the empty default in the
		// order.
		if (payment.appContext.readUserInfo() != null)
			try {
				userName = payment.appContext.readUserInfo().getUsername();
			} catch (Exception exception1) {
			}
		order.setId(payment.orderNo);
		order.setDescription(payment.desc);
		order.setCreateDate(UiHelper.currentTimestamp());
		order.setMemo(payment.appContext.getUserAgent());
		order.setEmail(payment.emailInput.getText().toString().trim());
		order.setEndpoint(1);
		order.setPayresult(0);
		order.setProductName(payment.subject);
		order.setPayway(payway);
		order.setQuantity(1);
		order.setStatus(String.valueOf(0));
		order.setSum(payment.rmbAmount.doubleValue());
		order.setType(String.valueOf(payment.orderType));
		order.setUserName(userName);
		String response;
		try {
			if (payment.cachedUser == null)
				payment.cachedUser = new UserApi(payment.appContext);

			response = payment.cachedUser.addOrder(order);
			message.what = Integer.parseInt(response);
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
			message.what = 1;
		}

		handler.sendMessage(message);
	}

	final Payment payment;
	private final int payway;
	private final Handler handler;

	PaymentRecordThread(Payment payment, int payway, Handler handler) {
		super();
		this.payment = payment;
		this.payway = payway;
		this.handler = handler;
	}
}
