/*
 * When the dialog is cancelled, for example with the back key, it closes the dialog and tells the
 * owning ConfigManager to stop the download.
 */
package org.lorrilia.update;

import android.content.DialogInterface;

final class CancelActionListener implements DialogInterface.OnCancelListener {
	final ConfigManager owner;

	CancelActionListener(ConfigManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.cancelDownload();
	}
}
