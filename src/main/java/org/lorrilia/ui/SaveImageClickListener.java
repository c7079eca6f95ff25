/*
 * Writes the dialog's originalBitmap as a quality-100 JPEG into the app's files folder under a
 * timestamped name. It then broadcasts a media-scan request for the new file. An IOException
 * during the write shows the failure toast instead of the success one.
 */
package org.lorrilia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.lorrilia.AppContext;
import org.lorrilia.update.UiHelper;

final class SaveImageClickListener implements View.OnClickListener {
	final ImageZoomDialog dialog;

	SaveImageClickListener(ImageZoomDialog paramImageZoomDialog) {
		this.dialog = paramImageZoomDialog;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onClick(View v) {
		try {
			String basePath = dialog.getFilesDir() + File.separator;
			Context ctx = dialog;
			// The name is the files folder, then the timestamp, then ".jpg". "SS" is the
			// millisecond field padded to two digits: 7 ms gives "07" and 123 ms gives "123".
			String fileName = basePath + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS").format(new Timestamp(System.currentTimeMillis())) + ".jpg";
			Bitmap bitmap = dialog.originalBitmap;
			// With no bitmap loaded, nothing is written, and the success toast below still shows.
			if (bitmap != null) {
				// Cutting at the last separator leaves the folder path, which is created if
				// absent. The mkdirs result is not checked, so a failure surfaces as the stream's
				// IOException.
				File file = new File(fileName.substring(0, fileName.lastIndexOf(File.separator)));
				if (!file.exists()) {
					file.mkdirs();
				}
				BufferedOutputStream bis = new BufferedOutputStream(new FileOutputStream(fileName));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bis);
				bis.flush();
				bis.close();
				if (ctx != null) {
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.fromFile(new File(fileName)));
					ctx.sendBroadcast(intent);
				}
			}
			UiHelper.showToast(dialog, "保存成功");
		} catch (IOException e) {
			e.printStackTrace();
			UiHelper.showToast(dialog, "保存失败");
		}
	}
}
