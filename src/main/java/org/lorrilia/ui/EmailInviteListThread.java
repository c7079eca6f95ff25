/*
 * Fetches the current user's email invite list on a background thread and posts the outcome to the
 * handler. On success the message has what 0 and the list in obj; on an IOException it has what -1
 * and no object.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;

import org.lorrilia.api.FriendApi;
import org.lorrilia.model.UserAccount;

final class EmailInviteListThread extends Thread {
	final AddFriend activity;
	final Handler handler;
	
	EmailInviteListThread(AddFriend activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		List<UserAccount> result;
		try {
			// Page index 0 and page size 100 fill the idx and ps query parameters.
			Object[] params = {
				activity.appContext.readUserInfo().getUsername(),
				0,
				100
			};
			
			String api = String.format("/relation/getEmailInviteList?un=%s&idx=%s&ps=%s", params);
			// The API object is created on first use and stored on the activity, so later threads
			// reuse it.
			if (activity.friendTask == null) {
				activity.friendTask = new FriendApi(activity.appContext);
			}
			
			result = activity.friendTask.fetchFriendSuggestions(api);
			
			msg.what = 0;
			msg.obj = result;
		}
		catch (IOException ex) {
			msg.what = -1;
			ex.printStackTrace();
		}
		
		handler.sendMessage(msg);
	}
}
