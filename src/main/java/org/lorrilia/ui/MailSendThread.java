/*
 * Sends the order number and the typed address through UserApi off the main thread. It posts what
 * 0 for a reply of "0", 1 for any other reply, and -1 when anything throws, such as a null reply
 * or a missing user.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.UserApi;

final class MailSendThread extends Thread {
	MailSendThread(BaziFragment fragment, Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
	}

	final BaziFragment fragment;
	final Handler handler;

	@Override
	public final void run() {
		Message msg = new Message();
		try {
			UserApi api = new UserApi(fragment.appContext);
			String result = api.sendOrder(fragment.appContext.getUserInfo().getOrderNO(), fragment.emailEdit.getText().toString());
			if (result.equals("0"))
				msg.what = 0;
			else
				msg.what = 1;
			msg.obj = result;
		} catch (Exception e) {
			msg.what = -1;
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
