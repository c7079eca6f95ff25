/*
 * Dialog button listener that, when clicked, hands control to UiHelper.restartLogin with the
 * Payment activity as its context.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

import org.lorrilia.update.UiHelper;

final class ExitConfirmOkListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		UiHelper.restartLogin(payment);
	}

	final Payment payment;

	ExitConfirmOkListener(Payment payment) {
		super();
		this.payment = payment;
	}
}
