package org.lorrilia.a13;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.lorrilia.AppContext;
import org.lorrilia.AppTestCase;
import org.lorrilia.model.UserProfile;
import org.robolectric.RuntimeEnvironment;

/** Helpers of area a13's tests: a signed-in account on both sides, and waiting on the app's threads. */
abstract class CoinTestCase extends AppTestCase {

	AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** An account on the stand-in with these coins and grade, signed in on the phone with the same. */
	Map<String, Object> signIn(String username, int credit, int gradeId, String gradeValid) {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("Username", username);
		fields.put("Credit", credit);
		fields.put("GradeId", gradeId);
		fields.put("GradeValid", gradeValid);
		Map<String, Object> account = server.store.newAccount(fields);
		UserProfile user = new UserProfile();
		user.setId((Integer) account.get("Id"));
		user.setUsername(username);
		user.setCredit(credit);
		user.setGradeId(gradeId);
		user.setGradeValid(gradeValid);
		app().login(user);
		return account;
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the app's threads run meanwhile). */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
