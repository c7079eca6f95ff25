/*
 * Fetches one page of the current user's friends off the UI thread and reports it through a
 * Handler. On success, what is the list size and obj the list; on any exception, what is -1 and
 * obj the exception. arg1 carries requestId on both paths, so the receiver can match the reply to
 * its request.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.lorrilia.api.FriendApi;
import org.lorrilia.model.Visitor;

/**
 * 获取好友关系的线程
 */
final class FriendRelationThread extends Thread {
	final FriendActivity activity;
	final int pageIndex;
	final int requestId;
	final Handler handler;

	FriendRelationThread(FriendActivity activity, int pageIndex, int requestId,
			Handler handler) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.requestId = requestId;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			final String urlString = String.format(
					"/relation/getrelationlist?un=%s&idx=%s&ps=%s",
					activity.currentUser.getUsername(), pageIndex,
					activity.pageSize);
			// The FriendApi is created on first use and kept on the activity for later pages.
			if (activity.listTask == null) {
				activity.listTask = new FriendApi(activity.appContext);
			}
			final List<Visitor> data = activity.listTask.fetchFriends(urlString);
			// An empty page gives what 0, which stays apart from the -1 failure code.
			msg.what = data.size();
			msg.obj = data;
		} catch (final Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = requestId;
		handler.sendMessage(msg);
	}
}
