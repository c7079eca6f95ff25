/*
 * Receives a loaded bitmap on this handler's thread. A message with what 1 and a non-null Bitmap
 * is shown in the image view and then saved to cachePath through ImageCache; a failed save is only
 * logged.
 */
package org.lorrilia.update;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

final class ImageLoadHandler extends Handler {
	final ImageView imageView;
	final String cachePath;

	ImageLoadHandler(ImageView imageView, String cachePath) {
		this.imageView = imageView;
		this.cachePath = cachePath;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			if (message.obj != null) {
				imageView.setImageBitmap((Bitmap) message.obj);
				try {
					ImageCache.saveBitmap(imageView.getContext(), cachePath, (Bitmap) message.obj);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
