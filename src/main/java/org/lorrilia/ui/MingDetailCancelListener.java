/*
 * Dialog button handler with an empty body, so pressing the button does nothing beyond the
 * dialog's own dismissal.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class MingDetailCancelListener implements DialogInterface.OnClickListener {
	final MingDetailActivity activity;
	MingDetailCancelListener(MingDetailActivity a) { activity = a; }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    }
}
