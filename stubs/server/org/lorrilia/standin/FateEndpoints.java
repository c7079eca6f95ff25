/*
 * Stand-in for the app server's reckoning of fortunes (/yunshi) and lucky days (/zeri):
 * a plain replacement, not the real art. The calendar parts are real (the sexagenary cycle of year,
 * month, day and hour, nayin, zodiac animal, star sign, the day's clash and sha direction); the scores
 * are worked out from the request's own fields (birthday, sex, name, hour, date, facing), so two
 * requests that differ get different answers.
 */
package org.lorrilia.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FateEndpoints {
	static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
	/** The element of each heavenly stem. */
	static final String STEM_ELEMENTS = "木木火火土土金金水水";
	/** Nayin of each pair of the sixty (甲子乙丑 海中金 ...). */
	static final String[] NAYIN = { "海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金",
			"杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木", "壁上土", "金箔金", "覆灯火",
			"天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水" };
	/** The facings the app sends (array int_room_type_en) and the direction each sits in. */
	static final String FACINGS = "S,SW,W,NW,N,NE,E,SE";
	static final String[] MATTERS = { "宜出行、会友，忌争执", "宜签约、求财，忌借贷", "宜读书、进修，忌冒进", "宜静养、整理，忌远行",
			"宜表白、相亲，忌猜疑", "宜投资、理财，忌冲动消费" };
	static final String[] TEMPERS = { "心态平和，遇事从容", "思绪活跃，灵感不断", "情绪起伏，宜多休息", "斗志旺盛，敢作敢为",
			"心思细腻，体贴他人", "略显急躁，凡事三思" };
	/** Day of the sexagenary cycle that 1949-10-01 was: 甲子. */
	private static final long JIAZI_DAY = new Calendar.Builder().setDate(1949, Calendar.OCTOBER, 1).build()
			.getTimeInMillis();

	private FateEndpoints() {
	}

	static void register(StandInServer s) {
		s.get("/yunshi/getDayYun", FateEndpoints::day);
		s.get("/yunshi/getWeekYun", FateEndpoints::week);
		s.get("/yunshi/getMonthYun", FateEndpoints::month);
		s.get("/yunshi/getYearYun", FateEndpoints::year);
		s.get("/zeri/getXuanZeRiKe", FateEndpoints::luckyDays);
		s.get("/zeri/getRiPan", FateEndpoints::dayChart);
		s.get("/zeri/getfullsha", FateEndpoints::monthSha);
	}

	// ---- /yunshi: b birthday, s sex, x surname, n name, h hour, m minute, d the day asked about ----

	/** The person the fortune is for, from the request's fields. */
	private static String person(StandInServer.Request r) {
		return r.param("b") + "|" + r.param("s") + "|" + r.param("x") + r.param("n") + "|" + r.param("h") + ":"
				+ r.param("m");
	}

	/** A score 0..10 for one person, one day and one side of life (财, 事业, 姻缘). */
	static int score(String who, String day, String side) {
		int h = (who + "#" + day + "#" + side).hashCode();
		h ^= h >>> 16;
		h *= 0x45d9f3b;
		h ^= h >>> 16;
		return Math.floorMod(h, 11);
	}

	private static Calendar asked(StandInServer.Request r) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(r.param("d")));
		return c;
	}

	private static String ymd(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Year, month and day of the birthday b; null when the profile has none (a bad one is refused). */
	private static int[] birth(StandInServer.Request r) {
		String b = r.param("b");
		if (b == null || b.isEmpty() || b.equals("null")) {
			return null;
		}
		Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(b);
		if (!m.find()) {
			throw new IllegalArgumentException("birthday b=" + b);
		}
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)) };
	}

	private static String pick(String[] texts, String who, String when) {
		return texts[Math.floorMod((who + when).hashCode(), texts.length)];
	}

	/** The zodiac animal of the birth year, the star sign of the birthday. */
	private static void signs(Map<String, Object> answer, StandInServer.Request r) {
		int[] b = birth(r);
		answer.put("Animal", ANIMALS.charAt(Math.floorMod(b[0] - 4, 12)) + "");
		answer.put("Sign", starSign(b[1], b[2]));
	}

	static String starSign(int month, int day) {
		String[] signs = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
				"射手座", "摩羯座" };
		int[] starts = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		return signs[day >= starts[month - 1] ? month : month - 1];
	}

	private static Object day(StandInServer.Request r) throws ParseException {
		if (birth(r) == null) {
			return "null";
		}
		String who = person(r);
		Calendar c = asked(r);
		String d = ymd(c);
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		signs(a, r);
		a.put("ShiXiang", a.remove("Animal") + "：" + pick(MATTERS, who, d));
		a.put("XinXingShiXiang", a.remove("Sign") + "：" + pick(TEMPERS, who, d));
		a.put("GongLi", new SimpleDateFormat("yyyy年M月d日").format(c.getTime()));
		a.put("NongLi", yearGanZhi(c.get(Calendar.YEAR)) + "年" + monthGanZhi(c) + "月");
		int cai = score(who, d, "财"), shiye = score(who, d, "事业"), yinyuan = score(who, d, "姻缘");
		a.put("CaiYun", cai);
		a.put("ShiYeYun", shiye);
		a.put("YinYuanYun", yinyuan);
		a.put("GanZhi", dayGanZhi(c) + "日");
		a.put("TotalScore", (cai + shiye + yinyuan) * 10 / 3);
		return StandInServer.GSON.toJson(a);
	}

	private static Object week(StandInServer.Request r) throws ParseException {
		if (birth(r) == null) {
			return "null";
		}
		String who = person(r);
		Calendar c = asked(r);
		// the week runs Sunday to Saturday, as the app's plot labels it
		c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
		String first = ymd(c);
		List<Integer> cai = new ArrayList<Integer>(), shiye = new ArrayList<Integer>(), yinyuan = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++) {
			String d = ymd(c);
			cai.add(score(who, d, "财"));
			shiye.add(score(who, d, "事业"));
			yinyuan.add(score(who, d, "姻缘"));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		c.add(Calendar.DAY_OF_MONTH, -1);
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("WeekDay", first + "至" + ymd(c));
		a.put("CaiYun", cai);
		a.put("ShiYeYun", shiye);
		a.put("YinYuanYun", yinyuan);
		a.put("TotalCaiYun", mean(cai));
		a.put("TotalShiYeYun", mean(shiye));
		a.put("TotalYinYuanYun", mean(yinyuan));
		a.put("TotalScore", (mean(cai) + mean(shiye) + mean(yinyuan)) * 10 / 3);
		return StandInServer.GSON.toJson(a);
	}

	private static Object month(StandInServer.Request r) throws ParseException {
		if (birth(r) == null) {
			return "null";
		}
		String who = person(r);
		Calendar c = asked(r);
		c.set(Calendar.DAY_OF_MONTH, 1);
		int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<Integer> yun = new ArrayList<Integer>(), cai = new ArrayList<Integer>(), shiye = new ArrayList<Integer>(),
				yinyuan = new ArrayList<Integer>();
		String monthKey = new SimpleDateFormat("yyyy-MM").format(c.getTime());
		for (int i = 0; i < days; i++) {
			String d = ymd(c);
			cai.add(score(who, d, "财"));
			shiye.add(score(who, d, "事业"));
			yinyuan.add(score(who, d, "姻缘"));
			yun.add((cai.get(i) + shiye.get(i) + yinyuan.get(i)) / 3);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		c.add(Calendar.DAY_OF_MONTH, -1);
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		signs(a, r);
		a.put("ShiXiang", a.remove("Animal") + "：" + pick(MATTERS, who, monthKey));
		a.put("XinXingShiXiang", a.remove("Sign") + "：" + pick(TEMPERS, who, monthKey));
		a.put("Desc", String.format("%d年,%d月运势,%s月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				monthGanZhi(c)));
		a.put("TotalCaiYun", mean(cai));
		a.put("TotalShiYeYun", mean(shiye));
		a.put("TotalYinYuanYun", mean(yinyuan));
		a.put("Yun", yun);
		a.put("WeekdayOffset", offset);
		a.put("TotalScore", mean(yun) * 10);
		return StandInServer.GSON.toJson(a);
	}

	private static Object year(StandInServer.Request r) throws ParseException {
		if (birth(r) == null) {
			return "null";
		}
		String who = person(r);
		int y = asked(r).get(Calendar.YEAR);
		List<Integer> yun = new ArrayList<Integer>(), cai = new ArrayList<Integer>(), shiye = new ArrayList<Integer>(),
				yinyuan = new ArrayList<Integer>();
		for (int month = 1; month <= 12; month++) {
			String key = y + "-" + month;
			cai.add(score(who, key, "财"));
			shiye.add(score(who, key, "事业"));
			yinyuan.add(score(who, key, "姻缘"));
			yun.add((cai.get(month - 1) + shiye.get(month - 1) + yinyuan.get(month - 1)) / 3);
		}
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("Desc", String.format("%d年（%s年）运势", y, yearGanZhi(y)));
		a.put("TotalScore", mean(yun) * 10);
		a.put("Yun", yun);
		a.put("TotalCaiYun", mean(cai));
		a.put("TotalShiYeYun", mean(shiye));
		a.put("TotalYinYuanYun", mean(yinyuan));
		a.put("ShiXiang", pick(MATTERS, who, "" + y));
		a.put("XinXingShiXiang", pick(TEMPERS, who, "" + y));
		return StandInServer.GSON.toJson(a);
	}

	private static int mean(List<Integer> values) {
		int sum = 0;
		for (int v : values) {
			sum += v;
		}
		return Math.round((float) sum / values.size());
	}

	// ---- the sexagenary cycle (the year and month change on 1 January and the 1st, a stand-in's
	// simplification of 立春 and the solar terms) ----

	static int yearIndex(int year) {
		return Math.floorMod(year - 4, 60);
	}

	static String yearGanZhi(int year) {
		return ganZhi(yearIndex(year));
	}

	static String monthGanZhi(Calendar c) {
		int branch = (c.get(Calendar.MONTH) + 1) % 12;
		int stem = Math.floorMod((yearIndex(c.get(Calendar.YEAR)) % 10) * 2 + 2 + Math.floorMod(branch - 2, 12), 10);
		return "" + STEMS.charAt(stem) + BRANCHES.charAt(branch);
	}

	static int dayIndex(Calendar c) {
		Calendar noon = new Calendar.Builder().setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).setTimeOfDay(12, 0, 0).build();
		return (int) Math.floorMod(TimeUnit.MILLISECONDS.toDays(noon.getTimeInMillis() - JIAZI_DAY), 60L);
	}

	static String dayGanZhi(Calendar c) {
		return ganZhi(dayIndex(c));
	}

	static String hourGanZhi(Calendar c) {
		int branch = ((c.get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
		int stem = ((dayIndex(c) % 10) * 2 + branch) % 10;
		return "" + STEMS.charAt(stem) + BRANCHES.charAt(branch);
	}

	static String ganZhi(int index) {
		return "" + STEMS.charAt(index % 10) + BRANCHES.charAt(index % 12);
	}

	static int indexOf(String ganZhi) {
		for (int i = 0; i < 60; i++) {
			if (ganZhi(i).equals(ganZhi)) {
				return i;
			}
		}
		throw new IllegalArgumentException(ganZhi);
	}

	/** The sha direction of a day branch: 申子辰 south, 寅午戌 north, 巳酉丑 east, 亥卯未 west. */
	static String sha(char branch) {
		return "南东北西".charAt(BRANCHES.indexOf(branch) % 4) + "";
	}

	/** A day and hour's fitness 0..10 for a facing: the hour pillar against the facing, scored. */
	static int fitness(String facing, String pillars) {
		return score(facing, pillars, "择日");
	}

	// ---- /zeri ----

	/** The reckoning's calendar covers 1901 to 2099; a date outside it is refused (HTTP 500). */
	private static Calendar covered(Calendar c) {
		if (c.get(Calendar.YEAR) < 1901 || c.get(Calendar.YEAR) > 2099) {
			throw new IllegalArgumentException("no calendar for " + c.get(Calendar.YEAR));
		}
		return c;
	}

	/** s facing, bd and ed yyyy-MM-dd: the day-and-hour courses in the range fit for the facing. */
	private static Object luckyDays(StandInServer.Request r) throws ParseException {
		String facing = r.param("s");
		if (FACINGS.indexOf(String.valueOf(facing)) < 0) {
			throw new IllegalArgumentException("facing s=" + facing);
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(in.parse(r.param("bd")));
		Date end = in.parse(r.param("ed"));
		covered(c);
		Calendar last = Calendar.getInstance();
		last.setTime(end);
		covered(last);
		List<String> rows = new ArrayList<String>();
		SimpleDateFormat out = new SimpleDateFormat("yyyy年MM月dd日HH时");
		while (!c.getTime().after(end) && rows.size() < 60) {
			for (int hour = 0; hour < 24; hour += 2) {
				c.set(Calendar.HOUR_OF_DAY, hour);
				String pillars = yearGanZhi(c.get(Calendar.YEAR)) + monthGanZhi(c) + dayGanZhi(c) + hourGanZhi(c);
				int fit = fitness(facing, pillars);
				// the day's sha must not fall on the facing's side
				if (fit >= 9 && !facing.contains(shaLetter(dayGanZhi(c).charAt(1)))) {
					rows.add(out.format(c.getTime()) + ";" + pillars + ";" + (fit == 10 ? "大吉" : "吉"));
				}
			}
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return StandInServer.GSON.toJson(rows);
	}

	private static String shaLetter(char branch) {
		return "SENW".charAt(BRANCHES.indexOf(branch) % 4) + "";
	}

	/** s facing, d yyyy年MM月dd日HH时: the four pillars of that hour and their reading for the facing. */
	private static Object dayChart(StandInServer.Request r) throws ParseException {
		String facing = r.param("s");
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy年MM月dd日HH时").parse(r.param("d")));
		covered(c);
		String[] pillars = { yearGanZhi(c.get(Calendar.YEAR)), monthGanZhi(c), dayGanZhi(c), hourGanZhi(c) };
		String bazi = pillars[0] + pillars[1] + pillars[2] + pillars[3];
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("Bazi", bazi);
		// day, month, year
		String[] order = { pillars[2], pillars[1], pillars[0] };
		List<Integer> numbers = new ArrayList<Integer>();
		List<String> elements = new ArrayList<String>();
		List<String> nayin = new ArrayList<String>();
		for (String p : order) {
			int i = indexOf(p);
			numbers.add((i + FACINGS.indexOf(facing)) % 9 + 1);
			elements.add(STEM_ELEMENTS.charAt(i % 10) + "");
			nayin.add(NAYIN[i / 2]);
		}
		a.put("ShenShu", numbers);
		a.put("WuHang", elements);
		a.put("WuXing", nayin);
		List<String> verdicts = new ArrayList<String>();
		char dayBranch = pillars[2].charAt(1);
		verdicts.add(String.format("%s日冲%s（%s），煞%s", pillars[2], ANIMALS.charAt((BRANCHES.indexOf(dayBranch) + 6) % 12),
				BRANCHES.charAt((BRANCHES.indexOf(dayBranch) + 6) % 12), sha(dayBranch)));
		int fit = fitness(facing, bazi);
		verdicts.add(facing.contains(shaLetter(dayBranch)) ? "坐向犯煞，不宜用事"
				: fit >= 9 ? "此日课与坐向相合，吉" : fit >= 5 ? "此日课平稳，可用" : "此日课与坐向不合，不宜");
		a.put("PingJian", verdicts);
		return StandInServer.GSON.toJson(a);
	}

	/** d yyyy-MM-dd HH:mm:ss: each day of that month with its pillar, clash and sha. */
	private static Object monthSha(StandInServer.Request r) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.param("d")));
		covered(c);
		c.set(Calendar.DAY_OF_MONTH, 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < days; i++) {
			String day = dayGanZhi(c);
			int clash = (BRANCHES.indexOf(day.charAt(1)) + 6) % 12;
			rows.add(String.format("%d月%d日 %s日 冲%s 煞%s", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), day,
					ANIMALS.charAt(clash), sha(day.charAt(1))));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return StandInServer.GSON.toJson(rows);
	}
}
