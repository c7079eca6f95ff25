/*
 * Negative-button handler for the login prompt; it does nothing itself, and the AlertDialog button
 * closes the dialog by default.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnClickListener {
	final ServiceOptionListener parent;

    LoginDialogCancelListener(ServiceOptionListener parent) {
        this.parent = parent;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 不做事
	}

}
