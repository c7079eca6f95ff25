/*
 * Handles the search button on the add-friend screen. It runs the trimmed closeFriendEmail text
 * through DateUtil.isMatch and, only if that check passes, hands the email, friendData id and
 * username to AddFriendActivity.addFriend.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.lorrilia.R;
import org.lorrilia.update.DateUtil;

final class AddFriendSearchListener implements View.OnClickListener {
    final AddFriendActivity activity;

    AddFriendSearchListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText emailInput = (EditText) activity.findViewById(R.id.closeFriendEmail);
        if (!DateUtil.isMatch(emailInput.getText().toString().trim())) {
            Toast.makeText(activity, "邮件地址格式错误", Toast.LENGTH_SHORT).show();
            emailInput.requestFocus();
        }else {
            AddFriendActivity.addFriend(activity, emailInput.getText().toString(), activity.friendData.getId(), activity.friendData.getUsername());
        }
    }
}
