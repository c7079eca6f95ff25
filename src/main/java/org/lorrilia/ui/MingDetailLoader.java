/*
 * Fetches the name analysis for the activity's user off the main thread, creating the NameApi on
 * first use. It sends code 0 with the result, or on failure -1 when offline and -2 otherwise.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.NameApi;

final class MingDetailLoader extends Thread {
	final MingDetailActivity activity;
	final Handler handler;
	MingDetailLoader(MingDetailActivity activity, Handler handler) { 
		this.activity = activity; 
		this.handler = handler;
	}
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			if (activity.task == null)
				activity.task = new NameApi(activity.appContext);
			msg.obj = activity.task.getName(activity.user);
			msg.what = 0;
		} catch (Exception e) {
			if (!activity.appContext.isNetworkAvailable())
				msg.what = -1;
			else
				msg.what = -2;
		}
		handler.sendMessage(msg);
	}
}
