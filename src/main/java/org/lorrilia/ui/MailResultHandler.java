/*
 * Handles the mail thread's result on the thread that created it. The wheel is hidden first; then
 * what 0 shows a success toast, 1 a failure toast and -1 the network error, and any other code
 * shows nothing.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

final class MailResultHandler extends Handler {

	final BaziFragment fragment;

	MailResultHandler(BaziFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {

		try {
			ProgressWheel loading = (ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(R.id.progress_wheel);
			loading.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msg.what == 0) {
			UiHelper.showToast(fragment.appContext, "邮件发送成功！");
		} else if (msg.what == 1) {
			UiHelper.showToast(fragment.appContext, "抱歉，邮件发送失败，请与客服联系！");
		} else if (msg.what == -1) {
			UiHelper.showToastRes(fragment.appContext, R.string.msg_network_error);
		}
	}
}
