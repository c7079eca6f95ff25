/*
 * Shared helpers for the account tests: account creates a server account with a fixed profile, and
 * the static helpers read a view's text, tap list rows and check which activity the application
 * started last.
 */
package org.lorrilia.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.lorrilia.AppTestCase;

/** Helpers of the account tests: accounts on the stand-in, the signed-in user, the app's threads. */
abstract class AccountTestCase extends AppTestCase {


	/** An account on the stand-in, as registration leaves it. */
	Map<String, Object> account(String username, String password, String email) {
		// Tests in this package put fields into the returned map and read the server's later
		// changes from it, such as the inviter's Relation.
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("Username", username);
		fields.put("Password", password);
		fields.put("Email", email);
		fields.put("Xing", "王");
		fields.put("Ming", "小明");
		fields.put("Sex", "男");
		fields.put("Birthday", "1990-05-20");
		fields.put("Hour", "8");
		fields.put("Minute", "0");
		fields.put("Grade", "普通会员");
		fields.put("GradeId", 1);
		// The 20 coins here are what the menu shows as "金币：20" and the profile as "共有20个金币".
		fields.put("Credit", 20);
		fields.put("Task", 1);
		fields.put("Relation", 2);
		return server.store.newAccount(fields);
	}

	static String text(View root, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if root
		// holds no view with that id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps row position of a list as a user would. */
	static void tap(ListView list, int position) {
		// The row view is built fresh from the adapter, so rows not laid out on screen can be
		// tapped too; the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The class of the activity the app started last. */
	static String started() {
		// getNextStartedActivity consumes the intent, so successive calls check successive starts;
		// with nothing started it returns null and this line throws NullPointerException.
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}

	static void assertStarted(Class<?> activity) {
		assertEquals(activity.getName(), started());
	}
}
