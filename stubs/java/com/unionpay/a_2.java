/*
 * Stand-in for the UnionPay plug-in's UPPayAssistEx (com.unionpay.a_2), which no registry serves:
 * a(activity, PayActivity.class, tn, mode) = startPay. It opens the plug-in's pay screen for the
 * transaction number tn (mode "00" live, "01" test) for a result (request code 10); the screen
 * answers in the extra "pay_result".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class a_2 {
	public static final int REQUEST_CODE = 10;

	private a_2() {
	}

	public static int a(Activity activity, Class<?> payActivity, String tn, String mode) {
		if (tn == null || tn.length() == 0) {
			return -1;
		}
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
