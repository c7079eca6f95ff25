/*
 * Background thread that logs in with account and password through UserApi and posts the outcome
 * to the given handler. It posts 1 with the profile, -2 when no profile comes back, and -1 on any
 * exception.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;

final class LoginThread extends Thread {
    final String account;
    final String password;
    final LoginActivity activity;
    final Handler handler;

    LoginThread(LoginActivity activity, String account, String password, Handler handler) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            // The UserApi is created lazily and kept on the activity, so later attempts reuse it.
            // This field is written from the worker thread.
            if (activity.user == null) {
                activity.user = new UserApi(activity.appContext);
            }
            UserProfile profile = activity.user.login(this.account, this.password);
            if (profile != null) {
                message.what = 1;
                message.obj = profile;
            }
            else {
                message.what = -2;
            }
        }
        catch (Exception e) {
            message.what = -1;
            e.printStackTrace();
        }
        // The message is sent after the try block, so the handler is notified on every path.
        handler.sendMessage(message);
    }

}
