/*
 * Shared setup for the payment tests, which run against the test server held by AppTestCase.
 * person stores an unpaid bazi record and loads it as the app's current person, signIn creates a
 * server account and signs the phone in, and pay opens Payment with the extras its callers pass. A
 * test usually calls person or signIn before pay, since Payment reads the current person and
 * account.
 */
package org.lorrilia.payment;


import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lorrilia.AppTestCase;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.ui.Payment;
import org.robolectric.Robolectric;

/** Helpers of the payment tests: the current person, a signed-in account, the Payment screen, waiting on threads. */
abstract class PayTestCase extends AppTestCase {


	/** A stored bazi record (unpaid) made the current person, as the birthday screen does. */
	JudgeRecord person() {
		// The DAO must be initialised with the app before records are stored.
		DaoManager.getInstance(app());
		// A null id lets the store assign one. Status 0 and a null order number make the record
		// unpaid.
		JudgeRecord record = new JudgeRecord(null, "张", "三", "男", "1990-05-06", "10", "30", null, 0);
		// The returned record carries the stored id, which callers compare through getRecordId.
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
		// Grade 1 is the starting grade; the upgrade tests expect 2 or 3 afterwards.
		fields.put("GradeId", 1);
		Map<String, Object> account = server.store.newAccount(fields);
		// This calls AppTestCase's signIn for an account map, which stores the login on the phone.
		signIn(account);
		return account;
	}

	/** Payment opened with the extras its callers give. */
	Payment pay(int orderType, String subject, int sum, int dollar) {
		Intent intent = new Intent(app(), Payment.class);
		intent.putExtra("OrderType", orderType);
		intent.putExtra("Subject", subject);
		// WeChat's prepay records Desc as Detail, so its value is asserted there.
		intent.putExtra("Desc", subject + "：姓名张三");
		intent.putExtra("Sum", sum);
		intent.putExtra("Dollar", dollar);
		return Robolectric.buildActivity(Payment.class, intent).setup().visible().get();
	}

	List<Map<String, Object>> records(String kind) {
		return server.store.records(kind);
	}
}
