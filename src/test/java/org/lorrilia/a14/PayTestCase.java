package org.lorrilia.a14;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.lorrilia.AppContext;
import org.lorrilia.AppTestCase;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.Payment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of area a14's tests: the current person, a signed-in account, the Payment screen, waiting on threads. */
abstract class PayTestCase extends AppTestCase {

	AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** A stored bazi record (unpaid) made the current person, as the birthday screen does. */
	JudgeRecord person() {
		DaoManager.getInstance(app());
		JudgeRecord record = new JudgeRecord(null, "张", "三", "男", "1990-05-06", "10", "30", null, 0);
		record = DaoManager.findOrInsertRecord(record);
		app().loadUserInfo(record);
		return record;
	}

	/** An account on the stand-in with these coins, signed in on the phone as login stores it. */
	Map<String, Object> signIn(String username, int credit) {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("Username", username);
		fields.put("Email", username + "@mail.example");
		fields.put("Credit", credit);
		fields.put("GradeId", 1);
		Map<String, Object> account = server.store.newAccount(fields);
		UserProfile user = new UserProfile();
		user.setId((Integer) account.get("Id"));
		user.setUsername(username);
		user.setEmail(username + "@mail.example");
		user.setCredit(credit);
		user.setGradeId(1);
		app().login(user);
		return account;
	}

	/** Payment opened with the extras its callers give. */
	Payment pay(int orderType, String subject, int sum, int dollar) {
		Intent intent = new Intent(app(), Payment.class);
		intent.putExtra("OrderType", orderType);
		intent.putExtra("Subject", subject);
		intent.putExtra("Desc", subject + "：姓名张三");
		intent.putExtra("Sum", sum);
		intent.putExtra("Dollar", dollar);
		return Robolectric.buildActivity(Payment.class, intent).setup().visible().get();
	}

	List<Map<String, Object>> records(String kind) {
		return server.store.records(kind);
	}

	boolean served(String path) {
		synchronized (server.log()) {
			for (String line : server.log()) {
				if (line.contains(path)) {
					return true;
				}
			}
		}
		return false;
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds (the app's threads answer within seconds). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting");
	}
}
