/*
 * OK button of the incomplete-profile prompt from MembershipOptionListener; it opens
 * RegistActivity using the host fragment's appContext.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class ProfileIncompleteOkListener implements
		android.content.DialogInterface.OnClickListener {
	final MembershipOptionListener parent;

	ProfileIncompleteOkListener(MembershipOptionListener memberlistener) {
		parent = memberlistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// 进入补充资料流程
		Intent intent = new Intent(parent.host.appContext, RegistActivity.class);
		// NEW_TASK lets the launch succeed even if appContext is not an Activity, since Android
		// otherwise refuses such a start.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		parent.host.appContext.startActivity(intent);
	}
}
