/*
 * Cancel button of the not-logged-in prompt that MembershipOptionListener builds; clicking it runs
 * no code, so the user stays on the current screen.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class LoginPromptCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final MembershipOptionListener parent;

	LoginPromptCancelListener(MembershipOptionListener memberlistener) {
		parent = memberlistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// 取消登录
	}
}
