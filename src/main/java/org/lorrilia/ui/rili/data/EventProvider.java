/*
 * Reads the bundled event list on every getEvents call and returns the days in one Gregorian month
 * that carry an event, keeping only the date, not the name. Solar lines match by month number.
 * Lunar lines go through toSolar for two candidate lunar years and are kept when they land in the
 * requested month.
 */
package org.lorrilia.ui.rili.data;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

import org.lorrilia.R;
import org.lorrilia.ui.rili.model.CalendarEvent;

/**
 * 万年历上要标出的节日，来自随应用发布的res/raw/calendar_events.txt：每行“月-日 名称”是公历节日，
 * “L月-日 名称”是农历节日，#开头的行是注释。
 */
public final class EventProvider {
	private final Context context;

	/** 构造时不读文件，所以在Activity构造函数里（还没有资源时）也可以创建 */
	public EventProvider(Context context) {
		this.context = context;
	}

	/** 公历某年某月（月从1起）里的节日 */
	public final ArrayList<CalendarEvent> getEvents(int year, int month) {
		ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(
					R.raw.calendar_events), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				// Only the first whitespace-separated token is parsed. A non-numeric month or day,
				// or a missing "-", throws a runtime exception that is not caught here.
				String date = line.split("\\s+")[0];
				boolean lunar = date.startsWith("L");
				String[] monthDay = (lunar ? date.substring(1) : date).split("-");
				int m = Integer.parseInt(monthDay[0]);
				int d = Integer.parseInt(monthDay[1]);
				if (!lunar) {
					if (m == month)
						events.add(new CalendarEvent(year, m, d));
					continue;
				}
				// 公历某月里的农历节日可能属于当年或上一年的农历年（如腊八常在公历一月）
				for (int lunarYear = year - 1; lunarYear <= year; lunarYear++) {
					Calendar solar = toSolar(lunarYear, m, d);
					if (solar.get(Calendar.YEAR) == year && solar.get(Calendar.MONTH) + 1 == month)
						events.add(new CalendarEvent(year, month, solar.get(Calendar.DAY_OF_MONTH)));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return events;
	}

	/** 农历某年（按公历年份计）某月某日（非闰月）对应的公历日期 */
	private static Calendar toSolar(int lunarYear, int month, int day) {
		ChineseCalendar lunar = new ChineseCalendar();
		lunar.clear();
		// ChineseCalendar的EXTENDED_YEAR从公元前2637年起算
		lunar.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + 2637);
		lunar.set(ChineseCalendar.MONTH, month - 1);
		lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
		lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
		Calendar solar = Calendar.getInstance();
		// Copies the instant into a Gregorian Calendar in the default time zone so callers read
		// Gregorian fields.
		solar.setTimeInMillis(lunar.getTimeInMillis());
		return solar;
	}
}
