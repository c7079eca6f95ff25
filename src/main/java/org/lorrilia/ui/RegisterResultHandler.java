/*
 * Applies the outcome RegisterThread posts. What 0 with a profile opens MainActivity, shows a
 * success toast and finishes registration. What 1 and 2 mark the username or the email field as
 * taken, and what -1 shows the register_fail toast.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.share.ImageUtil;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;

final class RegisterResultHandler extends Handler {
    final RegistActivity activity;

    RegisterResultHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The publishSubmit view is hidden for every message, including unknown what values.
        activity.findViewById(R.id.publishSubmit).setVisibility(View.INVISIBLE);
        if (msg.what == 0) {
            UserProfile userInfo = (UserProfile) msg.obj;
            // A success message whose obj is null changes nothing beyond hiding the view.
            if (userInfo != null) {
                ImageUtil.reset();
                Intent intent = new Intent(activity, MainActivity.class);
                // MainActivity is started before finish() so the screen after registration is
                // MainActivity.
                activity.startActivity(intent);
                UiHelper.showToast(activity.appContext,"注册成功");
                activity.finish();
            }
        } else if (msg.what == 1) {
            activity.usernameInput.setError("帐号己存在，请输入其它用户名");
            activity.usernameInput.requestFocus();
        } else if (msg.what == 2) {
            activity.emailInput.setError("邮箱地址己存在，请输入其它邮箱地址");
            activity.emailInput.requestFocus();
        } else if (msg.what == -1) {
            UiHelper.showToastRes(activity.getBaseContext(), R.string.register_fail);
        }
    }
}
