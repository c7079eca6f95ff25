/*
 * For a logged-in user with an empty stored Sina value, starts SinaWeibo binding through
 * fragment.doBindShare. An already bound user gets a toast, and a logged-out user is sent to
 * login.
 */
package org.lorrilia.ui;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

import org.lorrilia.update.UiHelper;

final class WeiboBindClickListener implements View.OnClickListener {
    final RightMenuFragment fragment;

    WeiboBindClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appContext.isLoggedIn()) {
            // Any non-empty stored value counts as bound. getSina() is dereferenced, so it must
            // not return null.
            if (fragment.appContext.getSina().equals("")) {
                fragment.doBindShare(new SinaWeibo(fragment.appContext));
            } else {
                UiHelper.showToast(fragment.appContext, "Sina微博已绑定，无需再绑定");
            }
        } else {
            UiHelper.startLogin(fragment.appContext);
        }
    }
}
