/*
 * Turns the result code of a login attempt into UI feedback. Code 1 logs in and closes the screen,
 * 0 shows a failure text with the message object appended, and -1 and -2 show the timeout and
 * login error resources. LoginThread sends codes 1, -2 and -1.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.share.ImageUtil;
import org.lorrilia.update.UiHelper;

final class LoginResultHandler extends Handler {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The spinner is hidden for every code, including codes that no branch below matches.
        activity.findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
        if (message.what == 1) {
            UserProfile user = (UserProfile) message.obj;
            if (user != null) {
                // A profile without a username counts as wrong credentials rather than as a
                // successful login.
                if (user.getUsername() != null) {
                    ImageUtil.reset();
                    activity.appContext.login(user);
                    activity.finish();
                }
                else {
                    UiHelper.showToast(activity.appContext, "用户名或密码错误");
                }
            }
            return;
        }
        else if (message.what == 0) {
            // Concatenating with an empty string turns a null obj into the text "null" instead of
            // throwing.
            String str = message.obj + "";
            UiHelper.showToast(activity, activity.getString(R.string.login_failed) + str);
            return;
        }
        else if (message.what == -1) {	//网络错误
            UiHelper.showToastRes(activity.appContext, R.string.error_timeout_retry);
            return;
        }
        else if (message.what == -2) {	//登录错误
            UiHelper.showToastRes(activity.appContext, R.string.error_login);
            return;
        }
    }

}
