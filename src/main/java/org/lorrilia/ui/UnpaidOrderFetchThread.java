/*
 * Posts the order sum, subject and order number as multipart form fields to the payment server.
 * The response body is sent to the handler in obj, or null if any exception occurred, which
 * UnionPayHandler treats as a failure.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;

import com.github.kevinsawicki.http.HttpRequest;

final class UnpaidOrderFetchThread extends Thread {
	@Override
	public final void run() {
		Message msg = new Message();
		String respText = null;
		
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			HttpRequest request = HttpRequest.post((CharSequence)
					String.format("%s%s%s", "http://", "pay.server.example", "/pay/getunpaytn"));
			// intValue drops any fraction before multiplying by 100, so 12.8 is sent as 1200
			// cents.
			request.part("sum", payment.rmbAmount
					.intValue() * 100);// unit in Cents
			request.part("sb", payment.subject);
			request.part("oid", payment.orderNo);
			request.receive(output);
			respText = output.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		msg.obj = respText;
		handler.sendMessage(msg);
	}

	UnpaidOrderFetchThread(Payment payment, Handler handler) {
		super();
		this.payment = payment;
		this.handler = handler;
	}

	final Payment payment;
	private final Handler handler;
}
