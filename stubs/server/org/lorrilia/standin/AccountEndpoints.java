/*
 * Stand-in endpoints for the account screens' other calls: the forgotten password.
 * It sends no mail: the mail it would send is kept in the store's "mails" records.
 */
package org.lorrilia.standin;

import java.util.HashMap;
import java.util.Map;

final class AccountEndpoints {
	private AccountEndpoints() {
	}

	static void register(StandInServer server) {
		final StandInServer.Store store = server.store;
		// 0: the password went to the account's e-mail; 1: no account has that e-mail
		server.post("/user/getPassword", r -> {
			String email = r.param("email") == null ? "" : r.param("email").trim();
			synchronized (store.accounts) {
				for (Map<String, Object> account : store.accounts) {
					if (!email.isEmpty() && email.equalsIgnoreCase(String.valueOf(account.get("Email")))) {
						Map<String, Object> mail = new HashMap<String, Object>();
						mail.put("To", account.get("Email"));
						mail.put("Username", account.get("Username"));
						mail.put("Password", account.get("Password"));
						store.records("mails").add(mail);
						return "0";
					}
				}
			}
			return "1";
		});
	}
}
