/*
 * Checks the contact text with DateUtil.isMatch and requires at least 5 characters of trimmed
 * feedback before calling activity.doSubmit. A failure shows a toast and hides the publishSubmit
 * view. When the check passes, a stored user with a profile id above 0 has the username and email
 * prefixed to the text.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;
import org.lorrilia.R;

final class SuggestSubmitListener implements View.OnClickListener {
    final SuggestActivity activity;

    SuggestSubmitListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String contactMail = activity.contactInput.getText().toString().trim();
        String content = activity.feedbackInput.getText().toString().trim();

        if (!DateUtil.isMatch(contactMail)) {
            UiHelper.showToast(activity.appContext, "邮箱格式不对，请重新输入");
            activity.findViewById(R.id.publishSubmit).setVisibility(View.INVISIBLE);
        } else if (content.length() < 5) {
            UiHelper.showToast(activity.appContext, "意见最少5个字");
            activity.findViewById(R.id.publishSubmit).setVisibility(View.INVISIBLE);
        } else {
            // readUserInfo is called twice; a null result skips the prefix and submits the plain
            // text.
            if (activity.appContext.readUserInfo() != null) {
                UserProfile user = activity.appContext.readUserInfo();
                if (activity.appContext.getProfileId() > 0) {
                    // For username u, email e and text "hello" the submitted content becomes
                    // "u:e:hello".
                    content = String.format("%s:%s:%s", user.getUsername(), user.getEmail(),
                            content);
                }
            }
            activity.doSubmit(activity.appContext, contactMail, content);
        }

    }
}
