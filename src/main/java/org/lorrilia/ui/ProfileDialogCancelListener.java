/*
 * Negative-button handler for the incomplete-profile prompt; it does nothing and leaves the user
 * on the current screen.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class ProfileDialogCancelListener implements DialogInterface.OnClickListener {
	final ServiceOptionListener parent;

    ProfileDialogCancelListener(ServiceOptionListener parent) {
        this.parent = parent;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 不做事
	}

}
