/*
 * Loads the zoom dialog's bitmap off the UI thread and posts it as code 1, or as code -1 with the
 * caught CrashHandler. Sources are tried in order: the bundled default portrait, then a copy in
 * the files folder named after the path's file name, then a fetch of the path itself.
 */
package org.lorrilia.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

import org.lorrilia.CrashHandler;
import org.lorrilia.R;
import org.lorrilia.share.ImageUtil;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.FileUtils;
import org.lorrilia.update.ImageCache;

final class ImageLoadThread extends Thread {
	final ImageZoomDialog dialog;
	final String path;
	final Handler handler;

	ImageLoadThread(ImageZoomDialog dialog, String path, Handler handler) {
		this.dialog = dialog;
		this.path = path;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		Bitmap bitmap = null;
		String fileName = FileUtils.getFileName(path);
		try {
			// A blank path, or one ending in portrait.gif, uses the bundled default image instead
			// of a file lookup.
			if (path.endsWith("portrait.gif") || DateUtil.isBlank(path)) {
				bitmap = BitmapFactory.decodeResource(dialog.imageView.getResources(), R.drawable.portrait_default);
			}
			if (bitmap == null) {
				String localFile = dialog.getFilesDir() + File.separator + fileName;
				File f = new File(localFile);
				if (f.exists()) {
					bitmap = ImageCache.loadBitmap(dialog.imageView.getContext(), fileName); // get Bitmap from File
				}
			}
			if (bitmap == null) {
				// Only freshly fetched bitmaps are saved and then scaled, so the saved copy keeps
				// the full size. A failed save is printed, and the image is still shown.
				bitmap = ImageUtil.toBitmap(path);
				if (bitmap != null) {
					try {
						ImageCache.saveBitmap(dialog.imageView.getContext(), fileName, bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					DisplayMetrics dm = new DisplayMetrics();
					dialog.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenHeight = dm.heightPixels;
					int screenWidth = dm.widthPixels;

					int bitmapHeight = bitmap.getHeight();
					int bitmapWidth = bitmap.getWidth();
					// 处理横向宽度过大的图片
					float scale = 1f;
					// Only images at least as wide as the screen shrink. For example, 2160 pixels
					// wide on a 1080-pixel screen gives scale 0.5, halving both dimensions;
					// narrower images keep scale 1.
					if (bitmapWidth >= screenWidth) {
						scale = (float) screenWidth / (float) bitmapWidth;
					}
					Matrix m = new Matrix();
					m.postScale(scale, scale); // 长和宽放大缩小的比例
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				}
			}
			msg.what = 1;
			msg.obj = bitmap;
		} catch (CrashHandler e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
