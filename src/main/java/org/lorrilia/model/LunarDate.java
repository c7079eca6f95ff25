/*
 * Holds a lunar or solar date with an even-numbered hour, and converts it to and from a Chinese
 * display string; it can also parse a plain solar timestamp. format() picks one of twelve two-hour
 * periods by hour / 2, and the String constructor reverses that mapping, so a formatted value
 * parses back to the same fields.
 */
package org.lorrilia.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class LunarDate implements Serializable {

	private int year;

	private int month;

	private int day;

	private int hour;

	/**
	 * format() prints the leap marker only when this equals 1, and any other value counts as not
	 * leap.
	 */
	private int leap;

	private boolean solar;

	public final int getYear() {
		return this.year;
	}

	public final void setYear(final int year) {
		this.year = year;
	}

	public final int getMonth() {
		return this.month;
	}

	public final void setMonth(final int month) {
		this.month = month;
	}

	public final int getDay() {
		return this.day;
	}

	public final void setDay(final int day) {
		this.day = day;
	}

	public final int getHour() {
		return this.hour;
	}

	public final void setHour(final int hour) {
		this.hour = hour;
	}

	public final int getLeap() {
		return this.leap;
	}

	public final void setLeap(final int leap) {
		this.leap = leap;
	}

	public final boolean isSolar() {
		return this.solar;
	}

	public final void setSolar(final boolean solar) {
		this.solar = solar;
	}

	public LunarDate() {

	}

	public LunarDate(final int year, final int month) {

		this.year = year;
		this.month = month;
		this.leap = 0;
	}

	public LunarDate(final String date) {

		// text produced by format(), e.g. "农历:2000年闰4月5日07-09辰时"
		if (!date.contains(" ") || date.contains("历")) {
			// Traced on the example: year 2000, leap 1, month 4, day 5, and the hour text 07
			// becomes 8 after the shift below.
			this.leap = 0;
			this.year = Integer.parseInt(date.substring(date.indexOf(":") + 1, date.indexOf("年")));
			if (date.contains("闰")) {
				this.leap = 1;
				this.month =
						Integer.parseInt(date.substring(date.indexOf("闰") + 1, date.indexOf("月")));
			} else
				this.month =
						Integer.parseInt(date.substring(date.indexOf("年") + 1, date.indexOf("月")));
			this.day = Integer.parseInt(date.substring(date.indexOf("月") + 1, date.indexOf("日")));
			this.hour =
					Integer.parseInt(date.substring(date.indexOf("日") + 1, date.indexOf("-")));
			// Adding one turns the period's start hour back into the even hour format() expects: 7
			// becomes 8, and 23 becomes 24, which the modulo wraps to 0 for the 23-01 period.
			this.hour++;
			this.hour = this.hour % 24;
			this.solar = date.contains("公历");
		} else { // 公历
			final SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			Date date1 = null;
			try {
				date1 = simpleDate.parse(date);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			final Calendar localTime = Calendar.getInstance();
			localTime.setTime(date1);
			this.solar = true;
			this.year = localTime.get(Calendar.YEAR);
			this.month = localTime.get(Calendar.MONTH) + 1;
			this.day = localTime.get(Calendar.DAY_OF_MONTH);
			this.hour = localTime.get(Calendar.HOUR_OF_DAY);
			// Odd hours round up to the next even hour, so 7 becomes 8 and 23 becomes 0, which
			// keeps hour / 2 inside the twelve-entry table.
			this.hour = (this.hour + this.hour % 2) % 24;
		}
	}

	public final String format() {

		final String type = this.solar ? "公历" : "农历";
		final String leap = this.leap == 1 ? "闰" : "";
		final String timer[] =
				{ "23-01子时", "01-03丑时", "03-05寅时", "05-07卯时", "07-09辰时", "09-11巳时", "11-13午时",
					"13-15未时", "15-17申时", "17-19酉时", "19-21戌时", "21-23亥时" };
		// hour must lie in 0..23, since a larger value indexes past the twelve entries and throws.
		return String.format("%s:%s年%s%s月%s日%s", type, this.year, leap, month, day, timer[hour / 2]);
	}
}
