/*
 * Shows the result of a friend-list load and hides the progress wheel on every message. Code 0
 * with a list replaces the activity's items and binds a new RegistrationAdapter. Code 1 shows a
 * failure toast with the text in obj, and -1 shows the generic error. Other codes only hide the
 * wheel.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.RegistrationAdapter;
import org.lorrilia.model.UserAccount;
import org.lorrilia.update.UiHelper;

/**
 * 加载朋友列表
 */
final class FriendListHandler extends Handler {
	final AddFriendActivity activity;

	FriendListHandler(AddFriendActivity addFriendActivity) {
		activity = addFriendActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
		if (msg.what == 0) {
			// A null list leaves the list and its adapter as they were.
			// 有数据时初始化列表
			if (msg.obj != null) {
				// The activity keeps this list as friendItems, and FriendRequestHandler later
				// appends rows to it.
				activity.friendItems = (List<UserAccount>) msg.obj;
				activity.friendAdapter = new RegistrationAdapter(activity.appContext,activity.friendItems);// 创建数据适配器
				activity.friendListView.setAdapter(activity.friendAdapter);// 设置数据适配器
			}

		} else if (msg.what == 1) {
			UiHelper.showToast(activity, activity.getString(R.string.request_data_not_success) + msg.obj);
		} else if (msg.what == -1) {
			UiHelper.showToast(activity.appContext, activity.appContext.getString(R.string.comm_error_desc));
		}
	}
}
