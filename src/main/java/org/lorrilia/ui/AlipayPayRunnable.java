/*
 * Calls the Alipay PayTask for one order string, which blocks, so it runs off the UI thread; the
 * raw result string is then posted to the Payment handler as message code 1.
 */
package org.lorrilia.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayRunnable implements Runnable {

	@Override
	public final void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(payment);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		payment.handler.sendMessage(msg);
	}

	AlipayPayRunnable(Payment payment, String orderInfo) {
		super();
		this.payment = payment;
		this.orderInfo = orderInfo;
	}

	private final Payment payment;
	private final String orderInfo;
}
