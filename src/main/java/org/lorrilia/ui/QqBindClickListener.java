/*
 * For a logged-in user with an empty stored QQ value, starts QZone binding through
 * fragment.doBindShare. An already bound user gets a toast, and a logged-out user is sent to
 * login.
 */
package org.lorrilia.ui;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

import org.lorrilia.update.UiHelper;

final class QqBindClickListener implements View.OnClickListener {
    final RightMenuFragment fragment;

    QqBindClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appContext.isLoggedIn()) {
            // Any non-empty stored value counts as bound. getQq() is dereferenced, so it must not
            // return null.
            if (fragment.appContext.getQq().equals("")) {
                fragment.doBindShare(new QZone(fragment.appContext));
            } else {
                UiHelper.showToast(fragment.appContext, "QQ已绑定，无需再绑定");
            }
        } else {
            UiHelper.startLogin(fragment.appContext);
        }
    }
}
