package org.lorrilia.a5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.lorrilia.AppContext;
import org.lorrilia.AppTestCase;
import org.lorrilia.model.UserProfile;
import org.robolectric.RuntimeEnvironment;

/** Helpers of area a5's tests: accounts on the stand-in, the signed-in user, the app's threads. */
abstract class AccountTestCase extends AppTestCase {

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** An account on the stand-in, as registration leaves it. */
	Map<String, Object> account(String username, String password, String email) {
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
		fields.put("Credit", 20);
		fields.put("Task", 1);
		fields.put("Relation", 2);
		return server.store.newAccount(fields);
	}

	/** The account signed in on the phone, as login saves it. */
	UserProfile signIn(Map<String, Object> account) {
		UserProfile user = StandInJson.profile(account);
		app().login(user);
		return user;
	}

	/** Runs the main looper until the condition holds (the app's threads run meanwhile). */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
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

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps row position of a list as a user would. */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The class of the activity the app started last. */
	static String started() {
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}

	static void assertStarted(Class<?> activity) {
		assertEquals(activity.getName(), started());
	}

	/** UserProfile as the server's JSON gives it. */
	static final class StandInJson {
		static UserProfile profile(Map<String, Object> account) {
			return org.lorrilia.standin.StandInServer.GSON.fromJson(
					org.lorrilia.standin.StandInServer.GSON.toJson(account), UserProfile.class);
		}
	}
}
