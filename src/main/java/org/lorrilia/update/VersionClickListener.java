/*
 * Dialog button handler for the notice. Action 2 quits the app; any other action stores the
 * offered version code under "user.refusevers", which UpdateCheckHandler reads to skip the notice
 * for that version.
 */
package org.lorrilia.update;

import android.content.Context;
import android.content.DialogInterface;

import org.lorrilia.SessionManager;
import org.lorrilia.SettingsStore;

final class VersionClickListener implements DialogInterface.OnClickListener {
	final ConfigManager owner;
	final int action;

	VersionClickListener(ConfigManager owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (action == 2) {
			SessionManager.getInstance();
			SessionManager.exitApp((Context) owner.context);
		} else {
			SettingsStore.getInstance(owner.context).setValue("user.refusevers", String.valueOf(owner.appVersion.getVersionCode()));
		}
	}
}
