package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.update.UiHelper;

final class PointsPaymentHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		payment.findViewById(2131558463).setVisibility(4);
		if (message.what == 0) {
			if (payment.appContext.getCredit().intValue() >= points.intValue())
				payment.appContext
						.setCredit(Integer.valueOf(payment.appContext.getCredit().intValue() - points.intValue()));
			UiHelper.showToast(payment.appContext, "积分余支付成功");
			payment.completeOrder(4);
		} else if (message.what == 1) {
			UiHelper.showToast(payment.appContext, "积分余额不够支付");
		} else if (message.what == -1) {
			UiHelper.showToast(payment.appContext, payment.getString(2131296310));
		} else if (message.what == -2) {
			UiHelper.showToast(payment.appContext, "获取数据出错");
		}
	}

	final Payment payment;
	final Integer points;

	PointsPaymentHandler(Payment payment1, Integer integer) {
		super();
		payment = payment1;
		points = integer;
	}
}
