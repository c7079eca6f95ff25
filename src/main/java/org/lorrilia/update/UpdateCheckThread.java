/*
 * Fetches the latest AppVersion through VersionApi off the UI thread and posts one message to the
 * handler: what 1 with the version, 0 when none came back, and -1 on an IOException. Any other
 * exception ends the thread without sending a message.
 */
package org.lorrilia.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.VersionApi;
import org.lorrilia.model.AppVersion;

final class UpdateCheckThread extends Thread {
	final ConfigManager owner;
	final Context context;
	final Handler handler;

	UpdateCheckThread(ConfigManager owner, Context context, Handler handler) {
		this.owner = owner;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			AppVersion appVersion = new VersionApi(context).getVersion();
			if (appVersion != null) {
				message.what = 1;
				message.obj = appVersion;
			} else {
				message.what = 0;
				message.obj = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			message.what = -1;
		}
		handler.sendMessage(message);
	}
}
