/*
 * Positive-button handler for the incomplete-profile prompt; it starts RegistActivity from the
 * fragment's appContext.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class ProfileDialogOkListener implements DialogInterface.OnClickListener {
	final ServiceOptionListener parent;

    ProfileDialogOkListener(ServiceOptionListener parent) {
        this.parent = parent;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent registIntent = new Intent(parent.owner.appContext, RegistActivity.class);
		// Starting an activity from a Context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK, and the call below goes through appContext.
		registIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		parent.owner.appContext.startActivity(registIntent);
	}

}
