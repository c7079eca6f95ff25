/*
 * OK button of the prompt MembershipOptionListener shows when the user is not logged in; it calls
 * UiHelper.restartLogin with the host fragment's appContext.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

import org.lorrilia.update.UiHelper;

final class LoginPromptOkListener implements
		android.content.DialogInterface.OnClickListener {
	final MembershipOptionListener parent;

	LoginPromptOkListener(MembershipOptionListener memberlistener) {
		parent = memberlistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		UiHelper.restartLogin(parent.host.appContext);
	}
}
