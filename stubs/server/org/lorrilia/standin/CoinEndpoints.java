/*
 * Stand-in for the app server's coins, tasks and coin-paid membership upgrade: each
 * account's coins (Credit), tasks done (Task) and grade (GradeId, Grade, GradeValid) live in the
 * Store's accounts; every change of coins is a record in store.records("credittracks").
 * A prize or a task adds coins, an upgrade takes them and raises the grade, too few coins is refused.
 *
 */
package org.lorrilia.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CoinEndpoints {
	/** The tasks the server offers: Id (the share platform's id, sent back as tid), Credit, Memo, Icon. */
	static final Object[][] TASKS = {
			{ 1, 10, "分享到新浪微博", "task_sina" },
			{ 3, 10, "分享到QQ空间", "task_qzone" },
			{ 4, 10, "分享给微信好友", "task_wechat" },
			{ 8, 10, "分享到Facebook", "task_facebook" },
	};

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private CoinEndpoints() {
	}

	static void register(StandInServer s) {
		StandInServer.Store store = s.store;
		s.get("/CreditTrack/add", r -> addTrack(store, r));
		s.get("/CreditTrack/getCreditTrackList", r -> trackList(store, r));
		s.get("/task/gettasklist", r -> taskList(store, r));
		s.post("/user/upgradeMember", r -> upgrade(store, r));
	}

	/** un, tid (-1: no task, e.g. a prize), cdt, me: "0" credited, "1" nothing (no such account, task done today), "-1" bad request. */
	static synchronized String addTrack(StandInServer.Store store, StandInServer.Request r) {
		Map<String, Object> account = store.account(r.param("un"));
		Integer tid = StandInServer.integer(r.param("tid"));
		Integer credit = StandInServer.integer(r.param("cdt"));
		if (tid == null || credit == null || credit <= 0) {
			return "-1";
		}
		if (account == null || (tid >= 0 && doneToday(store, r.param("un"), tid))) {
			return "1";
		}
		account.put("Credit", StandInServer.whole(account.get("Credit")) + credit);
		if (tid >= 0) {
			account.put("Task", StandInServer.whole(account.get("Task")) + 1);
		}
		addRecord(store, r.param("un"), tid, credit, r.param("me") == null ? "" : r.param("me"));
		return "0";
	}

	/** un: the account's coin records, newest first, as Transaction (Amount, Created, Memo). */
	static String trackList(StandInServer.Store store, StandInServer.Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> track : tracks(store, r.param("un"))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("Amount", track.get("Amount"));
			item.put("Created", track.get("Created"));
			item.put("Memo", track.get("Memo"));
			list.add(0, item);
		}
		return StandInServer.GSON.toJson(list);
	}

	/** un: the tasks the account has not done today, as UserBrief (Id, Credit, Memo, Icon). */
	static String taskList(StandInServer.Store store, StandInServer.Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (store.account(r.param("un")) != null) {
			for (Object[] task : TASKS) {
				if (!doneToday(store, r.param("un"), (Integer) task[0])) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("Id", task[0]);
					item.put("Credit", task[1]);
					item.put("Memo", task[2]);
					item.put("Icon", task[3]);
					list.add(item);
				}
			}
		}
		return StandInServer.GSON.toJson(list);
	}

	/**
	 * uid, gid: grade 2 costs 300 coins, grade 3 costs 500 (grantMembership gives the term and the
	 * grade). "0" done, "1" too few coins, "-1" no such account or grade.
	 */
	static synchronized String upgrade(StandInServer.Store store, StandInServer.Request r) {
		Integer uid = StandInServer.integer(r.param("uid"));
		Integer gid = StandInServer.integer(r.param("gid"));
		Map<String, Object> account = uid == null ? null : store.accountById(uid);
		if (account == null || gid == null || (gid != 2 && gid != 3)) {
			return "-1";
		}
		int cost = gid == 2 ? 300 : 500;
		int credit = StandInServer.whole(account.get("Credit"));
		if (credit < cost) {
			return "1";
		}
		account.put("Credit", credit - cost);
		grantMembership(account, gid);
		addRecord(store, (String) account.get("Username"), -1, -cost, gid == 2 ? "升级白银会员" : "升级白金会员");
		return "0";
	}

	/**
	 * Type 2 runs half a year, 3 a year, from tomorrow or from a later expiry; a member (grade 2 or
	 * more) becomes grade 3, as the app's UpgradeResultHandler and UpgradePaymentHandler have it.
	 */
	static void grantMembership(Map<String, Object> account, int type) {
		Calendar valid = Calendar.getInstance();
		valid.add(Calendar.DATE, 1);
		Date current = parseTime(account.get("GradeValid"));
		if (current != null && current.after(valid.getTime())) {
			valid.setTime(current);
		}
		valid.add(type == 2 ? Calendar.MONTH : Calendar.YEAR, type == 2 ? 6 : 1);
		int grade = StandInServer.whole(account.get("GradeId")) >= 2 ? 3 : type;
		account.put("GradeId", grade);
		account.put("Grade", grade == 3 ? "白金会员" : "白银会员");
		account.put("GradeValid", new SimpleDateFormat(TIME).format(valid.getTime()));
	}

	private static void addRecord(StandInServer.Store store, String username, int tid, int amount, String memo) {
		Map<String, Object> track = new LinkedHashMap<String, Object>();
		track.put("Username", username);
		track.put("Tid", tid);
		track.put("Amount", amount);
		track.put("Memo", memo);
		track.put("Created", new SimpleDateFormat(TIME).format(new Date()));
		store.records("credittracks").add(track);
	}

	private static List<Map<String, Object>> tracks(StandInServer.Store store, String username) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> all = store.records("credittracks");
		synchronized (all) {
			for (Map<String, Object> track : all) {
				if (username != null && username.equals(track.get("Username"))) {
					list.add(track);
				}
			}
		}
		return list;
	}

	private static boolean doneToday(StandInServer.Store store, String username, int tid) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (Map<String, Object> track : tracks(store, username)) {
			if (Integer.valueOf(tid).equals(track.get("Tid")) && String.valueOf(track.get("Created")).startsWith(today)) {
				return true;
			}
		}
		return false;
	}

	private static Date parseTime(Object value) {
		try {
			return value == null ? null : new SimpleDateFormat(TIME).parse(value.toString());
		} catch (Exception e) {
			return null;
		}
	}
}
