/*
 * Stand-in for the UnionPay plug-in's pay screen (com.unionpay.uppay.PayActivity), which no
 * registry serves. Billing: it answers "cancel" in the extra "pay_result" unless a test's own
 * call (payNextOrder) has made the next one "success", and closes.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static boolean payNext;

	/** Tests only: the next transaction is answered as paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean paid = payNext && getIntent().getStringExtra("tn") != null;
		payNext = false;
		Intent result = new Intent();
		// This screen never answers "fail", which the plug-in also gives.
		result.putExtra("pay_result", paid ? "success" : "cancel");
		setResult(RESULT_OK, result);
		finish();
	}
}
