package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;

import org.lorrilia.update.b_2;

final class UnpaidOrderFetchThread extends Thread {
	@Override
	public final void run() {
		Message msg = new Message();
		String respText = null;
		
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			b_2 request = b_2.b((CharSequence)
					String.format("%s%s%s", "http://", "pay.server.example", "/pay/getunpaytn"));
			request.a("sum", payment.rmbAmount
					.intValue() * 100);// unit in Cents
			request.b("sb", payment.subject);
			request.b("oid", payment.orderNo);
			request.a(output);
			respText = output.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		msg.obj = respText;
		handler.sendMessage(msg);
	}

	UnpaidOrderFetchThread(Payment payment, Handler h) {
		super();
		this.payment = payment;
		handler = h;
	}

	final Payment payment;
	private final Handler handler;
}
