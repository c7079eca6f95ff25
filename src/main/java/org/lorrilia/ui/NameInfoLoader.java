/*
 * Requests the name analysis for the current user info on a background thread, reusing the
 * fragment's NameApi. It sends code 0 with the result, or on any exception -1 when offline and -2
 * when online.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

final class NameInfoLoader extends Thread {
	final NameFragment fragment;
	final Handler handler;
	NameInfoLoader(NameFragment fragment, Handler handler) { 
		this.fragment = fragment; 
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		try {
			if (fragment.detailService == null)
				fragment.detailService = new org.lorrilia.api.NameApi(fragment.appContext);
			msg.obj = fragment.detailService.getName(fragment.appContext.getUserInfo());
			msg.what = 0;
		} catch (Exception e) {
			if (!fragment.appContext.isNetworkAvailable())
				msg.what = -1;
			else
				msg.what = -2;
		}
		handler.sendMessage(msg);
	}
}
