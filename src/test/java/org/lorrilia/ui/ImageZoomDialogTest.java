package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Nothing in the app starts the image viewer; these start it as an intent with img_url would. */
public class ImageZoomDialogTest extends ScreenTestCase {

	private ImageZoomDialog open(String url) throws Exception {
		Intent intent = new Intent(app(), ImageZoomDialog.class).putExtra("img_url", url);
		ImageZoomDialog viewer = Robolectric.buildActivity(ImageZoomDialog.class, intent).setup().get();
		waitFor(() -> viewer.actionButton.getVisibility() == View.VISIBLE || viewer.isFinishing());
		return viewer;
	}

	private static int shownWidth(ImageZoomDialog viewer) {
		return ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void aPictureIsDownloadedOnceThenTakenFromTheCacheAndSaved() throws Exception {
		ImageZoomDialog viewer = open("http://portal.example/article/image/thumb2003");
		assertEquals(96, shownWidth(viewer));
		assertTrue(new File(app().getFilesDir(), "thumb2003").exists());
		int requests = server.log().size();
		assertEquals(96, shownWidth(open("http://portal.example/article/image/thumb2003")));
		assertEquals(requests, server.log().size());

		viewer.actionButton.performClick();
		assertEquals("保存成功", toast());
		Intent scan = shadowOf(app()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		File saved = new File(scan.getData().getPath());
		assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
		assertEquals(app().getFilesDir(), saved.getParentFile());
	}

	@Test
	public void aBlankOrDefaultPortraitUsesTheBundledPictureAndAFailedDownloadCloses() throws Exception {
		assertEquals(64, shownWidth(open("")));
		assertEquals(64, shownWidth(open("http://portal.example/face/portrait.gif")));
		assertEquals(0, server.log().size());

		ImageZoomDialog missing = open("http://unknown.example/none.png");
		assertTrue(missing.isFinishing());
		assertEquals("图片加载失败", toast());
	}
}
