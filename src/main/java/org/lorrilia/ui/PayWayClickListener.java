/*
 * Ties one pay button to a fixed payway code, so all four buttons share this class and differ only
 * in the code passed to Payment.startPay.
 */
package org.lorrilia.ui;

import android.view.View;

/**
 * Payment的付款按钮：以按钮的付款方式（1 支付宝，2 微信，3 银联，4 金币）付款。
 */
final class PayWayClickListener implements View.OnClickListener {
	final Payment payment;
	private final int payway;

	PayWayClickListener(Payment payment, int payway) {
		this.payment = payment;
		this.payway = payway;
	}

	@Override
	public final void onClick(View v) {
		payment.startPay(payway);
	}
}
