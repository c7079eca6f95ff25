package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.FriendApi;

final class FriendRequestThread extends Thread {
	final String account;
	final Handler replyHandler;
	final Integer userId;
	final String note;
	final AddFriendActivity activity;

	FriendRequestThread(AddFriendActivity addFriendActivity, String from,Integer userId, String message,
			Handler handler) {
		activity = addFriendActivity;
		account = from;
		this.userId = userId;
		note = message;
		replyHandler = handler;
	}
	
	@Override
	public final void run() {
		// Exactly one message is sent: the server's numeric reply, or -1 on an IOException or a
		// reply that is not a number.
		Message msg = new Message();
		try {
			// The FriendApi is created lazily and shared on the activity with
			// FriendListThread.
			if(activity.friendTask==null){
				activity.friendTask=new FriendApi(activity.appContext);
			}
			// The reply string is parsed as an int. 0, 1 and 2 are the codes FriendRequestHandler
			// shows.
			msg.what =Integer.parseInt(activity.friendTask.addRelation(account, userId,note));
		} catch (IOException | NumberFormatException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		replyHandler.sendMessage(msg);
	}
}
