/*
 * Negative-button listener kept with a Payment; its click runs no code, and AlertDialog buttons
 * still dismiss the dialog on their own.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class ExitConfirmCancelListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int i) {
	}

	ExitConfirmCancelListener(Payment payment) {
		super();
		this.payment = payment;
	}

	final Payment payment;
}
