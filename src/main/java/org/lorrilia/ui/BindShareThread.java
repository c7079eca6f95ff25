/*
 * Runs off the UI thread to attach a third-party account id to the stored user and save it with
 * UserApi.updateUser. It then hands the result to the fragment through UIHandler.
 */
package org.lorrilia.ui;

import android.os.Message;

import com.mob.tools.utils.UIHandler;

import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;

/**
 * Saves the platform id (1 Sina, 3 QQ, 4 Wechat, 8 Facebook, as LoginRegisterHandler stores them)
 * into the login user on the server. Posts 4 with the updated user when the server answers 0, else 5.
 */
final class BindShareThread extends Thread {
	final RightMenuFragment fragment;
	final int platformId;
	final String openId;

	BindShareThread(RightMenuFragment fragment, int platformId, String openId) {
		this.fragment = fragment;
		this.platformId = platformId;
		this.openId = openId;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		// Starting at 5 means any exception, or any answer other than "0", is reported as failure.
		msg.what = 5;
		try {
			UserProfile user = fragment.appContext.readUserInfo();
			// Any other platform id leaves the user unchanged, yet the update is still sent.
			switch (platformId) {
			case 1:
				user.setSina(openId);
				break;
			case 3:
				user.setQQ(openId);
				break;
			case 4:
				user.setWechat(openId);
				break;
			case 8:
				user.setFacebook(openId);
				break;
			}
			// The UserApi is created once and kept on the fragment for later binds.
			if (fragment.bindTask == null) {
				fragment.bindTask = new UserApi(fragment.appContext);
			}
			if (fragment.bindTask.updateUser(user).trim().equals("0")) {
				msg.what = 4;
				msg.obj = user;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		UIHandler.sendMessage(msg, fragment);
	}
}
