/*
 * Shows the result of a password-reset request on the thread the handler belongs to. what -1 means
 * the request failed, 0 that the password was mailed and 1 that the address is unknown. Any other
 * code only hides the spinner.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

final class GetPasswordHandler extends Handler {
	final GetPasswordActivity activity;
	int mode = 1;

	GetPasswordHandler(GetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The wheel shown for the request is hidden for every reply, failures included.
		activity.findViewById(R.id.pw_spinner).setVisibility(View.INVISIBLE);
		// The -1 code comes from GetPasswordThread when the request throws or the reply is not a
		// number; it is handled before the switch and returns early.
		if (msg.what == -1) {
			UiHelper.showToast(activity.appContext, activity.appContext.getString(R.string.info_password_failed));
			return;
		}
		switch (msg.what) {
		case 0:
			UiHelper.showToast(activity.appContext, "密码已发送到你的邮箱");
			break;
		case 1:
			UiHelper.showToast(activity.appContext, "邮箱不存在");
			break;
		default:
			break;
		}
	}
}
