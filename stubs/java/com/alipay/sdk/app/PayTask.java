/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which no registry serves:
 * pay(orderInfo) hands a signed order string to Alipay and blocks until its answer
 * "resultStatus={..};memo={..};result={..}". Billing: the answer is "cancelled" (6001) unless a
 * test's own call (payNextOrder) has made the next one paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean payNext;
	/** The last order string given to pay, for tests to read. */
	public static String lastOrderInfo;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Tests only: the next order is answered as paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		boolean paid = payNext && activity != null && orderInfo != null;
		payNext = false;
		if (paid) {
			// Answers at once, opening no Alipay page, unlike the real pay.
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
