package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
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

	/** A touch of the picture by one finger or two, as x, y pairs. */
	private static void touch(ImageZoomDialog viewer, int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** The 96x64 picture is shown at this scale in the middle of the screen. */
	private static void assertCentred(ImageZoomDialog viewer, float scale) {
		float[] m = new float[9];
		viewer.imageView.getImageMatrix().getValues(m);
		assertEquals(scale, m[Matrix.MSCALE_X], 0.01f);
		assertEquals((viewer.displayMetrics.widthPixels - 96 * scale) / 2, m[Matrix.MTRANS_X], 0.5f);
		assertEquals((viewer.displayMetrics.heightPixels - 64 * scale) / 2, m[Matrix.MTRANS_Y], 0.5f);
	}

	@Test
	public void aPinchZoomsAtMostFourTimesAndASmallPictureStaysCentred() throws Exception {
		ImageZoomDialog viewer = open("http://portal.example/article/image/thumb2003");
		touch(viewer, MotionEvent.ACTION_DOWN, 100, 100);
		touch(viewer, MotionEvent.ACTION_MOVE, 130, 140);
		assertCentred(viewer, 1);
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(viewer, secondDown, 100, 100, 200, 100);
		touch(viewer, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		assertCentred(viewer, 2);
		// six times as far apart: past the limit, the picture is as before the pinch
		touch(viewer, MotionEvent.ACTION_MOVE, 0, 100, 600, 100);
		assertCentred(viewer, 1);
	}
}
