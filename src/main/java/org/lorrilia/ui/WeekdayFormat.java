/*
 * Formats the week chart's x positions 0 to 6 as short weekday names from the default locale. The
 * passed buffer and field position are ignored and a new buffer is returned.
 */
package org.lorrilia.ui;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

final class WeekdayFormat extends NumberFormat {
	final FortuneResultHandler owner;
	WeekdayFormat(FortuneResultHandler handler) {
		super();
		owner = handler;
	}
	
	/**
	 * x = 0.0 reads index 1, Sunday, and x = 6.0 reads index 7, Saturday. A fractional x such as
	 * 2.7 becomes 3.7 and truncates to index 3, Tuesday.
	 */
	@Override
    public final StringBuffer format(double value, StringBuffer buffer,
            FieldPosition field) {

		// short weekday names start at index 1 (Calendar.SUNDAY)
		String dayStr = DateFormatSymbols.getInstance().getShortWeekdays()[(int)(1.0 + value)];
		StringBuffer sb = new StringBuffer(dayStr);
		
		return sb;
    }
	
	@Override
	public final Number parse(String string, ParsePosition position) {
		throw new UnsupportedOperationException("Not yet implemented.");
	}

	@Override
	public final StringBuffer format(long value, StringBuffer buffer,
			FieldPosition field) {
		throw new UnsupportedOperationException("Not yet implemented.");
	}
}
