/*
 * Background thread that looks up a user by social account and platform id. It posts 1 with the
 * profile when the profile has a username, 0 when it does not, and -1 on an I/O error.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;

import java.io.IOException;

final class LoginVerifyThread extends Thread {
    final String account;
    final int platformId;
    final LoginActivity activity;
    final Handler handler;

    LoginVerifyThread(LoginActivity activity, String account, int platformId, Handler handler) {
        this.activity = activity;
        this.account = account;
        this.platformId = platformId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        
        // A fresh UserApi is made on each run, instead of reusing the one cached on the activity.
        UserApi userApi = new UserApi(activity.appContext);
        UserProfile info = new UserProfile();
        
        try {
            info = userApi.getUserBySns(account, platformId);
            // A returned profile with no username means the social account has no linked user, and
            // it is reported as code 0.
            if(info.getUsername() != null) {
                message.what = 1;
                message.obj = info;
            }
            else {
                message.what = 0;
            }
        }
        catch (IOException e) {
            message.what = -1;
        }

        handler.sendMessage(message);
    }

}
