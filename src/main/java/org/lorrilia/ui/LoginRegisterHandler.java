/*
 * Handles the result of a social-account lookup on the login screen. Code 1 with a profile logs
 * the user in and closes the screen. Code 0 stores the social account id on the app context by
 * platform type and sends the user to registration. Any other code shows a registration error
 * toast. The type and data given at construction decide which setter receives the id.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.share.ImageUtil;
import org.lorrilia.update.UiHelper;

final class LoginRegisterHandler extends Handler {
    final int type;
    final String data;
    final LoginActivity activity;

    LoginRegisterHandler(LoginActivity activity, int type, String data) {
        this.activity = activity;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void handleMessage(Message message) {
        // The progress wheel is hidden first, whatever the result code.
        activity.findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
        if (message.what == 1) {
            UserProfile user = (UserProfile) message.obj;
            // Code 1 with a null profile does nothing beyond hiding the spinner.
            if (user != null) {
                // Image state is reset before login, so images cached for a previous user are not
                // reused.
                ImageUtil.reset();
                activity.appContext.login(user);
                activity.finish();
            }
        }
        else if (message.what == 0) {
            Intent intent;
            // Platform codes 1, 3, 4 and 8 map to their matching setters; any other type stores
            // nothing but still opens registration.
            switch (type) {
                case 1 : {
                    activity.appContext.setSina(data);
                    break;
                }
                case 3 : {
                    activity.appContext.setQq(data);
                    break;
                }
                case 4 : {
                    activity.appContext.setWechat(data);
                    break;
                }
                case 8 : {
                    activity.appContext.setFacebook(data);
                    break;
                }
                default: {
                    break;
                }

            }

            intent = new Intent(activity.appContext, RegistActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        else {
            UiHelper.showToastRes(activity.appContext, R.string.reg_error);
        }
    }

}
