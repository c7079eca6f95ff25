/*
 * Treats the friend screen's radio group as a row of action buttons. The checked button is
 * unchecked at once, and its position picks the action: 0 opens AddFriendActivity and 1 the share
 * dialog. A user who is not logged in gets only a toast.
 */
package org.lorrilia.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.share.ShareHelper;
import org.lorrilia.update.UiHelper;

final class FriendRadioListener implements RadioGroup.OnCheckedChangeListener {
	final FriendActivity activity;

	FriendRadioListener(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		final int radioId = activity.groupRadio.getCheckedRadioButtonId();
		final RadioButton radio = (RadioButton) activity.groupRadio
				.findViewById(radioId);
		// Unchecking before any other step means the group keeps no lasting selection, even when
		// the login check returns early.
		radio.setChecked(false);
		final int current = activity.groupRadio.indexOfChild(radio);
		if (!activity.appContext.isLoggedIn()) {
			UiHelper.showToastRes(activity.appContext, R.string.login_first);
			return;
		}
		// Positions follow the child order in the layout; any other index does nothing.
		switch (current) {
		case 0:
			UiHelper.startActivityClass(activity.appContext, AddFriendActivity.class);
			break;
		case 1:
			ShareHelper.showShareDialog(false, null, activity.appContext, null);
			break;
		default:
			break;
		}
	}
}
