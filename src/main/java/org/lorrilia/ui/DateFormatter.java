/*
 * Converts dates between the lunar and Gregorian calendars by counting days from one fixed base
 * date. toLunar measures the days from the base and subtracts whole lunar years and months read
 * from lunarInfo. toSolar adds up lunar years and months to the target and moves forward that many
 * days from the base. Both keep the hour and set the solar flag, and formatDate uses toSolar to
 * print any date as yyyy-MM-dd. Years must lie within the table, 1880 to 2079, or the lookups run
 * past the array.
 */
package org.lorrilia.ui;

import java.util.Calendar;
import java.util.TimeZone;

import org.lorrilia.model.LunarDate;

/**
 * 农历与公历互换。lunarInfo 每项是一个农历年（从1880年起）：低4位为闰月月份（0为无闰月），
 * 第16位为闰月大小（1为30天），第15位到第4位依次为正月到十二月的大小（1为30天，0为29天）。
 */
public final class DateFormatter {

	/** 农历1880年到2079年，每年一项 */
	public static final long[] lunarInfo = new long[] {
			0x0b690, 0x057a7, 0x055b0, 0x025d0, 0x095b5, 0x092b0, 0x0a950, 0x0d954, 0x0b4a0, 0x0b55c, // 1880-1889
			0x0ad50, 0x055b0, 0x02776, 0x02570, 0x052b0, 0x0aab5, 0x06950, 0x06ca0, 0x0baa3, 0x0ab50, // 1890-1899
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977, // 1910-1919
			0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
			0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570, // 1980-1989
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0, // 1990-1999
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
			0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930, // 2010-2019
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520, // 2020-2029
			0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
			0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
	};

	/** lunarInfo 的第一年 */
	private static final int FIRST_YEAR = 1880;
	/** 农历1880年正月初一是公历1880年2月10日 */
	private static final int BASE_YEAR = 1880, BASE_MONTH = 2, BASE_DAY = 10;
	/**
	 * This is a long, so offset * DAY_MILLIS in toSolar is computed in long and cannot overflow
	 * int.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private DateFormatter() {
	}

	/** 农历 year 年闰哪个月，没有闰月返回0 */
	public static int leapMonth(int year) {
		return (int) (lunarInfo[year - FIRST_YEAR] & 0xf);
	}

	/** 农历 year 年闰月的天数，没有闰月返回0 */
	public static int leapMonthDays(int year) {
		if (leapMonth(year) == 0)
			return 0;
		return (lunarInfo[year - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	/** 农历 year 年 month 月（不是闰月）的天数 */
	public static int monthDays(int year, int month) {
		// Month m is tested with bit 0x10000 >> m: month 1 uses 0x8000 and month 12 uses 0x10. The
		// twelve month bits therefore sit between the leap-month nibble and the leap-size bit.
		return (lunarInfo[year - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	/** 农历 year 年的总天数 */
	private static int yearDays(int year) {
		int days = leapMonthDays(year);
		for (int month = 1; month <= 12; month++)
			days += monthDays(year, month);
		return days;
	}

	/** 公历日期在 UTC 下的毫秒数，只用来数两天之间差几天 */
	private static long solarMillis(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// clear() drops the current time of day, so each date maps to midnight UTC. UTC has no
		// daylight saving, so every day is exactly DAY_MILLIS long and the division in toLunar is
		// exact.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}

	/** 公历日期转农历，时辰不变 */
	public static LunarDate toLunar(LunarDate solar) {
		int offset = (int) ((solarMillis(solar.getYear(), solar.getMonth(), solar.getDay())
				- solarMillis(BASE_YEAR, BASE_MONTH, BASE_DAY)) / DAY_MILLIS);
		int year = FIRST_YEAR;
		// The walk stops at the table's last year, so yearDays is never asked for a year past the
		// array.
		while (year < FIRST_YEAR + lunarInfo.length - 1 && offset >= yearDays(year)) {
			offset -= yearDays(year);
			year++;
		}
		int leapMonth = leapMonth(year);
		int month = 1;
		int leap = 0;
		for (; month <= 12; month++) {
			if (offset < monthDays(year, month))
				break;
			offset -= monthDays(year, month);
			// 闰月紧跟在同名的月份后面
			if (month == leapMonth) {
				// For example, with leapMonth 4, an offset left over after regular month 4 but
				// smaller than the leap month's length lands in the leap month, so leap becomes 1
				// and month stays 4.
				if (offset < leapMonthDays(year)) {
					leap = 1;
					break;
				}
				offset -= leapMonthDays(year);
			}
		}
		LunarDate lunar = new LunarDate(year, month);
		lunar.setLeap(leap);
		// offset now counts days into the month from 0, so adding 1 gives the day number; the base
		// date itself gives offset 0 and day 1.
		lunar.setDay(offset + 1);
		lunar.setHour(solar.getHour());
		lunar.setSolar(false);
		return lunar;
	}

	/** 农历日期转公历，时辰不变；这一年没有这个闰月时按平月算 */
	public static LunarDate toSolar(LunarDate lunar) {
		int year = lunar.getYear();
		int offset = 0;
		for (int y = FIRST_YEAR; y < year; y++)
			offset += yearDays(y);
		int leapMonth = leapMonth(year);
		for (int month = 1; month < lunar.getMonth(); month++) {
			offset += monthDays(year, month);
			if (month == leapMonth)
				offset += leapMonthDays(year);
		}
		// The leap month follows the regular month of the same number, so a leap date first skips
		// that regular month's days.
		if (lunar.getLeap() == 1 && lunar.getMonth() == leapMonth)
			offset += monthDays(year, leapMonth);
		offset += lunar.getDay() - 1;

		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// For example, lunar 1880, month 1, day 1 gives offset 0 and so 1880-02-10.
		calendar.setTimeInMillis(solarMillis(BASE_YEAR, BASE_MONTH, BASE_DAY) + offset * DAY_MILLIS);
		LunarDate solar = new LunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		solar.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		solar.setHour(lunar.getHour());
		solar.setSolar(true);
		return solar;
	}

	/** 生日存成公历 yyyy-MM-dd，农历日期先转成公历 */
	public static String formatDate(LunarDate date) {
		LunarDate solar = date.isSolar() ? date : toSolar(date);
		// %02d pads month and day, so 1880, 2, 10 prints as "1880-02-10".
		return String.format("%d-%02d-%02d", solar.getYear(), solar.getMonth(), solar.getDay());
	}
}
