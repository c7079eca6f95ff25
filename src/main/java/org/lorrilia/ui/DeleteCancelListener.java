/*
 * Negative-button handler for the record deletion dialog; it only dismisses the dialog and leaves
 * the record list and database unchanged.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final ItemDeleteListener parent;

    DeleteCancelListener(ItemDeleteListener parent) {
    	this.parent = parent;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
