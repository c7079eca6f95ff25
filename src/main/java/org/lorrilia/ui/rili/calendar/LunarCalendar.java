/*
 * Converts a Gregorian date into Chinese calendar text. getLunarDay uses ICU's ChineseCalendar
 * and, as a side effect, stores the lunar month in a public field. The ganzhi and build-day
 * methods all go through pillars. pillars finds the current solar term from the sun's apparent
 * longitude and counts days from a fixed 甲子 day. getYiJi is a table lookup keyed by the name
 * getBuildName returns.
 */
package org.lorrilia.ui.rili.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历与干支：农历日期由ChineseCalendar推算；年、月干支按立春和节气，日干支按日数推六十甲子；
 * 日十二建由日支和月支得出，宜忌查下面的表。
 */
public final class LunarCalendar {
	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月", "六月", "七月",
			"八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/** 日十二建，从日支与月支相同的“建”日数起 */
	private static final String[] BUILD_NAMES = { "建", "除", "满", "平", "定", "执", "破", "危", "成", "收",
			"开", "闭" };
	/** 十二建的宜（0）与忌（1），与BUILD_NAMES同序 */
	private static final String[][] YI_JI = {
			{ "出行 上任 会友 上书 见贵", "动土 开仓 嫁娶 纳采" },
			{ "除服 疗病 出行 拆卸 入宅", "求官 上任 开张 搬家 探病" },
			{ "祈福 祭祀 结亲 开市 交易", "服药 求医 栽种 动土 迁移" },
			{ "祭祀 修坟 涂泥 余事勿取", "移徙 入宅 嫁娶 开市 安葬" },
			{ "交易 立券 会友 签约 纳畜", "种植 置业 卖田 掘井 造船" },
			{ "祈福 祭祀 求子 结婚 立约", "开市 交易 搬家 远行" },
			{ "求医 赴考 祭祀 余事勿取", "动土 出行 移徙 开市 修造" },
			{ "经营 交易 求官 纳畜 动土", "登高 行船 安床 入宅 博彩" },
			{ "祈福 入学 开市 求医 成服", "词讼 安门 移徙" },
			{ "祭祀 求财 签约 嫁娶 订盟", "开市 安床 安葬 入宅 破土" },
			{ "疗病 结婚 交易 入仓 求职", "安葬 动土 针灸" },
			{ "祭祀 交易 收财 安葬", "宴会 安床 出行 嫁娶 移徙" } };

	/** 1949年10月1日是甲子日 */
	private static final long JIAZI_EPOCH_DAY = -7397;

	/** 最近一次getLunarDay推算出的农历月（1-12），还没有推算时为0 */
	public int lunarMonth = 0;

	/**
	 * 公历某日的农历写法：农历初一写月名（如“正月”、“闰四月”），其余写日名（如“十五”）。月份从1起，
	 * 0与13分别是上一年的十二月和下一年的一月。
	 */
	public final String getLunarDay(int year, int month, int day) {
		// GregorianCalendar把0月和13月折回相邻的年份；取中午，避开夏令时换日
		Date date = new GregorianCalendar(year, month - 1, day, 12, 0).getTime();
		ChineseCalendar lunar = new ChineseCalendar(date);
		// Written on every call, so two threads sharing one instance overwrite each other's value.
		lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		if (lunarDay == 1) {
			String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
			// A leap month has the same MONTH value as the month it repeats, so only the 闰 prefix
			// tells them apart.
			return leap + MONTH_NAMES[lunarMonth - 1];
		}
		if (lunarDay % 10 == 0) {
			// Day 10 gives 初十, day 20 gives DIGITS[1] plus 十, which is 二十, and day 30 gives 三十.
			return (lunarDay == 10 ? "初" : DIGITS[lunarDay / 10 - 1]) + "十";
		}
		// Day 3 gives 初三, 15 gives 十五 and 21 gives 廿一; lunarDay % 10 is 1 to 9 here, so the DIGITS
		// index stays in range.
		return DAY_TENS[lunarDay / 10] + DIGITS[lunarDay % 10 - 1];
	}

