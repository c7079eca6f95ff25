/*
 * Fetches the first page of email-invite suggestions for the current user on a worker thread. The
 * list, or a failure code, is posted back through replyHandler. The activity supplies appContext,
 * which gives both the username and the context for a FriendApi that is created once and then
 * reused.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;

import org.lorrilia.api.FriendApi;
import org.lorrilia.model.UserAccount;

final class FriendListThread extends Thread {
	final AddFriendActivity activity;
	final Handler replyHandler;

	FriendListThread(AddFriendActivity addFriendActivity,  Handler handler) {
		activity = addFriendActivity;
		replyHandler = handler;
	}

	@Override
	public final void run() {
		// The codes match FriendListHandler: 0 with the list in obj, or -1 on an IOException.
		Message msg = new Message();

		try {
			// Only the first page is requested: index 0, at most 100 entries.
			String postUrl = String.format("/relation/getEmailInviteList?un=%s&idx=%s&ps=%s", activity.appContext.readUserInfo().getUsername(), 0, 100);
			// The FriendApi is created on first use and kept on the activity, so later runs reuse
			// the same instance.
			if (activity.friendTask == null) {
				activity.friendTask = new FriendApi(activity.appContext);
			}
			List<UserAccount> recommendList = activity.friendTask.fetchFriendSuggestions(postUrl);
			msg.what = 0;
			msg.obj = recommendList;
		} catch (IOException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		// The Message is sent from this worker thread, and the Handler processes it on its own
		// Looper thread. One message is sent on success and one after an IOException.
		replyHandler.sendMessage(msg);
	}
}
