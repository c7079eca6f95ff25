/*
 * Shared setup for the coin tests. signIn creates an account in the test server's store and signs
 * the phone in with the same fields. press clicks a dialog button and then drains the main looper,
 * so the click's handler has run before the test asserts.
 */
package org.lorrilia.coins;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.lorrilia.AppTestCase;

/** Helpers of the lucky wheel, coins and upgrade tests: a signed-in account on both sides, and waiting on the app's threads. */
abstract class CoinTestCase extends AppTestCase {


	/** An account on the stand-in with these coins and grade, signed in on the phone with the same. */
	Map<String, Object> signIn(String username, int credit, int gradeId, String gradeValid) {
		// The map is a HashMap, so it accepts the null gradeValid that most tests pass for an
		// account without an expiry.
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("Username", username);
		fields.put("Credit", credit);
		fields.put("GradeId", gradeId);
		fields.put("GradeValid", gradeValid);
		Map<String, Object> account = server.store.newAccount(fields);
		signIn(account);
		return account;
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