	/** 年干支，如1984年为甲子 */
	public static String getYearGanzhi(int year) {
		// For 1985, floorMod(1981, 60) is 1, giving 乙丑; floorMod keeps years before 4
		// non-negative.
		int index = Math.floorMod(year - 4, 60);
		return GAN[index % 10] + ZHI[index % 12];
	}

	/** 该年正月（寅月）的干支，按五虎遁由年干起 */
	public static String getMonthGanzhi(int year) {
		int yearStem = Math.floorMod(year - 4, 10);
		// The 寅 month stem is yearStem*2+2 mod 10, so 1984 (stem 0) gives 丙寅 and 1985 (stem 1)
		// gives 戊寅.
		return GAN[(yearStem * 2 + 2) % 10] + ZHI[2];
	}

	/** 某日的年、月、日干支，共六个字，如“甲辰丙寅甲辰” */
	public static String getGanzhi(Date date) {
		int[] p = pillars(date);
		return GAN[p[0]] + ZHI[p[1]] + GAN[p[2]] + ZHI[p[3]] + GAN[p[4]] + ZHI[p[5]];
	}

	/** 某日的日十二建：日支与月支相同为建，其后依次为除、满、平…… */
	public static String getBuildName(Date date) {
		int[] p = pillars(date);
		// A 寅 month branch (2) with a 卯 day branch (3) gives index 1, which is 除. floorMod keeps
		// the index in range when the day branch is below the month branch.
		return BUILD_NAMES[Math.floorMod(p[5] - p[3], 12)];
	}

	/** 十二建的宜（type为0）或忌（type为1），不认识的建名给空串 */
	public static String getYiJi(String buildName, int type) {
		for (int i = 0; i < BUILD_NAMES.length; i++) {
			if (BUILD_NAMES[i].equals(buildName))
				return YI_JI[i][type];
		}
		return "";
	}

	/**
	 * 年干、年支、月干、月支、日干、日支的序号。月以节为界，节当天算新月；年以立春为界。
	 */
	private static int[] pillars(Date date) {
		Calendar local = Calendar.getInstance();
		local.setTime(date);
		GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		// Copies the local calendar date onto UTC midnight, so the division below counts whole
		// days whatever the device time zone or time of day.
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		long epochDay = utc.getTimeInMillis() / 86400000L;

		// 这一天结束时（北京时间24时，即UTC 16时）太阳过了哪个节：立春315度，每30度一节
		double jd = epochDay + 2440587.5 + 16 / 24.0;
		// sunLongitude is not reduced to 0–360, and Java's % can return a negative value, hence
		// the add below. A longitude of 280 gives -35, then 325, which is month index 10 (子).
		double fromSpring = (sunLongitude(jd) - 315) % 360;
		if (fromSpring < 0)
			fromSpring += 360;
		// month runs from 0 for 寅 (立春 onward) to 11 for 丑 (小寒 to 立春).
		int month = (int) (fromSpring / 30);
		int year = local.get(Calendar.YEAR);
		// 一、二月里还在小寒到立春之间（子月、丑月）的日子属于上一年
		if (local.get(Calendar.MONTH) <= Calendar.FEBRUARY && month >= 10)
			year--;
		int yearStem = Math.floorMod(year - 4, 10);
		// Epoch day 19723 gives floorMod(27120, 60) = 0, a 甲子 day, just as JIAZI_EPOCH_DAY itself
		// does.
		int day = (int) Math.floorMod(epochDay - JIAZI_EPOCH_DAY, 60L);
		// The month stem steps on from the 寅 month stem by month, and the branch starts at 寅 (2)
		// for month 0.
		return new int[] { yearStem, Math.floorMod(year - 4, 12), (yearStem * 2 + 2 + month) % 10,
				(month + 2) % 12, day % 10, day % 12 };
	}

	/** 太阳视黄经（度），Meeus的低精度算法，误差约0.01度 */
	private static double sunLongitude(double jd) {
		// t counts Julian centuries from JD 2451545.0 (J2000.0).
		double t = (jd - 2451545.0) / 36525;
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double omega = Math.toRadians(125.04 - 1934.136 * t);
		// c is the equation of centre; the last two terms turn the true longitude into the
		// apparent one using omega.
		return l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
	}
}
