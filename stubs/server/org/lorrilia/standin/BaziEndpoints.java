/*
 * Stand-in for the app server's bazi reckoning (/bazi, FortuneApi) and the marriage-match
 * pages (fortune.example/hehun): a plain replacement, not the real art. The four pillars come from the
 * sexagenary cycle of FateEndpoints (year and month change on 1 January and the 1st); the ten gods,
 * hidden stems, life stages, void branches, combinations and decade pillars follow the usual tables;
 * the readings, year verdicts and scores are worked out from those, so every answer follows from the
 * request's own fields (b birthday yyyy-MM-dd, s sex, x surname, n name, h hour, m minute).
 */
package org.lorrilia.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BaziEndpoints {
	private static final String STEMS = FateEndpoints.STEMS;
	private static final String BRANCHES = FateEndpoints.BRANCHES;
	/** Elements in producing order: wood makes fire makes earth makes metal makes water. */
	private static final String ELEMENTS = "木火土金水";
	/** The element of each branch. */
	private static final String BRANCH_ELEMENTS = "水土木木土火火土金金土水";
	/** Hidden stems of each branch, main stem first. */
	private static final String[] HIDDEN = { "癸", "己癸辛", "甲丙戊", "乙", "戊乙癸", "丙庚戊", "丁己", "己丁乙", "庚壬戊", "辛",
			"戊辛丁", "壬甲" };
	/** Ten gods by element step from the day master (same, made by it, ruled by it, ruling it, making it). */
	private static final String[][] GODS = { { "比肩", "劫财" }, { "食神", "伤官" }, { "偏财", "正财" }, { "七杀", "正官" },
			{ "偏印", "正印" } };
	private static final String[] STAGES = { "长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养" };
	/** Branch where each stem's life begins (長生). */
	private static final String BIRTH_BRANCH = "亥午寅酉寅酉巳子申卯";
	private static final String[] STEM_PAIRS = { "甲己合", "乙庚合", "丙辛合", "丁壬合", "戊癸合", "甲庚冲", "乙辛冲", "丙壬冲", "丁癸冲" };
	private static final String[] BRANCH_PAIRS = { "子丑合", "寅亥合", "卯戌合", "辰酉合", "巳申合", "午未合", "子午冲", "丑未冲",
			"寅申冲", "卯酉冲", "辰戌冲", "巳亥冲" };
	private static final String[] NATURE = { "仁厚正直，积极进取，有主见", "热情开朗，礼貌周到，做事急于求成", "诚实稳重，守信重诺，略显固执",
			"刚毅果断，重义气，言语直率", "聪明灵活，善于应变，思虑较多" };
	private static final String[] ORGANS = { "肝胆", "心脏与血脉", "脾胃", "肺与呼吸道", "肾与泌尿" };

	private BaziEndpoints() {
	}

	static void register(StandInServer s) {
		s.get("/bazi/getPaiPan", r -> StandInServer.GSON.toJson(chart(new Person(r))));
		s.get("/bazi/getSiXiang", r -> StandInServer.GSON.toJson(personality(new Person(r))));
		s.get("/bazi/getLiuNian", r -> StandInServer.GSON.toJson(years(new Person(r))));
		s.get("/bazi/getYunShi", r -> StandInServer.GSON.toJson(trend(new Person(r))));
		s.get("/hehun/mp", BaziEndpoints::personPage);
		s.get("/hehun/ahehun", BaziEndpoints::matchPage);
	}

	/** One person's chart, worked out from the request. */
	static final class Person {
		final boolean male;
		final Calendar birth;
		/** Pillars as sexagenary indexes, in the app's order: hour, month, day, year. */
		final int[] pillars = new int[4];
		final int dayStem;

		Person(StandInServer.Request r) {
			this(r.param("b"), r.param("h"), r.param("s"));
		}

		Person(String birthday, String hour, String sex) {
			String[] ymd = String.valueOf(birthday).trim().split("\\D+");
			birth = new Calendar.Builder().setDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1,
					Integer.parseInt(ymd[2])).setTimeOfDay(Integer.parseInt(hour.trim()), 0, 0).build();
			male = "男".equals(sex);
			pillars[0] = FateEndpoints.indexOf(FateEndpoints.hourGanZhi(birth));
			pillars[1] = FateEndpoints.indexOf(FateEndpoints.monthGanZhi(birth));
			pillars[2] = FateEndpoints.dayIndex(birth);
			pillars[3] = FateEndpoints.yearIndex(birth.get(Calendar.YEAR));
			dayStem = pillars[2] % 10;
		}

		int birthYear() {
			return birth.get(Calendar.YEAR);
		}

		/** The eight characters' elements: four stems and the four branches. */
		int[] elementCounts() {
			int[] counts = new int[5];
			for (int p : pillars) {
				counts[stemElement(p % 10)]++;
				counts[ELEMENTS.indexOf(BRANCH_ELEMENTS.charAt(p % 12))]++;
			}
			return counts;
		}

		/** Strong when the day master's own and its making element hold at least half the characters. */
		boolean strong() {
			int[] counts = elementCounts();
			int self = stemElement(dayStem);
			return counts[self] + counts[(self + 4) % 5] >= 4;
		}

		/** Decade pillars from the month pillar: forward for a yang-year man or a yin-year woman. */
		int[] decades() {
			boolean forward = (pillars[3] % 2 == 0) == male;
			int[] decades = new int[8];
			for (int i = 0; i < 8; i++) {
				decades[i] = Math.floorMod(pillars[1] + (forward ? i + 1 : -i - 1), 60);
			}
			return decades;
		}

		/** Age (whole years) at which the first decade pillar starts, 1..9. */
		int startAge() {
			return 1 + (pillars[1] + pillars[2]) % 9;
		}

		String god(int stem) {
			return tenGod(dayStem, stem);
		}
	}

	static int stemElement(int stem) {
		return stem / 2;
	}

	static String tenGod(int dayStem, int stem) {
		int step = Math.floorMod(stemElement(stem) - stemElement(dayStem), 5);
		return GODS[step][(stem % 2 == dayStem % 2) ? 0 : 1];
	}

	private static String join(List<String> parts, String separator) {
		return String.join(separator, parts);
	}

	static Map<String, Object> chart(Person p) {
		List<String> mainStars = new ArrayList<String>(), stems = new ArrayList<String>(),
				branches = new ArrayList<String>(), hidden = new ArrayList<String>(), secondary = new ArrayList<String>(),
				stages = new ArrayList<String>(), voids = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			int pillar = p.pillars[i];
			stems.add(STEMS.charAt(pillar % 10) + "");
			branches.add(BRANCHES.charAt(pillar % 12) + "");
			mainStars.add(i == 2 ? (p.male ? "元男" : "元女") : p.god(pillar % 10));
			String h = HIDDEN[pillar % 12];
			hidden.add(h);
			List<String> gods = new ArrayList<String>();
			for (char c : h.toCharArray()) {
				gods.add(p.god(STEMS.indexOf(c)));
			}
			secondary.add(join(gods, " "));
			stages.add(stage(p.dayStem, pillar % 12));
			int xun = pillar - pillar % 10;
			voids.add("" + BRANCHES.charAt((xun + 10) % 12) + BRANCHES.charAt((xun + 11) % 12));
		}
		int[] counts = p.elementCounts();
		int self = stemElement(p.dayStem);
		boolean strong = p.strong();
		String monthGod = p.god(STEMS.indexOf(HIDDEN[p.pillars[1] % 12].charAt(0)));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("ZhuXing", join(mainStars, ","));
		answer.put("TianGan", join(stems, ","));
		answer.put("DiZhi", join(branches, ","));
		answer.put("CangGan", join(hidden, ","));
		answer.put("FuXing", join(secondary, ";"));
		answer.put("XingYun", join(stages, ","));
		answer.put("KongWan", join(voids, ","));
		Calendar start = (Calendar) p.birth.clone();
		start.add(Calendar.YEAR, p.startAge());
		start.add(Calendar.MONTH, p.pillars[0] % 12);
		answer.put("JiaoYunShiJian", String.format("%tY-%<tm-%<td %<tH:%<tM", start));
		char monthBranch = BRANCHES.charAt(p.pillars[1] % 12);
		answer.put("WuXing", monthBranch + "月" + BRANCH_ELEMENTS.charAt(p.pillars[1] % 12) + "旺");
		answer.put("QiangRuo", strong ? "身强" : "身弱");
		answer.put("GeJu", monthGod.startsWith("比") || monthGod.startsWith("劫") ? "" : monthGod);
		// 身强取克泄，身弱取生扶
		answer.put("YongShen", "" + ELEMENTS.charAt(strong ? (self + 3) % 5 : (self + 4) % 5));
		answer.put("XiShen", "" + ELEMENTS.charAt(strong ? (self + 1) % 5 : self));
		answer.put("JiShen", "" + ELEMENTS.charAt(strong ? (self + 4) % 5 : (self + 3) % 5));
		answer.put("Mu", String.valueOf(counts[0]));
		answer.put("Huo", String.valueOf(counts[1]));
		answer.put("Tu", String.valueOf(counts[2]));
		answer.put("Jin", String.valueOf(counts[3]));
		answer.put("Shui", String.valueOf(counts[4]));
		answer.put("TianGanHeChong", pairs(STEM_PAIRS, join(stems, "")));
		answer.put("DiZhiHeChong", pairs(BRANCH_PAIRS, join(branches, "")));
		List<String> decades = new ArrayList<String>();
		for (int d : p.decades()) {
			decades.add(FateEndpoints.ganZhi(d));
		}
		answer.put("DaYun", join(decades, ","));
		return answer;
	}

	/** Life stage of a day stem at a branch: yang stems count forward from their birth branch, yin backward. */
	static String stage(int stem, int branch) {
		int birth = BRANCHES.indexOf(BIRTH_BRANCH.charAt(stem));
		int step = stem % 2 == 0 ? branch - birth : birth - branch;
		return STAGES[Math.floorMod(step, 12)];
	}

	/** The combinations and clashes found among the characters, space separated. */
	private static String pairs(String[] table, String characters) {
		List<String> found = new ArrayList<String>();
		for (String pair : table) {
			if (characters.indexOf(pair.charAt(0)) >= 0 && characters.indexOf(pair.charAt(1)) >= 0) {
				found.add(pair);
			}
		}
		return join(found, " ");
	}

	static Map<String, Object> personality(Person p) {
		int[] counts = p.elementCounts();
		int self = stemElement(p.dayStem);
		int weakest = 0;
		for (int i = 1; i < 5; i++) {
			if (counts[i] < counts[weakest]) {
				weakest = i;
			}
		}
		int wealth = counts[(self + 2) % 5], office = counts[(self + 3) % 5], print = counts[(self + 4) % 5];
		int spouse = p.male ? wealth : office;
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("XingGe", String.format("日主%s属%s，%s；%s。", STEMS.charAt(p.dayStem), ELEMENTS.charAt(self),
				NATURE[self], p.strong() ? "身强，自信独立" : "身弱，谦和重情"));
		answer.put("XueLi", print >= 2 ? "印星有力，读书顺利，利于深造" : print == 1 ? "印星一见，学业中上，宜专精一门" : "印星不现，宜早学技艺，以实干成事");
		answer.put("CaiFuShiYe", wealth >= 2 ? "财星得地，善于经营，宜从商理财" : office >= 2 ? "官星有力，适合仕途或在大机构发展" : "财官平平，宜凭专长稳步积累");
		answer.put("LiuQin", counts[self] >= 3 ? "兄弟朋友多，得其帮扶，也有竞争" : "六亲缘分平和，凡事多靠自己");
		answer.put("JiBing", String.format("五行%s最弱，宜注意%s", ELEMENTS.charAt(weakest), ORGANS[weakest]));
		answer.put("HunYin", spouse >= 2 ? "配偶星多见，异性缘佳，宜专一" : spouse == 1 ? "配偶星清，婚姻和顺" : "配偶星不现，宜晚婚");
		return answer;
	}

	/** Verdict of a year by the ten god of its stem. */
	private static String verdict(String god) {
		if (god.equals("正财") || god.equals("正官") || god.equals("正印") || god.equals("食神")) {
			return "吉，" + god + "当令，诸事顺遂";
		}
		if (god.equals("七杀") || god.equals("劫财") || god.equals("伤官")) {
			return "凶，" + god + "临身，宜守不宜攻";
		}
		return "平，" + god + "之年，稳中求进";
	}

	/** Score 0..10 of a year: its stem's ten god plus the decade pillar in force. */
	private static int yearScore(Person p, int year) {
		int yearStem = FateEndpoints.yearIndex(year) % 10;
		String god = p.god(yearStem);
		int score = verdict(god).startsWith("吉") ? 7 : verdict(god).startsWith("凶") ? 3 : 5;
		int age = year - p.birthYear();
		if (age >= p.startAge()) {
			int decade = p.decades()[Math.min(7, (age - p.startAge()) / 10)];
			String decadeGod = p.god(decade % 10);
			score += verdict(decadeGod).startsWith("吉") ? 2 : verdict(decadeGod).startsWith("凶") ? -2 : 0;
		}
		score += BRANCHES.charAt(FateEndpoints.yearIndex(year) % 12) == BRANCHES.charAt(p.pillars[3] % 12) ? -1 : 0;
		return Math.max(0, Math.min(10, score));
	}

	/** Twelve years from this one, each with its age, ganzhi, decade pillar and verdict. */
	static List<Map<String, Object>> years(Person p) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int now = Calendar.getInstance().get(Calendar.YEAR);
		for (int year = now; year < now + 12; year++) {
			int age = year - p.birthYear() + 1;
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("Nian", String.valueOf(year));
			info.put("Sui", String.valueOf(age));
			info.put("NianGanZhi", FateEndpoints.yearGanZhi(year));
			int index = (age - 1 - p.startAge()) / 10;
			info.put("DaYun", age - 1 < p.startAge() ? "未交运" : FateEndpoints.ganZhi(p.decades()[Math.min(7, index)]));
			info.put("Desc", verdict(p.god(FateEndpoints.yearIndex(year) % 10)) + "，运势" + yearScore(p, year) + "分");
			list.add(info);
		}
		return list;
	}

	/** Scores of ages 0..80, keyed "0".."80", values as text. */
	static Map<String, Object> trend(Person p) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		for (int age = 0; age <= 80; age++) {
			answer.put(String.valueOf(age), String.valueOf(yearScore(p, p.birthYear() + age)));
		}
		return answer;
	}

	// ---- fortune.example pages: they show what they were asked for ----

	private static String describe(StandInServer.Request r, String prefix) {
		Person p = new Person(r.param(prefix + "b"), r.param(prefix + "h"), r.param(prefix + "s"));
		List<String> pillars = new ArrayList<String>();
		for (int i : new int[] { 3, 1, 2, 0 }) { // year, month, day, hour
			pillars.add(FateEndpoints.ganZhi(p.pillars[i]));
		}
		return String.format("<p>%s%s（%s），%s %s:%s 生，八字：%s</p>", r.param(prefix + "x"), r.param(prefix + "n"),
				r.param(prefix + "s"), r.param(prefix + "b"), r.param(prefix + "h"), r.param(prefix + "m"),
				join(pillars, " "));
	}

	private static Object personPage(StandInServer.Request r) {
		return "<html><body><h3>命盘</h3>" + describe(r, "") + "</body></html>";
	}

	private static Object matchPage(StandInServer.Request r) {
		Person man = new Person(r.param("b"), r.param("h"), r.param("s"));
		Person woman = new Person(r.param("lb"), r.param("lh"), r.param("ls"));
		String yearPair = pairs(BRANCH_PAIRS, "" + BRANCHES.charAt(man.pillars[3] % 12) + BRANCHES.charAt(woman.pillars[3] % 12));
		int score = 60 + Math.floorMod(man.pillars[2] - woman.pillars[2], 30) + (yearPair.endsWith("合") ? 10 : 0)
				- (yearPair.endsWith("冲") ? 10 : 0);
		return "<html><body><h3>合婚</h3>" + describe(r, "") + describe(r, "l") + "<p>年支：" + (yearPair.isEmpty() ? "无合无冲" : yearPair)
				+ "，合婚评分：" + Math.min(100, score) + "</p></body></html>";
	}
}
