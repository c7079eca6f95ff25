/*
 * Handles the reply to a friend request by re-enabling the add button and hiding the progress
 * wheel. Codes 0, 1 and 2 show a toast. Any code but -1 appends a local row for the requested
 * email to the friend list; -1 shows the generic error and adds nothing.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.model.UserAccount;
import org.lorrilia.update.UiHelper;

final class FriendRequestHandler extends Handler {
	final String friendId;
	final AddFriendActivity activity;

	FriendRequestHandler(AddFriendActivity addFriendActivity, String friend) {
		activity = addFriendActivity;
		friendId = friend;
	}

	/**
	 * This is the type for the added row. It starts at 1 and, once a code 2 reply sets it to 0,
	 * stays 0 for later replies on this handler.
	 */
	int status = 1;

	@Override
	public final void handleMessage(Message msg) {
		activity.addFriendButton.setEnabled(true);
		activity.findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
		if (msg.what == -1) {
			UiHelper.showToast(activity.appContext,
					activity.appContext.getString(R.string.comm_error_desc));
		} else {
			switch (msg.what) {
			case 0:
				UiHelper.showToast(activity.appContext, "已发送朋友申请");
				break;
			case 1:
				UiHelper.showToast(activity.appContext, "已是你朋友");
				break;
			case 2:
				status = 0;
				UiHelper.showToast(activity.appContext, "已发送邮件邀请");
				break;
			}

			UserAccount friendAccount = new UserAccount();
			friendAccount.setEmail(friendId);
			friendAccount.setType(status);
			friendAccount.setState(0);
			friendAccount.setId(0);
			// The row is built locally with id 0, state 0 and the current time.
			friendAccount.setCreated(UiHelper.currentTimestamp());
			activity.friendItems.add(friendAccount);
			activity.friendAdapter.notifyDataSetChanged();
		}
	}
}
