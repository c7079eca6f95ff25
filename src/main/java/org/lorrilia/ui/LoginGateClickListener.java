/*
 * Routes a click to the profile editor when a user is logged in, or to the login screen otherwise.
 * Both are started from the fragment's application context.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.update.UiHelper;

final class LoginGateClickListener implements View.OnClickListener {
    final RightMenuFragment fragment;

    LoginGateClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appContext.isLoggedIn()) {
            UiHelper.startModifyUserInfo(fragment.appContext);
        } else {
            UiHelper.startLogin(fragment.appContext);
        }

    }
}
