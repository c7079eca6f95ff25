/*
 * Stand-in endpoints for the accounts: login, sign-in by a social platform,
 * register, profile update, avatar upload, and the version answer. Records live in the server's store.
 */
package org.lorrilia.standin;

import java.util.HashMap;
import java.util.Map;

final class UserEndpoints {
	private UserEndpoints() {
	}

	/** The stand-in's own release: one version above the app's 21. */
	static final int VERSION_CODE = 22;
	static final String VERSION_NAME = "2.2";
	static final String UPDATE_LOG = "1. 新增万年历\n2. 修正每日运势的显示";

	/** The profile fields the app sends as text parts, named as UserProfile's fields. */
	private static final String[] TEXT_FIELDS = { "Username", "Password", "Email", "Birthday", "Sex", "Status",
			"Created", "Xing", "Ming", "Minute", "Hour", "QQ", "Wechat", "Sina", "Facebook", "Grade", "GradeValid",
			"LastLogin", "IsRememberMe", "Location", "Face", "Fullname", "OrderNO", "Creditip" };
	private static final String[] NUMBER_FIELDS = { "Credit", "GradeId", "Task", "Fans", "Followers", "Relation",
			"Circle" };

	static void register(StandInServer server) {
		final StandInServer.Store store = server.store;
		server.get("/sys/getver", r -> {
			Map<String, Object> version = new HashMap<String, Object>();
			version.put("VersionCode", VERSION_CODE);
			version.put("VersionName", VERSION_NAME);
			version.put("DownloadUrl", "http://api.horoscope.example/download/lorrilia-" + VERSION_NAME + ".apk");
			version.put("UpdateLog", UPDATE_LOG);
			version.put("MinVer", 10);
			version.put("Mode", 0);
			version.put("BaseUrl", r.host);
			// The genuine-copy verdict: a licence check, which this stand-in always refuses.
			version.put("VerType", 2);
			return StandInServer.GSON.toJson(version);
		});
		server.get("/user/login", r -> {
			Map<String, Object> account = store.account(r.param("acnt"));
			if (account == null || !String.valueOf(account.get("Password")).equals(r.param("pwd"))) {
				return "{}";
			}
			return StandInServer.GSON.toJson(account);
		});
		server.get("/user/getUserBySns", r -> {
			String field = platformField(r.param("tp"));
			synchronized (store.accounts) {
				for (Map<String, Object> account : store.accounts) {
					if (field != null && r.param("tk") != null && r.param("tk").equals(account.get(field))) {
						return StandInServer.GSON.toJson(account);
					}
				}
			}
			return "{}";
		});
		server.post("/user/RegistAddCredit", r -> {
			synchronized (store) {
				if (store.account(r.param("Username")) != null) {
					return "1,1";
				}
				if (r.param("Email") != null && FriendEndpoints.accountByEmail(store, r.param("Email")) != null) {
					return "2,1";
				}
				Map<String, Object> fields = copyFields(r, new HashMap<String, Object>());
				fields.put("Credit", 0);
				fields.put("Relation", 0);
				fields.put("Task", 0);
				fields.put("GradeId", 1);
				Map<String, Object> account = store.newAccount(fields);
				// an e-mail that members invited earlier joins as their friend, with the invitation's coins
				int inviters = FriendEndpoints.joinInviters(store, account);
				boolean invited = inviters > 0;
				if (invited) {
					account.put("Relation", inviters);
					account.put("Credit", 30);
				}
				return account.get("Id") + "," + (invited ? 0 : 1);
			}
		});
		server.post("/user/update", r -> {
			Map<String, Object> account = store.accountById(StandInServer.whole(r.param("Id")));
			if (account == null) {
				return "1";
			}
			copyFields(r, account);
			return "0";
		});
		server.post("/user/uploadavatar", r -> {
			Map<String, Object> account = store.accountById(StandInServer.whole(r.param("uid")));
			byte[] image = r.file("image");
			if (account == null || image == null || image.length == 0) {
				return "1";
			}
			account.put("Face", account.get("Id") + ".jpg");
			account.put("FaceBytes", image.length);
			return "0";
		});
	}

	/** The account field that holds a platform's user id (the app's platform types: ShareSDK.xml ids). */
	static String platformField(String type) {
		switch (StandInServer.whole(type)) {
		case 1:
			return "Sina";
		case 3:
			return "QQ";
		case 4:
			return "Wechat";
		case 8:
			return "Facebook";
		default:
			return null;
		}
	}

	private static Map<String, Object> copyFields(StandInServer.Request r, Map<String, Object> target) {
		for (String name : TEXT_FIELDS) {
			if (r.param(name) != null && !(name.equals("Password") && r.param(name).isEmpty())) {
				target.put(name, r.param(name));
			}
		}
		for (String name : NUMBER_FIELDS) {
			if (r.param(name) != null && !r.param(name).isEmpty()) {
				target.put(name, StandInServer.whole(r.param(name)));
			}
		}
		return target;
	}
}
