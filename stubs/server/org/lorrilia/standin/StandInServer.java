/*
 * Stand-in for the app's own server, its pay hosts and its page hosts (none can be had here): a small
 * HTTP server on the JDK's com.sun.net.httpserver, started in-process by the tests and the start
 * command. stubs/hosts (given to the JVM as jdk.net.hosts.file) points the code's host names at the
 * address it listens on, port 80. The records it keeps live in its Store; each area of the app has its
 * endpoints in its own *Endpoints class, registered below.
 */
package org.lorrilia.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
	public static final Gson GSON = new Gson();

	/** Answers one request with the body: text (JSON, plain, HTML) or bytes. */
	public interface Handler {
		Object answer(Request request) throws Exception;
	}

	/** A request as the handlers read it. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		/** "https" when the request came through the TLS port, else "http". */
		public final String scheme;
		private final Map<String, String> params = new HashMap<String, String>();
		private final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Request(HttpExchange exchange, byte[] body) {
			method = exchange.getRequestMethod();
			String hostHeader = exchange.getRequestHeaders().getFirst("Host");
			host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
			path = exchange.getRequestURI().getRawPath();
			scheme = "https".equals(exchange.getRequestHeaders().getFirst("X-Forwarded-Proto")) ? "https" : "http";
			parseQuery(exchange.getRequestURI().getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
			} else if (body.length > 0) {
				parseQuery(new String(body, StandardCharsets.UTF_8));
			}
		}

		/** A query, form or multipart text field; null when absent. */
		public String param(String name) {
			return params.get(name);
		}

		/** The bytes of a multipart file field; null when absent. */
		public byte[] file(String name) {
			return files.get(name);
		}

		private void parseQuery(String query) {
			if (query == null || query.isEmpty()) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(decode(name), decode(value));
			}
		}

		private static String decode(String text) {
			try {
				return URLDecoder.decode(text, "UTF-8");
			} catch (Exception e) {
				// a value the app did not encode (a raw % or +) is kept as sent
				return text;
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + boundary)) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String content = part.substring(split + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				String name = between(head, "name=\"", "\"");
				if (name == null) {
					continue;
				}
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (head.contains("filename=\"")) {
					files.put(name, bytes);
				} else {
					params.put(name, new String(bytes, StandardCharsets.UTF_8));
				}
			}
		}

		private static String between(String text, String start, String end) {
			int i = text.indexOf(start);
			if (i < 0) {
				return null;
			}
			int j = text.indexOf(end, i + start.length());
			return j < 0 ? null : text.substring(i + start.length(), j);
		}
	}

	/** The records the server keeps, shared by all endpoints. */
	public static final class Store {
		public final List<Map<String, Object>> accounts = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
		private final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<String, List<Map<String, Object>>>();
		private int nextId = 1001;

		public synchronized Map<String, Object> account(String username) {
			for (Map<String, Object> account : accounts) {
				if (username != null && username.equals(account.get("Username"))) {
					return account;
				}
			}
			return null;
		}

		public synchronized Map<String, Object> accountById(int id) {
			for (Map<String, Object> account : accounts) {
				if (Integer.valueOf(id).equals(account.get("Id"))) {
					return account;
				}
			}
			return null;
		}

		/** Adds an account with a new Id and returns it. */
		public synchronized Map<String, Object> newAccount(Map<String, Object> fields) {
			Map<String, Object> account = new HashMap<String, Object>(fields);
			account.put("Id", nextId++);
			accounts.add(account);
			return account;
		}

		/** A new id for any record. */
		public synchronized int nextId() {
			return nextId++;
		}

		/** The records of one kind ("orders", "messages", ...), created empty on first use. */
		public List<Map<String, Object>> records(String kind) {
			return records.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
		}

		public synchronized void reset() {
			accounts.clear();
			records.clear();
		}
	}

	private static StandInServer instance;

	public final Store store = new Store();
	private final Map<String, Handler> getRoutes = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> postRoutes = new ConcurrentHashMap<String, Handler>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	/** Starts the server once per JVM and returns it. */
	public static synchronized StandInServer start() {
		if (instance == null) {
			try {
				instance = new StandInServer(listenAddress());
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server cannot listen", e);
			}
		}
		return instance;
	}

	/** The address stubs/hosts (jdk.net.hosts.file) gives the code's host names. */
	private static InetAddress listenAddress() throws IOException {
		String hostsFile = System.getProperty("jdk.net.hosts.file");
		String address = "127.0.0.1";
		if (hostsFile != null && Files.exists(Paths.get(hostsFile))) {
			for (String line : Files.readAllLines(Paths.get(hostsFile))) {
				if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
					address = line.trim().split("\\s+")[0];
					break;
				}
			}
		}
		return InetAddress.getByAddress(InetAddress.getByName(address).getAddress());
	}

	private StandInServer(InetAddress address) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		server.createContext("/", this::handle);
		server.setExecutor(daemons("stand-in-server"));
		server.start();
		UserEndpoints.register(this);
		CoinEndpoints.register(this);
		SettingsEndpoints.register(this);
		ArticleEndpoints.register(this);
		FriendEndpoints.register(this);
		FateEndpoints.register(this);
		AccountEndpoints.register(this);
		PaymentEndpoints.register(this);
		NameEndpoints.register(this);
		BaziEndpoints.register(this);
	}

	/** Threads that answer requests and do not keep the JVM alive. */
	static java.util.concurrent.Executor daemons(String name) {
		return java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		});
	}

	/** A number sent as text, null when absent or not a number. */
	static Integer integer(String text) {
		try {
			return Integer.valueOf(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** A stored number (Integer, or Double after JSON) or a number sent as text, 0 when absent or not a number. */
	static int whole(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		Integer n = value == null ? null : integer(value.toString());
		return n == null ? 0 : n;
	}

	public void get(String path, Handler handler) {
		getRoutes.put(path, handler);
	}

	public void post(String path, Handler handler) {
		postRoutes.put(path, handler);
	}

	/** "METHOD host/path?query" of each request served, oldest first. */
	public List<String> log() {
		return log;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		Request request = new Request(exchange, body);
		String query = exchange.getRequestURI().getRawQuery();
		log.add(request.method + " " + request.host + request.path + (query == null ? "" : "?" + query));
		Handler handler = ("POST".equals(request.method) ? postRoutes : getRoutes).get(request.path);
		int code = 200;
		Object answer;
		if (handler == null) {
			code = 404;
			answer = "no such path";
		} else {
			try {
				answer = handler.answer(request);
			} catch (Exception e) {
				code = 500;
				answer = String.valueOf(e);
			}
		}
		String text = answer instanceof byte[] ? null : String.valueOf(answer == null ? "" : answer);
		byte[] bytes = text == null ? (byte[]) answer : text.getBytes(StandardCharsets.UTF_8);
		String type = text == null ? "application/octet-stream"
				: text.startsWith("{") || text.startsWith("[") ? "application/json"
				: text.startsWith("<") ? "text/html" : "text/plain";
		exchange.getResponseHeaders().set("Content-Type", text == null ? type : type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
