/*
 * Applies the result of a background friend-list request to the AddFriend screen on the handler's
 * Looper thread. The title-bar progress indicator is hidden for every message, including codes not
 * handled below. A list result replaces the adapter instead of updating the old one.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.RegistrationAdapter;

//处理得到朋友结果
final class EmailInviteListHandler extends Handler {
	/**
	 * 0 with a list replaces the friend list and its adapter, and a null list leaves both
	 * unchanged. 1 appends the server message to an error text, and -1 shows a generic
	 * error.
	 */
	final AddFriend activity;
	EmailInviteListHandler(AddFriend activity) { this.activity = activity; }
	@Override
	public final void handleMessage(Message msg) {
		// This runs before the code check, so any reply, even an unknown code, ends the busy
		// state.
		activity.setSupportProgressBarIndeterminateVisibility(false);
		if (msg.what == 0) {
			if (msg.obj != null) {
				activity.friendItems = (List) msg.obj;
				// A new adapter is built over the same list object that is stored in friendItems,
				// so the field and what the ListView shows stay in step.
				activity.friendAdapter = new RegistrationAdapter(activity.appContext, activity.friendItems);
				activity.friendListView.setAdapter(activity.friendAdapter);
			}
		} else if (msg.what == 1) {
			org.lorrilia.update.UiHelper.showToast(activity, activity.getString(R.string.message_server_error)+msg.obj);
		} else if (msg.what == -1) {
			org.lorrilia.update.UiHelper.showToast(activity.appContext, activity.appContext.getString(R.string.exception_message));
		}
	}
}
