/*
 * Cancel button of the incomplete-profile prompt from MembershipOptionListener; clicking it runs
 * no code, so no profile completion starts.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class ProfileIncompleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final MembershipOptionListener parent;

	ProfileIncompleteCancelListener(MembershipOptionListener memberlistener) {
		parent = memberlistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// 取消流程
	}
}
