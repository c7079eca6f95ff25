/*
 * Covers the version check run quietly when the main screen starts, and the same check started
 * from settings position 4 or the splash's skip button. The installed versionCode is set through
 * the package manager shadow, and a refused version is kept in SettingsStore under
 * user.refusevers. The server's version route is removed by reflection to make the check fail. A
 * ProgressDialog shows only for a check started by hand; the quiet check shows only its result
 * dialogs, the genuine-copy notice and the newer release's update log.
 */
package org.lorrilia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.AppStart;
import org.lorrilia.R;
import org.lorrilia.SettingsStore;
import org.lorrilia.standin.StandInServer;
import org.lorrilia.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The update check: quiet at the main screen's start, with its dialog from the settings list and the splash. */
public class UpdateCheckTest extends SettingsTestCase {
	private static final String TOO_OLD = "你目前使用的软件版本太旧，为了正常使用，请更新软件，感谢你的支持！";

	private void installedVersion(int versionCode) {
		// Writes the versionCode into the shadow's package info, which the app then reads as the
		// installed version when comparing with the server.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = versionCode;
	}

	private static ProgressDialog checking() {
		// Returns the first showing ProgressDialog among those shown, or null; the quiet check
		// never makes one.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) {
				return (ProgressDialog) d;
			}
		}
		return null;
	}

	@Test
	public void theMainScreenChecksQuietlyAndTheGenuineCopyNoticeOnlyExits() throws Exception {
		MainActivity main = mainScreen();
		// Checked right after setup and before any wait, so a progress dialog from the start's
		// check would still be showing here.
		assertNull(checking());
		waitFor(() -> dialog(GENUINE) != null);
		assertTrue(server.log().contains("GET api.horoscope.example/sys/getver"));
		// the stand-in's release 2.2 is newer than 2.1: its notice shows over the genuine-copy one
		assertTrue(dialog(UPDATE_LOG).isShowing());

		AlertDialog genuine = dialog(GENUINE);
		// The notice can't be dismissed with the back key; its negative button, labelled as the
		// exit, finishes the main screen.
		assertFalse(shadowOf(genuine).isCancelable());
		assertEquals("退出", genuine.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		click(genuine, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void laterKeepsTheRefusedVersionWhichTheSettingsCheckShowsAgain() throws Exception {
		MainActivity main = mainScreen();
		waitFor(() -> dialog(UPDATE_LOG) != null);
		// The negative button stores the offered version's code, 22 for release 2.2, as a string.
		click(dialog(UPDATE_LOG), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("22", SettingsStore.getInstance(app()).getValue("user.refusevers"));

		// the next start checks quietly again: the refused version is not offered, the verdict still is
		ShadowDialog.reset();
		MainActivity again = mainScreen();
		waitFor(() -> dialog(GENUINE) != null);
		// The quiet check leaves out the refused version 22, while the genuine-copy verdict still
		// shows.
		assertNull(dialog(UPDATE_LOG));

		// the settings list's check shows its dialog while it runs, and offers the refused version
		tapSetting(again, 4);
		// Checked at once after the tap, because the hand-started check's dialog shows only while
		// its request is in flight.
		assertTrue(checking() != null);
		waitFor(() -> dialog(UPDATE_LOG) != null);
		assertNull(checking());
		assertEquals("以后再说", dialog(UPDATE_LOG).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void aVersionAtOrBelowMinVerIsToldToUpdateEvenIfRefused() throws Exception {
		// Version 10 is low enough that the too-old notice shows, even though 22 was refused, and
		// the update log does not.
		installedVersion(10);
		SettingsStore.getInstance(app()).setValue("user.refusevers", "22");
		mainScreen();
		waitFor(() -> dialog(TOO_OLD) != null);
		assertNull(dialog(UPDATE_LOG));
	}

	@Test
	public void theSettingsCheckSaysLatestOrFailed() throws Exception {
		// An installed 22 equals the release offered, so the hand-started check reports the latest
		// version and offers no update log.
		installedVersion(22);
		MainActivity main = mainScreen();
		waitFor(() -> dialog(GENUINE) != null);
		tapSetting(main, 4);
		waitFor(() -> dialog("你当前已经是最新版本") != null);
		assertNull(dialog(UPDATE_LOG));

		// a version answer that is not there
		Field field = StandInServer.class.getDeclaredField("getRoutes");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, StandInServer.Handler> routes = (Map<String, StandInServer.Handler>) field.get(server);
		StandInServer.Handler version = routes.remove("/sys/getver");
		try {
			tapSetting(main, 4);
			waitFor(() -> dialog("无法获取版本更新信息") != null);
			assertNull(dialog("你当前已经是最新版本"));
		} finally {
			routes.put("/sys/getver", version);
		}
	}

	@Test
	public void theSplashSkipButtonRunsTheSameCheck() throws Exception {
		// The skip button runs the hand-started check, so its progress dialog shows first and is
		// gone once both notices have appeared.
		AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
		splash.findViewById(R.id.btnSkip).performClick();
		assertTrue(checking() != null);
		waitFor(() -> dialog(GENUINE) != null && dialog(UPDATE_LOG) != null);
		assertNull(checking());
	}
}
