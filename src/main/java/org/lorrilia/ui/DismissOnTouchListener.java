/*
 * Any touch on the image dialog interrupts its worker, removes the worker from the handler queue
 * and closes the dialog; returning true consumes the event.
 */
package org.lorrilia.ui;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
	final ImageDialog dialog;

	DismissOnTouchListener(ImageDialog paramImageDialog) {
		this.dialog = paramImageDialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		dialog.worker.interrupt();
		dialog.handler.removeCallbacks(this.dialog.worker);
		dialog.finish();
		return true;
	}
}
