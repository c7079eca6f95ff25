/*
 * Stand-in for the UnionPay plug-in's UPPayAssistEx, which no registry serves: startPayByJAR opens
 * the plug-in's pay screen for the transaction number tn (mode "00" live, "01" test) for a result
 * (request code 10); the screen answers in the extra "pay_result".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class UPPayAssistEx {
	public static final int REQUEST_CODE = 10;

	private UPPayAssistEx() {
	}

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String tn, String mode) {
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
