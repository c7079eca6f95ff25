/*
 * Cancel button for the non-Chinese-name prompt; its body is empty, so the dialog just closes and
 * no loading starts.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

final class NameFragmentCancelListener implements DialogInterface.OnClickListener {
	final NameFragment fragment;
	NameFragmentCancelListener(NameFragment f) { fragment = f; }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    }
}
