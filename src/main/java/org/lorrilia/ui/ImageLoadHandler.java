/*
 * Applies ImageLoadThread's result on the UI thread. Code 1 with a bitmap stores it as
 * originalBitmap, fits and constrains it, leaves the loading view and reveals the action button.
 * Anything else, including code 1 with a null bitmap, toasts errorMessage and closes the dialog.
 */
package org.lorrilia.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.lorrilia.update.UiHelper;

final class ImageLoadHandler extends Handler {
	final ImageZoomDialog dialog;
	final String errorMessage;

	ImageLoadHandler(ImageZoomDialog dialog, String errorMessage) {
		this.dialog = dialog;
		this.errorMessage = errorMessage;
	}

	@Override
	public final void handleMessage(Message msg) {
		if ((msg.what == 1) && (msg.obj != null)) {
			dialog.originalBitmap = ((Bitmap) msg.obj);
			dialog.imageView.setImageBitmap(dialog.originalBitmap);
			dialog.fitToScreenWidth();
			dialog.constrainMatrix();
			dialog.imageView.setImageMatrix(dialog.matrix);
			dialog.viewSwitcher.showNext();
			dialog.actionButton.setVisibility(View.VISIBLE);
		} else {
			UiHelper.showToast(dialog, this.errorMessage);
			dialog.finish();
		}
	}
}
