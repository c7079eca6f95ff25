package org.lorrilia;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.lorrilia.standin.StandInServer;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: each test starts with the stand-in server's records empty, and leaves the
 * app's singletons unset for the next test, as a fresh start of the app would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected StandInServer server;

	@Before
	public final void freshServer() {
		server = StandInServer.start();
		server.store.reset();
		server.log().clear();
	}

	@After
	public final void forgetApp() throws Exception {
		clear("org.lorrilia.SettingsStore", "instance");
		clear("org.lorrilia.AppContext", "daoMaster", "daoSession", "userAgent", "deviceTag", "verType");
		clear("org.lorrilia.dao.DaoManager", "instance", "appContext");
		clear("org.lorrilia.SessionManager", "instance", "activityStack");
		clear("org.lorrilia.update.ConfigManager", "instance");
	}

	private static void clear(String className, String... fields) throws Exception {
		Class<?> cls;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			return;
		}
		for (String name : fields) {
			try {
				Field field = cls.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			} catch (NoSuchFieldException e) {
				// not every singleton keeps each of these
			}
		}
	}
}
