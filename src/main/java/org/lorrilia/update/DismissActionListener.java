/*
 * Button handler that closes the dialog and calls the owner's cancelDownload; it is the click
 * counterpart of CancelActionListener.
 */
package org.lorrilia.update;

import android.content.DialogInterface;

final class DismissActionListener implements DialogInterface.OnClickListener {
	final ConfigManager owner;

	DismissActionListener(ConfigManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelDownload();
	}
}
