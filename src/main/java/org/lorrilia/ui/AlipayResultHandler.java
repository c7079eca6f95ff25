/*
 * Handles messages on the Payment screen. It first hides the pw_spinner view, then for code 1
 * parses an Alipay result string and toasts success, pending or failure, calling completeOrder(1)
 * only on success. Code 2 toasts the check text in obj, and any other code does nothing more.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.lorrilia.R;
import org.lorrilia.alipay.AlipayResult;

final class AlipayResultHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		// This runs for every message code, so the spinner hides even when the code is otherwise
		// ignored.
		payment.findViewById(R.id.pw_spinner).setVisibility(View.INVISIBLE);
		switch (message.what) {
		case 1:
			AlipayResult alipayResult = new AlipayResult((String) message.obj);
			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			alipayResult.parse();
			String resultStatus = alipayResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(payment, "支付成功", Toast.LENGTH_SHORT)
						.show();
				payment.completeOrder(1);
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(payment, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(payment, "支付失败",
							Toast.LENGTH_SHORT).show();

				}
			}
			break;
		case 2:
			Toast.makeText(payment, "检查结果为：" + message.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
		default:
			break;
		}

	}

	final Payment payment;

	AlipayResultHandler(Payment payment1) {
		super();
		payment = payment1;
	}
}
