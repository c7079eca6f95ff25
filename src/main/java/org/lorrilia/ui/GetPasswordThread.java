package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.UserApi;

final class GetPasswordThread extends Thread {
	final GetPasswordActivity activity;
	final String email;
	final Handler handler;

	GetPasswordThread(GetPasswordActivity activity, String email, Handler handler) {
		this.activity = activity;
		this.email = email;
		this.handler = handler;
	}

	/**
	 * Sends the server's integer reply as what, or -1 when the request throws an IOException or the
	 * reply is not a number.
	 */
	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			if (activity.passwordTask == null) {
				activity.passwordTask = new UserApi(activity.appContext);
			}
			// The reply is parsed as the code GetPasswordHandler switches on.
			final String data = activity.passwordTask.getPassword(email);
			msg.what = Integer.parseInt(data);
		} catch (final IOException | NumberFormatException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
