/*
 * Receives the save result and hides the ring first. Code 0 logs in with the updated profile and
 * confirms, 1 reports that the update failed, and -1 shows the generic exception message.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;

final class ProfileSaveHandler extends Handler {
	final ProfileSaveClickListener owner;
	ProfileSaveHandler(ProfileSaveClickListener listener) { owner = listener; }
	@Override
	public final void handleMessage(Message msg) {
		owner.activity.findViewById(R.id.ring_load).setVisibility(View.INVISIBLE);
		if (msg.what == 0) {
			// Only code 0 carries a profile in obj, so this cast is reached only on success.
			owner.activity.appContext.login((UserProfile) msg.obj);
			org.lorrilia.update.UiHelper.showToast(owner.activity.getBaseContext(), "帐号信息更新成功");
		} else if (msg.what == 1) {
			UiHelper.showToast(owner.activity.getBaseContext(), "帐号信息更新失败，请重试");
		} else if (msg.what == -1) {
			UiHelper.showToastRes(owner.activity.appContext, R.string.exception_message);
		}
	}
}
