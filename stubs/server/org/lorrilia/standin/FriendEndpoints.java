/*
 * Stand-in for the app server's friends, e-mail invites and messages. Records in the Store:
 * "relations" (Owner's friend Guester, Type 0 待验证 / 1 已确认 / 2 已删除), "invites" (each request by
 * e-mail: Inviter, Email, Type 1 a registered account / 0 not registered, State 0 pending / 1 confirmed)
 * and "messages" (Send, Receiver, Content, Created, State 0 pending / 1 handled, Type 1 friend request).
 * A request to an existing account sends it a pending request message; accepting it makes both
 * friends and credits the one who accepts 30 coins; an unknown address is "invitation e-mailed", and
 * registering with it later makes the new account and each inviter friends.
 *
 */
package org.lorrilia.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FriendEndpoints {
	/** Coins for accepting a friend request (the app adds the same on its side). */
	static final int ACCEPT_CREDIT = 30;

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private FriendEndpoints() {
	}

	static void register(StandInServer s) {
		StandInServer.Store store = s.store;
		s.get("/relation/getrelationlist", r -> page(own(store, "relations", "Owner", r.param("un")), r,
				"Id", "Guester", "Type", "State", "Email"));
		s.get("/relation/getEmailInviteList", r -> page(own(store, "invites", "Inviter", r.param("un")), r,
				"Id", "Type", "State", "Created", "Email"));
		s.post("/relation/addrelation", r -> addRelation(store, r));
		s.get("/message/getlist", r -> page(own(store, "messages", "Receiver", r.param("un")), r,
				"Id", "Send", "Receiver", "Content", "Created", "State", "Type"));
		s.post("/message/accept", r -> accept(store, r));
		s.get("/message/getnewcount", r -> String.valueOf(pending(store, r.param("un")).size()));
	}

	/**
	 * em (the friend's e-mail), uid and un (who asks): "0" request sent, "1" already friends, "2" no
	 * account has that e-mail, so an invitation is e-mailed; "-1" no such account or no e-mail.
	 */
	static synchronized String addRelation(StandInServer.Store store, StandInServer.Request r) {
		Map<String, Object> me = store.account(r.param("un"));
		String email = r.param("em") == null ? "" : r.param("em").trim();
		if (me == null || email.isEmpty() || !String.valueOf(me.get("Id")).equals(r.param("uid"))) {
			return "-1";
		}
		String myName = (String) me.get("Username");
		Map<String, Object> friend = accountByEmail(store, email);
		if (friend == null) {
			invite(store, myName, email, 0);
			return "2";
		}
		String friendName = (String) friend.get("Username");
		Map<String, Object> relation = relation(store, myName, friendName);
		if (relation != null && Integer.valueOf(1).equals(relation.get("Type"))) {
			return "1";
		}
		invite(store, myName, email, 1);
		if (relation == null) {
			addFriend(store, myName, friend, 0);
		}
		if (find(store, "messages", "Send", myName, "Receiver", friendName, "State", 0) == null) {
			Map<String, Object> message = new LinkedHashMap<String, Object>();
			message.put("Id", store.nextId());
			message.put("Send", myName);
			message.put("Receiver", friendName);
			message.put("Content", myName + "请求加你为朋友");
			message.put("Created", now());
			message.put("State", 0);
			message.put("Type", 1);
			store.records("messages").add(message);
		}
		return "0";
	}

	/** snd, rcv, mid: the receiver accepts the pending request mid: "0" done, "1" no such pending request. */
	static synchronized String accept(StandInServer.Store store, StandInServer.Request r) {
		Map<String, Object> message = find(store, "messages", "Send", r.param("snd"), "Receiver", r.param("rcv"),
				"State", 0);
		Map<String, Object> sender = store.account(r.param("snd"));
		Map<String, Object> receiver = store.account(r.param("rcv"));
		if (message == null || !String.valueOf(message.get("Id")).equals(r.param("mid"))
				|| !Integer.valueOf(1).equals(message.get("Type")) || sender == null || receiver == null) {
			return "1";
		}
		message.put("State", 1);
		String senderName = (String) sender.get("Username");
		String receiverName = (String) receiver.get("Username");
		Map<String, Object> asked = relation(store, senderName, receiverName);
		if (asked == null) {
			addFriend(store, senderName, receiver, 1);
		} else {
			asked.put("Type", 1);
			asked.put("State", 1);
		}
		Map<String, Object> own = relation(store, receiverName, senderName);
		if (own == null) {
			addFriend(store, receiverName, sender, 1);
		} else {
			own.put("Type", 1);
			own.put("State", 1);
		}
		Map<String, Object> invite = find(store, "invites", "Inviter", senderName, "Email", receiver.get("Email"),
				"State", 0);
		if (invite != null) {
			invite.put("State", 1);
		}
		sender.put("Relation", StandInServer.whole(sender.get("Relation")) + 1);
		receiver.put("Relation", StandInServer.whole(receiver.get("Relation")) + 1);
		receiver.put("Credit", StandInServer.whole(receiver.get("Credit")) + ACCEPT_CREDIT);
		Map<String, Object> track = new LinkedHashMap<String, Object>();
		track.put("Username", receiverName);
		track.put("Tid", -1);
		track.put("Amount", ACCEPT_CREDIT);
		track.put("Memo", "添加朋友" + senderName);
		track.put("Created", now());
		store.records("credittracks").add(track);
		return "0";
	}

	/**
	 * A new account whose e-mail members invited joins as their friend: each invite is confirmed, both
	 * sides keep the relation and count it. Returns how many members had invited it.
	 */
	static int joinInviters(StandInServer.Store store, Map<String, Object> account) {
		int inviters = 0;
		String email = String.valueOf(account.get("Email")).trim();
		for (Map<String, Object> invite : new ArrayList<Map<String, Object>>(store.records("invites"))) {
			Map<String, Object> inviter = store.account((String) invite.get("Inviter"));
			if (inviter == null || !email.equalsIgnoreCase(String.valueOf(invite.get("Email")))) {
				continue;
			}
			invite.put("State", 1);
			addFriend(store, (String) inviter.get("Username"), account, 1);
			addFriend(store, (String) account.get("Username"), inviter, 1);
			inviter.put("Relation", StandInServer.whole(inviter.get("Relation")) + 1);
			inviters++;
		}
		return inviters;
	}

	/** The pending messages to un. */
	static List<Map<String, Object>> pending(StandInServer.Store store, String un) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> message : own(store, "messages", "Receiver", un)) {
			if (Integer.valueOf(0).equals(message.get("State"))) {
				list.add(message);
			}
		}
		return list;
	}

	/** idx (page from 0), ps: that page of the records, newest first, with only the given fields. */
	private static String page(List<Map<String, Object>> records, StandInServer.Request r, String... fields) {
		int idx = StandInServer.whole(r.param("idx"));
		int ps = StandInServer.whole(r.param("ps"));
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (int i = records.size() - 1 - idx * ps, n = 0; i >= 0 && n < ps; i--, n++) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			for (String field : fields) {
				item.put(field, records.get(i).get(field));
			}
			page.add(item);
		}
		return StandInServer.GSON.toJson(page);
	}

	/** The records of a kind whose field is the given user, oldest first. */
	private static List<Map<String, Object>> own(StandInServer.Store store, String kind, String field, String un) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> all = store.records(kind);
		synchronized (all) {
			for (Map<String, Object> record : all) {
				if (un != null && un.equals(record.get(field))) {
					list.add(record);
				}
			}
		}
		return list;
	}

	/** The first record of a kind matching every field/value pair, or null. */
	private static Map<String, Object> find(StandInServer.Store store, String kind, Object... pairs) {
		List<Map<String, Object>> all = store.records(kind);
		synchronized (all) {
			for (Map<String, Object> record : all) {
				boolean match = true;
				for (int i = 0; i < pairs.length; i += 2) {
					match &= pairs[i + 1] != null && pairs[i + 1].equals(record.get(pairs[i]));
				}
				if (match) {
					return record;
				}
			}
		}
		return null;
	}

	private static Map<String, Object> relation(StandInServer.Store store, String owner, String guester) {
		return find(store, "relations", "Owner", owner, "Guester", guester);
	}

	private static void addFriend(StandInServer.Store store, String owner, Map<String, Object> friend, int type) {
		Map<String, Object> relation = new LinkedHashMap<String, Object>();
		relation.put("Id", store.nextId());
		relation.put("Owner", owner);
		relation.put("Guester", friend.get("Username"));
		relation.put("Email", friend.get("Email"));
		relation.put("Type", type);
		relation.put("State", type);
		store.records("relations").add(relation);
	}

	private static void invite(StandInServer.Store store, String inviter, String email, int registered) {
		Map<String, Object> invite = find(store, "invites", "Inviter", inviter, "Email", email);
		if (invite == null) {
			invite = new LinkedHashMap<String, Object>();
			invite.put("Id", store.nextId());
			invite.put("Inviter", inviter);
			invite.put("Email", email);
			invite.put("State", 0);
			store.records("invites").add(invite);
		}
		invite.put("Type", registered);
		invite.put("Created", now());
	}

	static Map<String, Object> accountByEmail(StandInServer.Store store, String email) {
		synchronized (store.accounts) {
			for (Map<String, Object> account : store.accounts) {
				if (email.equalsIgnoreCase(String.valueOf(account.get("Email")))) {
					return account;
				}
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}
}
