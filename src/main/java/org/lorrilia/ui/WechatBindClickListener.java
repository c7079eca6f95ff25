/*
 * For a logged-in user with an empty stored Wechat value, starts Wechat binding through
 * fragment.doBindShare. An already bound user gets a toast, and a logged-out user is sent to
 * login.
 */
package org.lorrilia.ui;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

import org.lorrilia.update.UiHelper;

final class WechatBindClickListener implements View.OnClickListener {
    final RightMenuFragment fragment;

    WechatBindClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.appContext.isLoggedIn()) {
            // Any non-empty stored value counts as bound. getWechat() is dereferenced, so it must
            // not return null.
            if (fragment.appContext.getWechat().equals("")) {
                fragment.doBindShare(new Wechat(fragment.appContext));
            } else {
                UiHelper.showToast(fragment.appContext, "微信已绑定，无需再绑定");
            }
        } else {
            UiHelper.startLogin(fragment.appContext);
        }
    }
}
