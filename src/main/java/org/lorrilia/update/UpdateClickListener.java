/*
 * Confirm handler for the update notice: action 0 opens the in-app download dialog, and any other
 * action opens the store page for this package.
 */
package org.lorrilia.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	final ConfigManager owner;
	final int action;

	UpdateClickListener(ConfigManager owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		if (action == 0) {
			owner.showDownloadDialog();
		} else {
			// Open the app store page, falling back to the in-app download
			try {
				Uri uri = Uri.parse("market://details?id=" + owner.context.getPackageName());
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				// This value is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from a
				// context that is not an Activity.
				intent.addFlags(268435456);
				owner.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				owner.showDownloadDialog();
			}
		}
	}
}
