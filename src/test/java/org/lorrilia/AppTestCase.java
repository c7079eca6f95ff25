package org.lorrilia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.lorrilia.model.UserProfile;
import org.lorrilia.standin.StandInServer;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: each test starts with the stand-in server's records empty, and leaves the
 * app's singletons unset for the next test, as a fresh start of the app would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected StandInServer server;

	/** The app, as Android created it for this test. */
	protected static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	@Before
	public final void freshServer() {
		// The store and log are cleared after start, so each test sees an empty server whatever
		// start returns.
		server = StandInServer.start();
		server.store.reset();
		server.log().clear();
	}

	/**
	 * The pay stand-ins start unpaid, with no request kept. (ShareSDK's accounts and shares are
	 * forgotten by the app's own start, AppContext.onCreate, which runs for each test.)
	 */
	@Before
	public final void freshStandIns() throws Exception {
		setStatic(PayTask.class, "payNext", false);
		setStatic(PayTask.class, "lastOrderInfo", null);
		setStatic(PayActivity.class, "payNext", false);
		// WXAPIFactory's next result code is set to -2 and its last request is cleared.
		setStatic(WXAPIFactory.class, "nextErrCode", -2);
		setStatic(WXAPIFactory.class, "lastRequest", null);
	}

	@After
	public final void forgetApp() throws Exception {
		// Static fields outlive a test, so without this the next test's app would find the
		// previous test's singletons; classes or fields that do not exist are skipped.
		clear("org.lorrilia.SettingsStore", "instance");
		clear("org.lorrilia.AppContext", "daoMaster", "daoSession", "userAgent", "deviceTag", "verType");
		clear("org.lorrilia.dao.DaoManager", "instance", "appContext");
		clear("org.lorrilia.SessionManager", "instance", "activityStack");
		clear("org.lorrilia.update.ConfigManager", "instance");
		clear("org.acra.ACRA", "mApplication");
	}

	/** A condition on the app's state; it may throw. */
	protected interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Runs the main looper, its clock going on with the time, until the condition holds: the app's
	 * threads call the stand-in meanwhile and their handlers run.
	 */
	protected static void waitFor(Condition condition) {
		// The 30 s limit is real time, not looper time.
		long end = System.currentTimeMillis() + 30000;
		try {
			while (System.currentTimeMillis() < end) {
				// Advances looper time 10 ms so posted and delayed handler work runs on this
				// thread.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				if (condition.holds()) {
					return;
				}
				// The real sleep gives the app's background threads time to reach the server.
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// A condition that throws ends the wait as a test failure with the cause attached.
			throw new AssertionError(e);
		}
		fail("the app never got its answer");
	}

	/** Whether the stand-in server has served a request that holds this part. */
	protected boolean served(String part) {
		// The scan holds the log list's monitor while iterating it, and returns at the first
		// matching line.
		synchronized (server.log()) {
			for (String line : server.log()) {
				if (line.contains(part)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The stand-in server's answer to the last request on this path, asked again. */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> lastAnswer(String path) {
		String request = null;
		synchronized (server.log()) {
			for (String line : server.log()) {
				// Keeps the last matching line; with no match, request stays null and answer
				// throws NullPointerException.
				request = line.contains(path) ? line : request;
			}
		}
		return (Map<String, Object>) answer(request);
	}

	/** The stand-in server's answer to a logged request ("GET host/path?query"), asked again. */
	protected static Object answer(String request) {
		// substring(4) drops "GET " and sends the request again over http, so the answer reflects
		// the server's current state. Gson parses the JSON into maps, lists, strings and doubles.
		return StandInServer.GSON.fromJson(HttpRequest.get("http://" + request.substring(4)).body(), Object.class);
	}

	/** The account signed in on the phone, as login saves it. */
	protected UserProfile signIn(Map<String, Object> account) {
		// Round-trips through JSON to turn a server-side map into a UserProfile.
		UserProfile user = StandInServer.GSON.fromJson(StandInServer.GSON.toJson(account), UserProfile.class);
		app().login(user);
		return user;
	}

	protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		// setAccessible reaches private fields, and set(null, value) works only on static ones.
		field.setAccessible(true);
		field.set(null, value);
	}

	private static void clear(String className, String... fields) throws Exception {
		Class<?> cls;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A class absent from the build is skipped without error.
			return;
		}
		for (String name : fields) {
			try {
				setStatic(cls, name, null);
			} catch (NoSuchFieldException e) {
				// not every singleton keeps each of these
			}
		}
	}
}
