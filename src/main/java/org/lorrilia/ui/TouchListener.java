/*
 * Dismisses the records popup on a touch outside it and consumes that event; other touches return
 * false and reach the popup as usual.
 */
package org.lorrilia.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {

	TouchListener(BaziFragment fragment) {
		this.fragment = fragment;
	}

	final BaziFragment fragment;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			fragment.popupWindow.dismiss();
			handled = true;
		}

		return handled;
	}
}
