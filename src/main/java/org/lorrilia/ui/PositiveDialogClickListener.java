/*
 * Positive-button listener for PrizeResultHandler's dialog: it dismisses the dialog first, then
 * opens the share dialog through ShareHelper with the handler activity's appContext.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

import org.lorrilia.share.ShareHelper;

// Click listener for the positive button of the prize share dialog - opens the share dialog
final class PositiveDialogClickListener implements DialogInterface.OnClickListener {

	// Reference to the parent PrizeResultHandler
	final PrizeResultHandler handler;

	PositiveDialogClickListener(PrizeResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ShareHelper.showShareDialog(true,
				null, handler.activity.appContext, null);
	}
}
