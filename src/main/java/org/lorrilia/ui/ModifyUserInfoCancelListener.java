/*
 * Cancel button for the profile editor, which closes the activity without sending any entered
 * changes.
 */
package org.lorrilia.ui;

import android.view.View;

final class ModifyUserInfoCancelListener implements View.OnClickListener {
	final ModifyUserInfoActivity activity;
	ModifyUserInfoCancelListener(ModifyUserInfoActivity a) { activity = a; }
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
