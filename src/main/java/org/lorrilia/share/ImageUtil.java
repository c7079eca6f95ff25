package org.lorrilia.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.lorrilia.update.HttpRequest;

public final class ImageUtil {

	private static String lastText;

	public static void reset() {

		lastText = "";
	}

	public static Bitmap toBitmap(final String url) {

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		HttpRequest.get(url).receive(out);
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}
}
