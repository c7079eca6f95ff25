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
			order.setSerialNum(String.format("%s,%s|%s|%s %s:%s:00", new Object[] {
				payment.appContext.getCurrentPerson().getXing(), payment.appContext.getCurrentPerson().getMing(),
				payment.appContext.getCurrentPerson().getSex(), payment.appContext.getCurrentPerson().getBirthday(),
				payment.appContext.getCurrentPerson().getHour(), payment.appContext.getCurrentPerson().getMinute()}));
		} else {
			order.setSerialNum("");
		}

		if (payment.appContext.getLoginUser() != null)
			try {
				userName = payment.appContext.getLoginUser().getUsername();
			} catch (Exception exception1) {
			}
		order.setId(payment.orderNo);
		order.setDescription(payment.desc);
		order.setCreateDate(UiHelper.currentTimestamp());
		order.setMemo(payment.appContext.getMemo());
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
		} catch (IOException e) {
			e.printStackTrace();
			response = "1";
		}
		message.what = Integer.parseInt(response);

		handler.sendMessage(message);
	}

	final Payment payment;
	private final int payway;
	private final Handler handler;

	PaymentRecordThread(Payment payment1, int i, Handler handler1) {
		super();
		payment = payment1;
		payway = i;
		handler = handler1;
	}
}
