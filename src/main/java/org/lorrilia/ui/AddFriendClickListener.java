/*
 * Handles the add-friend button on the AddFriend screen. It reads the email field and checks the
 * trimmed text with DateUtil.isMatch. On failure it toasts and refocuses the field; otherwise it
 * passes the email, plus the id and username from friendData, to AddFriend.addFriend.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.lorrilia.R;
import org.lorrilia.update.DateUtil;

final class AddFriendClickListener implements View.OnClickListener {

	final AddFriend friend;

	AddFriendClickListener(AddFriend friend) {
		this.friend = friend;
	}

	@Override
	public final void onClick(View v) {
		final EditText editTextEmail = (EditText) friend
				.findViewById(R.id.closeFriendEmail);
		if (!DateUtil.isMatch(editTextEmail.getText().toString().trim())) {
			Toast.makeText(friend, "邮件地址格式错误", Toast.LENGTH_SHORT).show();
			editTextEmail.requestFocus();
		} else {
			AddFriend.addFriend(friend, editTextEmail.getText().toString().trim(),
					friend.friendData.getId(), friend.friendData.getUsername());
		}
	}
}
