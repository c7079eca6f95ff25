/*
 * On any click, passes the held AboutActivity to UiHelper.startSuggest as the context.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.update.UiHelper;

/**
 * 关于页面的意见反馈按钮：打开意见反馈
 */
final class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        UiHelper.startSuggest(activity);
    }
}
