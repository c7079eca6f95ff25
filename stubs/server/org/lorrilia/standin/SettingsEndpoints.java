/*
 * Stand-in for what the settings list and the update check reach besides the version
 * answer (UserEndpoints): the download of the stand-in's own release named in that answer, the
 * feedback mail (/user/smail), the portal's help and intro pages, and the crash-report host that
 * ACRA posts to. Mails and crash reports are kept as records ("mails", "bugs").
 */
package org.lorrilia.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class SettingsEndpoints {
	private SettingsEndpoints() {
	}

	/** The path of the release that the version answer's DownloadUrl names. */
	static final String DOWNLOAD_PATH = "/download/lorrilia-" + UserEndpoints.VERSION_NAME + ".apk";

	/** When the stand-in's release was built (2014-06-01). */
	private static final long RELEASE_TIME = 1401580800000L;

	static void register(StandInServer s) {
		StandInServer.Store store = s.store;
		s.get(DOWNLOAD_PATH, r -> release());
		s.get("/user/smail", r -> mail(store, r));
		s.get("/home/help", r -> page("应用操作说明", "左边菜单选择算命、运势、起名、合婚等功能；右边菜单是你的账号、金币和消息。"));
		s.get("/home/intro", r -> page("服务说明", "八字算命、每天运势、姓名分析、宝宝起名、八字合婚和风水择日，部分服务需要登录或开通会员。"));
		s.post("/Bug/ReportBug", r -> bug(store, r));
	}

	/** The release as a package (a zip, as an apk is) naming its version, padded to some 200 KB so the download shows progress. */
	private static byte[] release() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.setLevel(0);
			zip.putNextEntry(entry("version.txt"));
			zip.write(("versionCode=" + UserEndpoints.VERSION_CODE + "\nversionName=" + UserEndpoints.VERSION_NAME + "\n")
					.getBytes(StandardCharsets.UTF_8));
			// classes.dex holds filler bytes, not Dalvik code, and the zip has no
			// AndroidManifest.xml and no signature. Unlike a real release, Android will not
			// install this package; only its download and its size behave like one.
			zip.putNextEntry(entry("classes.dex"));
			byte[] block = new byte[1024];
			for (int i = 0; i < 200; i++) {
				for (int j = 0; j < block.length; j++) {
					block[j] = (byte) (i * 31 + j);
				}
				zip.write(block);
			}
		}
		return bytes.toByteArray();
	}

	/** An entry of the release, dated the same each time, so that every download of it gives the same bytes. */
	private static ZipEntry entry(String name) {
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(RELEASE_TIME);
		return entry;
	}

	/** t (kind), c (the feedback text), m (the sender's contact mail): "0" kept for the staff, "1" without text or sender. */
	private static String mail(StandInServer.Store store, StandInServer.Request r) {
		String content = r.param("c");
		String sender = r.param("m");
		if (content == null || content.trim().isEmpty() || sender == null || sender.trim().isEmpty()) {
			return "1";
		}
		Map<String, Object> mail = new LinkedHashMap<String, Object>();
		mail.put("Type", r.param("t"));
		mail.put("Content", content);
		mail.put("Sender", sender);
		store.records("mails").add(mail);
		return "0";
	}

	private static String page(String title, String text) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + text + "</p></body></html>";
	}

	/** ACRA's form: kept with its stack trace and app version; "OK" once kept, "ERROR" without a stack trace. */
	private static String bug(StandInServer.Store store, StandInServer.Request r) {
		if (r.param("STACK_TRACE") == null) {
			return "ERROR";
		}
		Map<String, Object> bug = new LinkedHashMap<String, Object>();
		bug.put("Host", r.host);
		bug.put("Scheme", r.scheme);
		bug.put("StackTrace", r.param("STACK_TRACE"));
		bug.put("AppVersionCode", r.param("APP_VERSION_CODE"));
		store.records("bugs").add(bug);
		return "OK";
	}
}
