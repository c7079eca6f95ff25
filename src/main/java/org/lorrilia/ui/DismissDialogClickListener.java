/*
 * Negative-button listener for the dialog built by PrizeResultHandler; it only dismisses the
 * dialog and takes no other action.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

// Click listener for the negative button of the prize share dialog - dismisses the dialog
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	// Reference to the parent PrizeResultHandler
	final PrizeResultHandler handler;

	DismissDialogClickListener(PrizeResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
