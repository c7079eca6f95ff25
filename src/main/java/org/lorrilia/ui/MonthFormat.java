/*
 * Formats the year chart's x positions as month names from the default locale's short month names.
 * The double value is cast to int and used as the index, so 0 gives the first month and 11 the
 * twelfth. The passed buffer and field position are ignored and a new buffer holds the name.
 */
package org.lorrilia.ui;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

final class MonthFormat extends NumberFormat {
	final FortuneResultHandler owner;
	
	MonthFormat(FortuneResultHandler handler) {
		super();
		owner = handler;
	}

	/**
	 * The int cast truncates, so x = 4.9 reads index 4, the fifth month.
	 */
	@Override
    public final StringBuffer format(double value, StringBuffer buffer,
            FieldPosition field) {

		String moStr = DateFormatSymbols.getInstance().getShortMonths()[(int)value];
		StringBuffer sb = new StringBuffer(moStr);
		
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
