/*
 * Treats the fragment's action radio group as buttons. The checked button is unchecked at once and
 * its index picks the action: 0 opens the hehun input screen and 1 the share dialog. Both run only
 * for a logged-in user.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.share.ShareHelper;
import org.lorrilia.update.UiHelper;

final class HehunActionListener implements RadioGroup.OnCheckedChangeListener {
	final HehunFragment owner;
	final View view;

	HehunActionListener(HehunFragment owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		final int radioId = owner.actionGroup.getCheckedRadioButtonId();
		final RadioButton radio = (RadioButton) owner.actionGroup
				.findViewById(radioId);
		radio.setChecked(false);
		final int current = owner.actionGroup.indexOfChild(radio);
		if (!owner.appContext.isLoggedIn()) {
			UiHelper.showToastRes(view.getContext(), R.string.login_first);
			return;
		}
		// State 6 is the same value HehunFragment sets on creation and HehunSubmitClickListener
		// sets before returning to MainActivity.
		owner.appContext.setState(6);
		switch (current) {
		case 0:
			UiHelper.startHehunInput(view.getContext());
			break;
		case 1:
			ShareHelper.showShareDialog(true, null, owner.appContext, null);
			break;
		default:
			break;
		}
	}
}
