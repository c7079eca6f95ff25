/*
 * Stand-in for the app server's name rating (/name/getName) and baby naming
 * (/name/getGoodNames): a plain replacement, not the real art. The five grids (天格 人格 地格 外格 总格)
 * follow the usual stroke sums and the 81-number table, the three luck rows the five-element relation
 * of the grids; strokes come from a small table of common characters (others get a number worked out
 * from the character). The score adds what the birthday and sex sent make of the name, so two
 * requests that differ get different answers.
 */
package org.lorrilia.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class NameEndpoints {
	/** 简体, 繁体, 拼音, 康熙笔画 of common surnames and of the characters names are made from. */
	private static final String CHARACTERS = "张張zhang11 王王wang4 李李li7 赵趙zhao14 刘劉liu15 陈陳chen16 杨楊yang13 "
			+ "黄黃huang12 吴吳wu7 周周zhou8 徐徐xu10 孙孫sun10 马馬ma10 朱朱zhu6 胡胡hu11 林林lin8 郭郭guo15 何何he7 "
			+ "高高gao10 罗羅luo20 浩浩hao11 宇宇yu6 轩軒xuan10 博博bo12 文文wen4 明明ming8 俊俊jun9 杰傑jie12 "
			+ "涛濤tao18 鹏鵬peng19 睿睿rui14 泽澤ze17 晨晨chen11 豪豪hao14 然然ran12 伟偉wei11 峰峰feng10 凯凱kai12 "
			+ "欣欣xin8 怡怡yi9 婷婷ting12 雅雅ya12 静靜jing16 琳琳lin13 悦悅yue11 思思si9 涵涵han12 梦夢meng14 "
			+ "雨雨yu8 佳佳jia8 诗詩shi13 瑶瑤yao15 萱萱xuan15 妍妍yan7 晴晴qing12 兰蘭lan23";
	private static final String MALE_POOL = "浩宇轩博文明俊杰涛鹏睿泽晨豪然伟峰凯";
	private static final String FEMALE_POOL = "欣怡婷雅静琳悦思涵梦雨佳诗瑶萱妍晴兰";
	/** 吉 (J), 半吉 (B) or 凶 (X) of the numbers 1..81. */
	private static final String EIGHTY_ONE = "JXJXJJJJXXJXJXJJJJXXJXJJJXXXJXJJJXJXJBJXJXXXJXJJXXBJXXBXJBXXJXJXJXJJXXBXJXJXBXXXJ";
	private static final String BIG_LUCK = ",1,11,15,16,21,23,24,31,32,33,41,45,48,52,61,63,65,67,81,";
	private static final String BIG_BAD = ",4,10,20,34,40,44,60,70,80,";
	private static final String[] NUMBER_WORDS = { "大凶之数，须防变故", "多有波折，宜守不宜攻", "小有波折，宜稳中求进", "吉凶参半，先苦后甜", "吉祥之数，稳健发展",
			"大吉之数，万事如意" };
	/** Element of a grid by its last digit: 1,2 木; 3,4 火; 5,6 土; 7,8 金; 9,0 水. */
	private static final String ELEMENTS = "木火土金水";

	private static final Map<Character, String[]> TABLE = new HashMap<Character, String[]>();
	static {
		for (String entry : CHARACTERS.split(" ")) {
			String pinyin = entry.substring(2).replaceAll("[0-9]", "");
			String strokes = entry.substring(2 + pinyin.length());
			TABLE.put(entry.charAt(0), new String[] { String.valueOf(entry.charAt(1)), pinyin, strokes });
		}
	}

	private NameEndpoints() {
	}

	static void register(StandInServer s) {
		s.get("/name/getName", NameEndpoints::rate);
		s.get("/name/getGoodNames", NameEndpoints::goodNames);
	}

	/** x surname, n given name, s sex, b birthday (yyyy-MM-dd), h hour, m minute. */
	private static Object rate(StandInServer.Request r) {
		String xing = r.param("x"), ming = r.param("n");
		int[] grids = grids(xing, ming);
		String[] names = { "天格", "人格", "地格", "外格", "总格" };
		String[] keys = { "TianGe", "RenGe", "DiGe", "WaiGe", "ZongGe" };
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("Xings", characters(xing));
		answer.put("Mings", characters(ming));
		for (int i = 0; i < 5; i++) {
			int level = level(grids[i]);
			answer.put(keys[i], names[i] + ";" + grids[i] + ";" + NUMBER_WORDS[level] + ";" + level);
		}
		answer.put("PingFen", String.valueOf(score(xing, ming, r.param("s"), r.param("b"))));
		// 基础运: 人格 to 地格; 成功运: 天格 to 人格; 社交运: 人格 to 外格
		answer.put("JiChuYun", luck("基础运", grids[1], grids[2]));
		answer.put("ChengGongYun", luck("成功运", grids[0], grids[1]));
		answer.put("SheJiaoYun", luck("社交运", grids[1], grids[3]));
		return StandInServer.GSON.toJson(answer);
	}

	/** x surname, b birthday, g a character every name holds, e characters none holds, s sex, c length. */
	private static Object goodNames(StandInServer.Request r) {
		String xing = r.param("x"), sex = r.param("s"), birthday = r.param("b");
		String fixed = r.param("g") == null ? "" : r.param("g");
		String excluded = r.param("e") == null ? "" : r.param("e");
		int length = Integer.parseInt(r.param("c"));
		String pool = "女".equals(sex) ? FEMALE_POOL : MALE_POOL;
		Random random = new Random((xing + birthday + sex).hashCode());
		List<String> candidates = new ArrayList<String>();
		for (int i = 0; i < pool.length(); i++) {
			String a = pool.substring(i, i + 1);
			if (length == 1) {
				candidates.add(fixed.isEmpty() ? a : fixed);
				continue;
			}
			char b = pool.charAt(random.nextInt(pool.length()));
			candidates.add(fixed.isEmpty() ? a + b : (random.nextBoolean() ? fixed + a : a + fixed));
		}
		List<Map<String, Object>> names = new ArrayList<Map<String, Object>>();
		for (String ming : candidates) {
			boolean taken = false;
			for (Map<String, Object> name : names)
				taken |= name.get("Ming").equals(ming);
			if (taken || ming.length() != length || ming.chars().anyMatch(c -> excluded.indexOf(c) >= 0)) {
				continue;
			}
			Map<String, Object> name = new LinkedHashMap<String, Object>();
			name.put("Ming", ming);
			name.put("Score", score(xing, ming, sex, birthday));
			names.add(name);
		}
		names.sort((a, b) -> (Integer) b.get("Score") - (Integer) a.get("Score"));
		return StandInServer.GSON.toJson(names.subList(0, Math.min(12, names.size())));
	}

	private static int strokes(char c) {
		String[] known = TABLE.get(c);
		return known != null ? Integer.parseInt(known[2]) : c % 17 + 4;
	}

	private static int sum(String text) {
		int total = 0;
		for (char c : text.toCharArray())
			total += strokes(c);
		return total;
	}

	/** 天格, 人格, 地格, 外格, 总格. */
	private static int[] grids(String xing, String ming) {
		int tian = xing.length() == 1 ? sum(xing) + 1 : sum(xing);
		int ren = strokes(xing.charAt(xing.length() - 1)) + strokes(ming.charAt(0));
		int di = ming.length() == 1 ? sum(ming) + 1 : sum(ming);
		int zong = sum(xing) + sum(ming);
		return new int[] { tian, ren, di, Math.max(2, zong - ren + 1), zong };
	}

	/** 0 大凶 .. 5 大吉 of a number, by the 81-number table. */
	private static int level(int number) {
		int n = (number - 1) % 80 + 1;
		if (BIG_LUCK.contains("," + n + ","))
			return 5;
		if (BIG_BAD.contains("," + n + ","))
			return 0;
		char mark = EIGHTY_ONE.charAt(n - 1);
		return mark == 'J' ? 4 : mark == 'B' ? 3 : 1;
	}

	private static char element(int number) {
		return ELEMENTS.charAt(((number + 9) % 10) / 2);
	}

	/** "title;relation of the two grids' elements;吉 or 凶". */
	private static String luck(String title, int from, int to) {
		int a = ELEMENTS.indexOf(element(from)), b = ELEMENTS.indexOf(element(to));
		if (a == b)
			return title + ";" + element(from) + element(to) + "比和，顺遂安稳;吉";
		if ((a + 1) % 5 == b || (b + 1) % 5 == a)
			return title + ";" + element(from) + element(to) + "相生，得助有成;吉";
		return title + ";" + element(from) + element(to) + "相克，多费周折;凶";
	}

	/** The five grids' luck, and whether the birth year's element and the sex suit the 人格. */
	private static int score(String xing, String ming, String sex, String birthday) {
		int[] grids = grids(xing, ming);
		int total = 0;
		for (int grid : grids)
			total += level(grid);
		int yearElement = Math.floorMod(Integer.parseInt(birthday.substring(0, 4)) - 4, 10) / 2;
		int ren = ELEMENTS.indexOf(element(grids[1]));
		int bonus = (yearElement == ren || (yearElement + 1) % 5 == ren) ? 6 : 0;
		bonus += ("男".equals(sex) == (grids[1] % 2 == 1)) ? 3 : 0;
		return Math.min(100, 55 + total * 3 / 2 + bonus);
	}

	/** "简/繁/拼音/简体笔画/康熙笔画/五行/吉凶" of each character, joined by "|". */
	private static String characters(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] known = TABLE.get(c);
			int strokes = strokes(c);
			// Both the 简体笔画 and the 康熙笔画 fields get the one Kangxi-table count here, though the
			// two counts differ for many characters (张 has 7 strokes, 張 11); for a character not
			// in the table, the 繁 field repeats the character itself and the pinyin field is a
			// dash.
			out.append(out.length() == 0 ? "" : "|").append(c).append('/').append(known == null ? c : known[0])
					.append('/').append(known == null ? "—" : known[1]).append('/').append(strokes).append('/')
					.append(strokes).append('/').append(element(strokes)).append('/')
					.append(level(strokes) >= 3 ? "吉" : "凶");
		}
		return out.toString();
	}
}
