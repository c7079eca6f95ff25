/*
 * Answers the main screen's update notice and follows the download it starts: the progress dialog,
 * the file written under external storage and the install intent handed to the package installer.
 * release() fetches the same archive straight from the server, so the saved file can be compared
 * byte for byte. The storage test covers two refusals: a removed card, and a mounted card where
 * the app's folder is blocked by a plain file. The last test follows the genuine-copy notice's
 * button to the market.
 */
package org.lorrilia.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.lorrilia.R;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update notice's buttons: the download in the app and its install, or the market. */
public class DownloadTest extends SettingsTestCase {

	/**
	 * Reads the whole release archive through a plain URL stream into memory; try-with-resources
	 * closes the stream even when the copy fails.
	 */
	private static byte[] release() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new URL("http://api.horoscope.example/download/lorrilia-2.2.apk").openStream()) {
			in.transferTo(out);
		}
		return out.toByteArray();
	}

	/** The main screen's update notice, answered with its "立即更新" button. */
	private void updateNow() {
		mainScreen();
		// The update notice comes from a background check, so its dialog is waited for before its
		// positive button is clicked.
		waitFor(() -> dialog(UPDATE_LOG) != null);
		click(dialog(UPDATE_LOG), AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void updateNowDownloadsTheReleaseWithProgressAndHandsItToTheInstaller() throws Exception {
		// The shadow storage state decides whether the app may write; it is set to mounted here so
		// the download goes ahead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		updateNow();

		// The latest dialog right after the click is the download's progress dialog, read before
		// the download finishes and closes it.
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在下载新版本", String.valueOf(org.robolectric.Shadows.shadowOf(download).getTitle()));
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The install intent carries a file path. Its last segment gives the saved name, and its
		// bytes must match the fetched release.
		File apk = new File(install[0].getData().getPath());
		assertEquals("HYBZ_2.2.apk", apk.getName());
		assertArrayEquals(release(), Files.readAllBytes(apk.toPath()));
		// The progress dialog is already closed once the install starts, but its views keep their
		// last values. The size text shows downloaded and total as equal, and progress is checked
		// at 99 or more rather than exactly 100.
		assertTrue(!download.isShowing());
		TextView sizes = (TextView) download.findViewById(R.id.update_progress_text);
		assertEquals("0.20MB/0.20MB", sizes.getText().toString());
		assertTrue(((ProgressBar) download.findViewById(R.id.update_progress)).getProgress() >= 99);
	}

	@Test
	public void withoutStorageTheDownloadSaysSo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		updateNow();
		waitFor(() -> "无法下载安装文件，请检查SD卡是否挂载".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted());

		// storage that can't be written: the download fails, says so and closes its dialog
		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A one-byte file named hybz sits where the app's folder would be made, so the write fails
		// even though the card is mounted.
		Files.write(new File(Environment.getExternalStorageDirectory(), "hybz").toPath(), new byte[1]);
		updateNow();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> "无法下载安装文件，请检查SD卡是否挂载".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!download.isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void theGenuineCopyNoticeSendsToTheMarket() throws Exception {
		mainScreen();
		waitFor(() -> dialog(GENUINE) != null);
		click(dialog(GENUINE), AlertDialog.BUTTON_POSITIVE);
		// The positive button opens the market's details page for the app's package id.
		Intent market = nextStarted();
		assertEquals("market://details?id=org.lorrilia", market.getDataString());
	}
}
