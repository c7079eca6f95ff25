/*
 * Reads and writes bitmaps as files. The Context overloads resolve a bare file name against
 * getFilesDir(), so saveBitmap and loadBitmap(context, name) use the same place.
 */
package org.lorrilia.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存：头像等图片以文件名存放在应用的files目录
 */
public final class ImageCache {

	/**
	 * 读取一个图片文件，文件不存在或不是图片时返回null
	 */
	public static Bitmap loadBitmap(String path) {
		// A blank or missing path returns null without calling the decoder.
		if (DateUtil.isBlank(path) || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 读取缓存的图片
	 */
	public static Bitmap loadBitmap(Context context, String fileName) {
		return loadBitmap(context.getFilesDir() + File.separator + fileName);
	}

	/**
	 * 把图片存入缓存：.png按PNG存，其余按JPEG存
	 */
	public static void saveBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
		if (bitmap == null || DateUtil.isBlank(fileName)) {
			return;
		}
		// The check ignores case, so "a.PNG" saves as PNG while "a.jpg" or "a.webp" save as JPEG.
		Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), fileName));
		try {
			// Quality 100 matters only for JPEG; PNG is lossless and ignores it.
			bitmap.compress(format, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}
}
