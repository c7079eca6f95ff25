/*
 * Stand-in for the app server's orders and for its pay hosts.
 * Orders live in store.records("orders"), as the app's PaymentOrder fields. An order is paid only
 * when the pay provider says so: here that is a test's own call (markPaid), or a coin payment
 * (creditpay takes the sum from the account's coins, or refuses). Member upgrades, sending the
 * reading and the paid-orders list go by that paid flag ("1").
 * pay.server.example issues UnionPay transaction numbers; https://payments.example issues WeChat
 * prepay orders, served over TLS on port 443 with a certificate made at start-up (the JVM's trust
 * store is pointed at it, as a device would trust the real host).
 */
package org.lorrilia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PaymentEndpoints {
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String[] TEXT_FIELDS = { "Id", "ProductName", "Status", "CreateDate", "Email", "SerialNum",
			"Description", "Type", "UserName", "Memo" };
	private static final String[] NUMBER_FIELDS = { "Quantity", "Payway", "Endpoint", "Payresult" };
	private static final String TLS_PASSWORD = "standin";

	private PaymentEndpoints() {
	}

	static void register(StandInServer s) {
		StandInServer.Store store = s.store;
		s.post("/user/addorder", r -> addOrder(store, r));
		s.post("/user/creditpay", r -> creditPay(store, r));
		s.post("/user/updateMember", r -> updateMember(store, r));
		s.post("/user/sendOrder", r -> sendOrder(store, r));
		s.get("/user/getPayedOrder", r -> payedOrders(store, r));
		s.post("/pay/getunpaytn", r -> unionPayNumber(store, r));
		s.get("/pay/getWxPayPrepay", r -> wxPrepay(store, r));
		startTls();
	}

	/** Tests only: the pay provider reports the newest order with this Id paid; false when there is none. */
	public static boolean markPaid(StandInServer.Store store, String orderId) {
		synchronized (store) {
			Map<String, Object> order = order(store, orderId);
			if (order == null) {
				return false;
			}
			order.put("Status", "1");
			order.put("Payresult", 1);
			return true;
		}
	}

	/** The fields of PaymentOrder; a second record of the same Id (another pay way) replaces the first. "0" stored. */
	private static String addOrder(StandInServer.Store store, StandInServer.Request r) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		for (String field : TEXT_FIELDS) {
			order.put(field, r.param(field));
		}
		for (String field : NUMBER_FIELDS) {
			order.put(field, StandInServer.integer(r.param(field)));
		}
		order.put("Sum", decimal(r.param("Sum")));
		order.put("Status", "0");
		order.put("Payresult", 0);
		List<Map<String, Object>> orders = store.records("orders");
		synchronized (store) {
			Map<String, Object> earlier = order(store, r.param("Id"));
			if (earlier != null && !"1".equals(earlier.get("Status"))) {
				orders.remove(earlier);
			}
			orders.add(order);
			// coins already taken for this order's account and type settle it
			Map<String, Object> coins = unusedCoinPayment(store, accountId(store, r.param("UserName")), r.param("Type"));
			if (coins != null && Integer.valueOf(4).equals(order.get("Payway"))) {
				coins.put("Used", true);
				order.put("Status", "1");
				order.put("Payresult", 1);
			}
		}
		return "0";
	}

	/** uid, sum (coins), type (order type): "0" paid, "1" too few coins, "-1" no such account. */
	private static String creditPay(StandInServer.Store store, StandInServer.Request r) {
		Integer uid = StandInServer.integer(r.param("uid"));
		Integer sum = StandInServer.integer(r.param("sum"));
		Map<String, Object> account = uid == null ? null : store.accountById(uid);
		if (account == null || sum == null || sum <= 0) {
			return "-1";
		}
		synchronized (store) {
			int credit = StandInServer.whole(account.get("Credit"));
			if (credit < sum) {
				return "1";
			}
			account.put("Credit", credit - sum);
			Map<String, Object> track = new LinkedHashMap<String, Object>();
			track.put("Username", account.get("Username"));
			track.put("Tid", -1);
			track.put("Amount", -sum);
			track.put("Memo", "金币支付");
			track.put("Created", new SimpleDateFormat(TIME).format(new Date()));
			store.records("credittracks").add(track);
			Map<String, Object> payment = new LinkedHashMap<String, Object>();
			payment.put("Uid", uid);
			payment.put("Type", r.param("type"));
			payment.put("Sum", sum);
			payment.put("Used", false);
			store.records("coinpayments").add(payment);
			// the account's newest unpaid coin order of that type is settled at once
			List<Map<String, Object>> orders = store.records("orders");
			synchronized (orders) {
				for (int i = orders.size() - 1; i >= 0; i--) {
					Map<String, Object> order = orders.get(i);
					if (String.valueOf(account.get("Username")).equals(order.get("UserName"))
							&& String.valueOf(r.param("type")).equals(order.get("Type"))
							&& Integer.valueOf(4).equals(order.get("Payway")) && "0".equals(order.get("Status"))) {
						order.put("Status", "1");
						order.put("Payresult", 1);
						payment.put("Used", true);
						break;
					}
				}
			}
		}
		return "0";
	}

	/**
	 * uid, tp (2 half a year, 3 a year), oid: "0" upgraded, "1" the order is not paid, "-1" bad request.
	 * CoinEndpoints.grantMembership gives the term and the grade.
	 */
	private static String updateMember(StandInServer.Store store, StandInServer.Request r) {
		Integer uid = StandInServer.integer(r.param("uid"));
		Integer tp = StandInServer.integer(r.param("tp"));
		Map<String, Object> account = uid == null ? null : store.accountById(uid);
		if (account == null || tp == null || (tp != 2 && tp != 3)) {
			return "-1";
		}
		synchronized (store) {
			Map<String, Object> order = order(store, r.param("oid"));
			boolean paid = order != null && "1".equals(order.get("Status"));
			if (!paid) {
				Map<String, Object> coins = unusedCoinPayment(store, uid, String.valueOf(tp));
				if (coins == null) {
					return "1";
				}
				coins.put("Used", true);
			}
			CoinEndpoints.grantMembership(account, tp);
		}
		return "0";
	}

	/** oid, em (blank: the order's e-mail): "0" the reading is sent, "1" no such paid order. */
	private static String sendOrder(StandInServer.Store store, StandInServer.Request r) {
		Map<String, Object> order = order(store, r.param("oid"));
		if (order == null || !"1".equals(order.get("Status"))) {
			return "1";
		}
		String to = r.param("em") == null || r.param("em").trim().isEmpty() ? (String) order.get("Email") : r.param("em");
		Map<String, Object> mail = new LinkedHashMap<String, Object>();
		mail.put("To", to);
		mail.put("OrderId", order.get("Id"));
		mail.put("Subject", order.get("ProductName"));
		mail.put("Body", order.get("Description"));
		store.records("mails").add(mail);
		return "0";
	}

	/** e: the paid orders placed with that e-mail, as PaymentOrder JSON. */
	private static String payedOrders(StandInServer.Store store, StandInServer.Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> orders = store.records("orders");
		synchronized (orders) {
			for (Map<String, Object> order : orders) {
				if (r.param("e") != null && r.param("e").equalsIgnoreCase(String.valueOf(order.get("Email")))
						&& "1".equals(order.get("Status"))) {
					list.add(order);
				}
			}
		}
		return StandInServer.GSON.toJson(list);
	}

	/** sum (cents), sb (subject), oid: a new UnionPay transaction number, or "" for a bad request. */
	private static String unionPayNumber(StandInServer.Store store, StandInServer.Request r) {
		Integer cents = StandInServer.integer(r.param("sum"));
		if (cents == null || cents <= 0 || r.param("sb") == null || r.param("sb").isEmpty()) {
			return "";
		}
		String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId();
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("Tn", tn);
		record.put("OrderId", r.param("oid"));
		record.put("Cents", cents);
		record.put("Subject", r.param("sb"));
		store.records("unionpay").add(record);
		return tn;
	}

	/** body, out_trade_no, total_fee (cents), detail...: a prepay order, or retcode -1 for a bad request. */
	private static String wxPrepay(StandInServer.Store store, StandInServer.Request r) throws Exception {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Integer fee = StandInServer.integer(r.param("total_fee"));
		if (fee == null || fee <= 0 || r.param("body") == null || r.param("body").isEmpty()) {
			answer.put("retcode", -1);
			answer.put("retmsg", "total_fee and body are required");
			return StandInServer.GSON.toJson(answer);
		}
		String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId();
		// A real WeChat appid is issued to the app by WeChat; here it is worked out from the
		// hashCode of the app parameter, so any app value, even a missing one, yields some id.
		answer.put("appid", "wx" + Integer.toHexString(String.valueOf(r.param("app")).hashCode()));
		answer.put("partnerid", "1900000109");
		answer.put("prepayid", prepayId);
		// WeChat's noncestr is a random string; here it is the first 16 hex digits of an MD5 of
		// the prepay id and the trade number, so the same pair always gives the same nonce.
		answer.put("noncestr", md5(prepayId + r.param("out_trade_no")).substring(0, 16));
		answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		answer.put("package", "Sign=WXPay");
		// WeChat Pay signs the parameters as key=value pairs sorted by key and joined by &, with
		// the merchant's API key appended, and then takes the upper-case MD5. This stub hashes the
		// map's toString with no key, so the value cannot be checked the way a WeChat signature
		// is.
		answer.put("sign", md5(answer.toString()).toUpperCase());
		Map<String, Object> record = new LinkedHashMap<String, Object>(answer);
		record.put("OrderId", r.param("out_trade_no"));
		record.put("Fee", fee);
		record.put("Body", r.param("body"));
		record.put("Detail", r.param("detail"));
		store.records("wxprepay").add(record);
		return StandInServer.GSON.toJson(answer);
	}

	/** The newest order with this Id. */
	private static Map<String, Object> order(StandInServer.Store store, String id) {
		List<Map<String, Object>> orders = store.records("orders");
		synchronized (orders) {
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (String.valueOf(id).equals(String.valueOf(orders.get(i).get("Id")))) {
					return orders.get(i);
				}
			}
		}
		return null;
	}

	private static Map<String, Object> unusedCoinPayment(StandInServer.Store store, Integer uid, String type) {
		List<Map<String, Object>> payments = store.records("coinpayments");
		synchronized (payments) {
			for (Map<String, Object> payment : payments) {
				if (uid != null && uid.equals(payment.get("Uid")) && String.valueOf(type).equals(payment.get("Type"))
						&& Boolean.FALSE.equals(payment.get("Used"))) {
					return payment;
				}
			}
		}
		return null;
	}

	private static Integer accountId(StandInServer.Store store, String username) {
		Map<String, Object> account = store.account(username);
		return account == null ? null : Integer.valueOf(StandInServer.whole(account.get("Id")));
	}

	private static Double decimal(String text) {
		try {
			return Double.valueOf(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * https://payments.example and https://api.crashlog.example: TLS on port 443 in front of the
	 * stand-in's port 80 (marked X-Forwarded-Proto: https), with a key made by the JDK's keytool for
	 * those host names. The JVM's default trust store becomes that key's
	 * store, so the app's HTTPS client (which checks certificates with the default trust) accepts it.
	 */
	private static void startTls() {
		try {
			File dir = Files.createTempDirectory("standin-tls").toFile();
			File keys = new File(dir, "payments.p12");
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "payments", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
					"CN=payments.example", "-ext", "SAN=dns:payments.example,dns:api.crashlog.example", "-storetype", "PKCS12", "-keystore",
					keys.getPath(), "-storepass", TLS_PASSWORD, "-keypass", TLS_PASSWORD).redirectErrorStream(true).start();
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keys)) {
				store.load(in, TLS_PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(store, TLS_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			System.setProperty("javax.net.ssl.trustStore", keys.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", TLS_PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

			InetAddress address = InetAddress.getByName("payments.example");
			HttpsServer server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(context));
			server.createContext("/", PaymentEndpoints::forward);
			server.setExecutor(StandInServer.daemons("stand-in-tls"));
			server.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in TLS cannot start", e);
		}
	}

	/** Passes a TLS request on to the plain server under the same host name, and its answer back. */
	private static void forward(HttpExchange exchange) throws java.io.IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "payments.example" : host.replaceAll(":\\d+$", "");
		String query = exchange.getRequestURI().getRawQuery();
		URL url = new URL("http://" + host + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		connection.setRequestMethod(exchange.getRequestMethod());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null) {
			connection.setRequestProperty("Content-Type", type);
		}
		connection.setRequestProperty("X-Forwarded-Proto", "https");
		if (body.length > 0) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(body);
		}
		int code = connection.getResponseCode();
		InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(answer);
		}
		String answerType = connection.getContentType();
		if (answerType != null) {
			exchange.getResponseHeaders().set("Content-Type", answerType);
		}
		exchange.sendResponseHeaders(code, answer.size() == 0 ? -1 : answer.size());
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer.toByteArray());
		}
	}
}
