/*
 * Positive-button handler for the login prompt raised by ServiceOptionListener; it calls
 * UiHelper.restartLogin with the fragment's appContext.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

import org.lorrilia.update.UiHelper;

final class LoginDialogOkListener implements DialogInterface.OnClickListener {
	final ServiceOptionListener parent;

    LoginDialogOkListener(ServiceOptionListener parent) {
        this.parent = parent;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UiHelper.restartLogin(parent.owner.appContext);
	}

}
