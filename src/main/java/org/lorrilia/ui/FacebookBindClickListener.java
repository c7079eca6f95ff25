/*
 * For a logged-in user with an empty stored Facebook value, starts account binding through
 * fragment.doBindShare. An already bound user gets a toast, and a logged-out user is sent to
 * login.
 */
package org.lorrilia.ui;

import android.view.View;

import cn.sharesdk.facebook.Facebook;

import org.lorrilia.update.UiHelper;

final class FacebookBindClickListener implements View.OnClickListener {
    final RightMenuFragment fragment;

    FacebookBindClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appContext.isLoggedIn()) {
            // Any non-empty stored value counts as already bound. getFacebook() is dereferenced
            // here, so it must not return null.
            if (fragment.appContext.getFacebook().equals("")) {
                fragment.doBindShare(new Facebook(fragment.appContext));
            } else {
                UiHelper.showToast(fragment.appContext, "Facebook帐号已绑定，无需再绑定");
            }
        } else {
            UiHelper.startLogin(fragment.appContext);
        }
    }
}
