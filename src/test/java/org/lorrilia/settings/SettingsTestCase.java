/*
 * Shared helpers for the settings and update tests, built on AppTestCase. They open the main
 * screen, tap its settings list, find a showing alert dialog by its message, press a dialog button
 * and read the next started intent. Dialogs are found through the shadow registry of shown
 * dialogs, so callers wait on dialog(...) becoming non-null while background work still runs.
 */
package org.lorrilia.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;


import org.lorrilia.AppTestCase;
import org.lorrilia.R;
import org.lorrilia.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the update check and settings tests: the main screen and its settings list, the dialogs shown, waiting on the app's threads. */
abstract class SettingsTestCase extends AppTestCase {
	/**
	 * The message of the genuine-copy notice, matched by dialog() against each shown dialog's
	 * message.
	 */
	static final String GENUINE = "你目前使用的非正版软件，请下载正版软件";
	/** The stand-in's update log of its release 2.2 (stubs/server UserEndpoints). */
	static final String UPDATE_LOG = "1. 新增万年历\n2. 修正每日运势的显示";


	/** The main screen; its start runs the quiet update check. */
	MainActivity mainScreen() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps an item of the left menu's settings list. */
	static void tapSetting(MainActivity main, int position) {
		ListView settings = (ListView) main.findViewById(R.id.menu_items_settings);
		// The row view is built from the adapter so the list's click listener gets a real view;
		// the position is passed as both the position and the id.
		settings.performItemClick(settings.getAdapter().getView(position, null, settings), position, position);
	}

	/** The alert dialog showing this message, or null. */
	static AlertDialog dialog(String message) {
		// Scans every dialog shown since the last reset. Closed ones are skipped by isShowing, and
		// when two open dialogs share a message, the first in shown order is returned.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Taps a button of a dialog built on the main thread (its listener runs through the main looper). */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs work the listener posted, such as finishing an activity or
		// showing the next dialog, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent nextStarted() {
		// Pops the oldest intent the application started that has not yet been read, or null when
		// none is left.
		return shadowOf(app()).getNextStartedActivity();
	}
}
