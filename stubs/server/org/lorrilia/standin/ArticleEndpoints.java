/*
 * Stand-in for the app server's article list (home screen and 命理文章): the articles are the
 * stand-in's own data, articles.json beside this file, served newest first in pages. The article pages
 * themselves are on portal.example, which Robolectric's WebView only records; their pictures
 * (portal.example/article/image/<Thumb_Media_Id>) are drawn here.
 */
package org.lorrilia.standin;

import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ArticleEndpoints {
	private ArticleEndpoints() {
	}

	static void register(StandInServer s) {
		s.get("/Article/getArticleList", ArticleEndpoints::page);
		try {
			for (Map<String, Object> article : articles()) {
				s.get("/article/image/" + article.get("Thumb_Media_Id"), ArticleEndpoints::image);
			}
		} catch (Exception e) {
			throw new IllegalStateException("stand-in articles unreadable", e);
		}
	}

	/** An article's picture on portal.example: a PNG coloured after its thumb id. */
	static byte[] image(StandInServer.Request r) throws Exception {
		BufferedImage picture = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
		int colour = r.path.hashCode() & 0xFFFFFF;
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				picture.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", out);
		return out.toByteArray();
	}

	/** idx (page, from 0), ps (page size): that page of the articles, newest first; [] past the end. */
	static String page(StandInServer.Request r) throws Exception {
		int idx = StandInServer.whole(r.param("idx"));
		int ps = StandInServer.whole(r.param("ps"));
		List<Map<String, Object>> all = articles();
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		if (idx >= 0 && ps > 0) {
			for (int i = idx * ps; i < all.size() && i < (idx + 1) * ps; i++) {
				page.add(all.get(i));
			}
		}
		return StandInServer.GSON.toJson(page);
	}

	/** The data file, read on each request; found beside stubs/hosts, else from the project folder. */
	static List<Map<String, Object>> articles() throws Exception {
		String hosts = System.getProperty("jdk.net.hosts.file");
		Path file = hosts == null ? null
				: Paths.get(hosts).resolveSibling("server/org/lorrilia/standin/articles.json");
		if (file == null || !Files.exists(file)) {
			file = Paths.get("stubs/server/org/lorrilia/standin/articles.json");
		}
		List<Map<String, Object>> list = StandInServer.GSON.fromJson(
				new String(Files.readAllBytes(file), StandardCharsets.UTF_8),
				new TypeToken<List<Map<String, Object>>>() { }.getType());
		for (Map<String, Object> article : list) {
			article.put("Id", ((Number) article.get("Id")).intValue());
			article.put("UpdateTime", ((Number) article.get("UpdateTime")).longValue());
		}
		list.sort(Comparator.comparing((Map<String, Object> a) -> (Long) a.get("UpdateTime")).reversed());
		return list;
	}
}
