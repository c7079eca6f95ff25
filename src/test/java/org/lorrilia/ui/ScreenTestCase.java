/*
 * Screen tests use these helpers to seed the server's store with accounts, build profiles as the
 * input screens do, read the last toast and count the query requests the server logged.
 */
package org.lorrilia.ui;



import java.util.HashMap;
import java.util.Map;

import org.lorrilia.AppTestCase;
import org.lorrilia.model.UserProfile;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens whose threads call the stand-in server: waits for their replies on the main looper, and
 * signs a stand-in account in as the app's login does.
 */
public abstract class ScreenTestCase extends AppTestCase {


	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** An account on the stand-in server. */
	protected Map<String, Object> account(String username, String email) {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("Username", username);
		// Every account gets the same password "pw".
		fields.put("Password", "pw");
		fields.put("Email", email);
		fields.put("Credit", 100);
		fields.put("Relation", 0);
		return server.store.newAccount(fields);
	}

	/** A person as the input screens build one: name, sex, birth date and hour. */
	protected static UserProfile person(String xing, String ming, String sex, String birthday, String hour) {
		UserProfile p = new UserProfile();
		p.setXing(xing);
		p.setMing(ming);
		p.setSex(sex);
		p.setBirthday(birthday);
		p.setHour(hour);
		// Minute is fixed at "0"; only the hour varies.
		p.setMinute("0");
		return p;
	}

	/** How many requests with a query the stand-in has served on this path. */
	protected int requests(String path) {
		int n = 0;
		synchronized (server.log()) {
			for (String line : server.log()) {
				// Counts lines that hold the path plus "?": for "/login", a line with "/login?u=a"
				// counts, and one with a bare "/login" does not.
				n += line.contains(path + "?") ? 1 : 0;
			}
		}
		return n;
	}
}
