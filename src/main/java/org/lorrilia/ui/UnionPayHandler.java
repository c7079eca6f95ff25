/*
 * Receives the transaction data fetched by UnpaidOrderFetchThread on the Payment screen and hides
 * the spinner. It then starts the UnionPay payment activity with that data and the Payment's
 * defaultOrderNo. A null or empty obj, which that thread posts when its request fails, shows an
 * error dialog asking the user to retry.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.lorrilia.R;

final class UnionPayHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		payment.findViewById(R.id.pw_spinner).setVisibility(View.INVISIBLE);
		if (message.obj != null && ((String) message.obj).length() != 0) {

			String payData = (String) message.obj;

			// 调用pay方法
			UPPayAssistEx.startPayByJAR(payment,
					PayActivity.class,
					payData, payment.defaultOrderNo);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new ErrorDialogDismissListener(this));
			builder.create().show();
		}
	}

	final Payment payment;
	private final Activity activity;

	UnionPayHandler(Payment payment, Activity activity) {
		super();
		this.payment = payment;
		this.activity = activity;
	}
}
