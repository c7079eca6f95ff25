/*
 * Shows the outcome of SuggestThread on SuggestActivity. The publishSubmit view is hidden first.
 * Then what 0 opens a success alert, what 1 shows a toast asking the user to contact support
 * directly, and what -1 shows the network error toast.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.AppContext;
import org.lorrilia.update.UiHelper;

final class SuggestHandler extends Handler {
    final SuggestActivity activity;
    final AppContext context;

    SuggestHandler(SuggestActivity suggestActivity, AppContext context) {
        this.activity = suggestActivity;
        this.context = context;
    }

    @Override
    @SuppressWarnings({"deprecation"})
    public final void handleMessage(Message msg) {
        activity.findViewById(org.lorrilia.R.id.publishSubmit).setVisibility(View.INVISIBLE);
        if (msg.what == 0) {
            UiHelper.showAlert(activity, "反馈意见提交结果", "你的意见己成功提交，非常感谢你的意见！我们的工作人员会尽快联系你解决问题，你也可以直接联系客服QQ：12345678");
        } else if (msg.what == 1) {
            UiHelper.showToast(activity, "抱歉，提交发现了异常，请直接联系客服QQ：12345678");
        } else if (msg.what == -1) {
            UiHelper.showToastRes(context, org.lorrilia.R.string.network_error);
        }

    }
}
