/*
 * Receives the reply of a points payment on the Payment screen and hides the spinner. Code 0 means
 * success, 1 means insufficient points, -1 means no network and -2 means a data error.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

final class PointsPaymentHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		payment.findViewById(R.id.pw_spinner).setVisibility(View.INVISIBLE);
		if (message.what == 0) {
			// Local credit is reduced only when it covers the price: 120 credit and 100 points
			// leave 20, but with 80 credit the balance stays at 80 while success is still shown.
			if (payment.appContext.getCredit().intValue() >= points.intValue())
				payment.appContext
						.setCredit(Integer.valueOf(payment.appContext.getCredit().intValue() - points.intValue()));
			UiHelper.showToast(payment.appContext, "积分余支付成功");
			payment.completeOrder(4);
		} else if (message.what == 1) {
			UiHelper.showToast(payment.appContext, "积分余额不够支付");
		} else if (message.what == -1) {
			UiHelper.showToast(payment.appContext, payment.getString(R.string.network_not_connected));
		} else if (message.what == -2) {
			UiHelper.showToast(payment.appContext, "获取数据出错");
		}
	}

	final Payment payment;
	final Integer points;

	PointsPaymentHandler(Payment payment, Integer points) {
		super();
		this.payment = payment;
		this.points = points;
	}
}
