/*
 * Downloads the bytes at a URL into memory with HttpRequest and decodes them into a Bitmap,
 * rethrowing any HttpRequestException as the cause of a CrashHandler.
 */
package org.lorrilia.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.github.kevinsawicki.http.HttpRequest;

import org.lorrilia.CrashHandler;

public final class ImageUtil {

	private static String lastText;

	public static void reset() {

		lastText = "";
	}

	public static Bitmap toBitmap(final String url) throws CrashHandler {

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
		HttpRequest.get(url).receive(out);
		} catch (final HttpRequest.HttpRequestException e) {
			throw (CrashHandler) new CrashHandler().initCause(e);
		}
		// BitmapFactory returns null, rather than throwing, when the bytes are not a decodable
		// image.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}
}
