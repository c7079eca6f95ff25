package org.lorrilia.ui.rili.calendar;

import java.util.Calendar;

/**
 * Each result is also kept in a field, so a call whose month matches no case returns whatever the
 * previous call stored.
 */
public final class MonthCalc {
	private int monthDays = 0;
	private int weekStart = 0;

	// Unknown months keep the previously computed value
	public final int daysInMonth(boolean leapYear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			monthDays = 31;
			break;
		case 2:
			if (leapYear)
				monthDays = 29;
			else
				monthDays = 28;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			monthDays = 30;
			break;
		default:
			break;
		}
		return monthDays;
	}

	// 0 = Sunday
	public final int firstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// The month argument is 1-based, but Calendar months start at 0.
		calendar.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so the result is 0..6.
		weekStart = -1 + calendar.get(Calendar.DAY_OF_WEEK);
		return weekStart;
	}
}
