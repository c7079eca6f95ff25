/*
 * Runs on the UI thread after an add-friend request finishes. It re-enables the button, hides the
 * progress spinner and toasts the result code. Unless the code is -1, it also appends a
 * placeholder account row for friendName to the friend list.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.R;
import org.lorrilia.model.UserAccount;
import org.lorrilia.update.UiHelper;

final class AddFriendHandler extends Handler {
	final AddFriend friend;

	/**
	 * Type given to each appended row. It starts at 1; a code-2 reply sets it to 0, and it stays 0
	 * for later messages handled by this instance.
	 */
	int status = 1;

	final String friendName;

	AddFriendHandler(AddFriend friend, String friendName) {
		this.friend = friend;
		this.friendName = friendName;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.friend.addFriendButton.setEnabled(true);
		this.friend.setSupportProgressBarIndeterminateVisibility(false);

		if (msg.what == -1) {
			UiHelper.showToast(this.friend.appContext, this.friend.appContext.getString(R.string.http_host_error));
		} else {
			switch (msg.what) {
			default:
				break;
			case 0:
				UiHelper.showToast(this.friend.appContext, "已发送朋友申请");
				break;
			case 1:
				UiHelper.showToast(this.friend.appContext, "已是你朋友");
				break;
			case 2:
				this.status = 0;
				UiHelper.showToast(this.friend.appContext, "已发送邮件邀请");
			}
			UserAccount ua = new UserAccount();
			ua.setEmail(this.friendName);
			ua.setType(Integer.valueOf(status));
			ua.setState(Integer.valueOf(0));
			ua.setId(Integer.valueOf(0));
			ua.setCreated(UiHelper.currentTimestamp());
			this.friend.friendItems.add(ua);
			this.friend.friendAdapter.notifyDataSetChanged();
		}
	}
}
