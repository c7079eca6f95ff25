/*
 * Button listener for the error dialog that UnionPayHandler shows: a click dismisses the dialog
 * and does nothing else.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final UnionPayHandler host;

	ErrorDialogDismissListener(UnionPayHandler e) {
		host = e;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
