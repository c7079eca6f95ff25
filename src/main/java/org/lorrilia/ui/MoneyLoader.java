/*
 * Loads the current user's credit track list on a background thread and hands it to the handler as
 * code 0. It sends -1 when no username is stored or the request throws IOException.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.lorrilia.api.CreditTrackApi;
import org.lorrilia.model.Transaction;

final class MoneyLoader extends Thread {
	final MoneyActivity activity;
	final Handler handler;
	MoneyLoader(MoneyActivity activity, Handler handler) { 
		this.activity = activity; 
		this.handler = handler;
	}
	@Override
	public final void run() {
		Message msg = new Message();
		List<Transaction> list = null;
		try {
			// Preset to -1 so the no-username path, which skips the request, still reports a
			// failure.
			msg.what = -1;
			if (activity.appContext.readUserInfo().getUsername() != null) {
				String url = String.format("/CreditTrack/getCreditTrackList?un=%s", URLEncoder.encode(activity.appContext.readUserInfo().getUsername(), "UTF-8"));
				if (activity.task == null)
					activity.task = new CreditTrackApi(activity.appContext);
				list = activity.task.fetchBriefs(url);
				msg.what = 0;
				msg.obj = list;
			}
		} catch (IOException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
