/*
 * Receives the records popup's dismiss callback and does nothing with it.
 */
package org.lorrilia.ui;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {

	final BaziFragment fragment;

	DismissListener(BaziFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
	}

}
