/*
 * Tests the saved session and the prompts that stop guests and users without a complete profile.
 * show builds MainActivity in a given content state, optionally logs in a user with id 0, and
 * clears the starts made so far. answer checks the newest dialog's title, presses a button and
 * runs the main looper. gate repeats one radio option over the four pairs of user kind and answer.
 */
package org.lorrilia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.LoginActivity;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.RegistActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The saved session and the gates that ask for a login or a complete profile. */
public class SessionAndGatesTest extends AccountTestCase {

	/**
	 * Idling after the click lets the activity started by the button be recorded before
	 * assertStarted reads it.
	 */
	private static AlertDialog answer(String title, int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static final String NOT_LOGGED_IN = "你还没有登录，请先登录";
	private static final String INCOMPLETE = "你的资料不完整，请先补全个人资料";

	@Test
	public void aSavedLoginSurvivesARestart() throws Exception {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		signIn(account);
		// Read as ISO-8859-1 so that every byte maps to one character and the key=value lines can
		// be found as text.
		String saved = new String(Files.readAllBytes(new File(app().getDir("config", Context.MODE_PRIVATE), "config").toPath()), "ISO-8859-1");
		assertTrue(saved.contains("user.username=wang"));
		assertTrue(saved.contains("user.id=" + account.get("Id")));
		// a new process: nothing in memory, only the settings file
		for (String name : new String[] { "loggedIn", "profileId" }) {
			Field field = app().getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(app(), name.equals("loggedIn") ? (Object) false : (Object) 0);
		}
		// Building the main screen restores the session from the file.
		show(3, false);
		assertTrue(app().isLoggedIn());
		assertEquals(account.get("Id"), app().getProfileId());
		assertEquals("王", app().readUserInfo().getXing());
	}

	@Test
	public void theAppsLoginCheckAsksForALoginThenForTheProfile() {
		// requireLogin returns false for a guest and true for a logged-in user, showing a dialog
		// either way; the positive answer opens login or registration.
		assertFalse(app().requireLogin(show(3, false)));
		answer(NOT_LOGGED_IN, DialogInterface.BUTTON_POSITIVE);
		assertStarted(LoginActivity.class);
		assertTrue(app().requireLogin(show(3, true)));
		answer(INCOMPLETE, DialogInterface.BUTTON_POSITIVE);
		assertStarted(RegistActivity.class);
	}

	/** The main screen with the content of state (3: none chosen), as a guest, or as a user whose profile is incomplete. */
	private MainActivity show(int state, boolean incomplete) {
		app().setState(state);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		if (incomplete) {
			// a login without a profile id (restoreSession at the start only keeps complete ones)
			UserProfile user = new UserProfile();
			// An id of 0 marks the profile as incomplete, which the gates answer with the
			// INCOMPLETE prompt.
			user.setId(0);
			app().login(user);
		}
		shadowOf(app()).clearNextStartedActivities();
		return main;
	}

	/** Taps option index of the group on each kind of user's screen, answers No, then Yes. */
	private void gate(int state, int groupId, int index) {
		for (boolean incomplete : new boolean[] { false, true }) {
			for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
				MainActivity main = show(state, incomplete);
				((RadioButton) ((RadioGroup) main.findViewById(groupId)).getChildAt(index)).performClick();
				answer(incomplete ? INCOMPLETE : NOT_LOGGED_IN, button);
				if (button == DialogInterface.BUTTON_NEGATIVE) {
					// The negative answer starts nothing.
					assertEquals(null, shadowOf(app()).getNextStartedActivity());
				} else {
					assertStarted(incomplete ? RegistActivity.class : LoginActivity.class);
				}
			}
		}
	}

	@Test
	public void theBaziHistoryAsksForALoginThenForTheProfile() {
		// In state 1 the second service option is gated, and in state 5 the second tab.
		gate(1, R.id.serviceOptionRadio, 1);
	}

	@Test
	public void theNameAnalysisAsksForALoginThenForTheProfile() {
		gate(5, R.id.tab_group, 1);
	}
}
