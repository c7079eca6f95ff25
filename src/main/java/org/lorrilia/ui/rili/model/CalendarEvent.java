/*
 * Immutable value for one marked Gregorian day; EventProvider fills it with the requested year and
 * month and the day it found.
 */
package org.lorrilia.ui.rili.model;

/**
 * 万年历上标出的一天（公历年、月、日，月从1起）
 */
public final class CalendarEvent {
	private final int year;
	private final int month;
	private final int day;

	public CalendarEvent(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public final int getYear() {
		return year;
	}

	public final int getMonth() {
		return month;
	}

	public final int getDay() {
		return day;
	}
}
