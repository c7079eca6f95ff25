/*
 * Exercises DatePickerActivity the way InputBirthdayActivity uses it. It opens with a caller class
 * and an optional RefDate, shows year, month, day and hour wheels, and answers with the picked
 * LunarDate. Each wheel shows five rows with the current one in the middle, so current reads child
 * 2 and move taps a row up to two away from it. The toggle switches the wheels between lunar and
 * solar and keeps the hour. A lunar year with a leap month lists it after its base month, as in
 * 4闰. The last test checks the conversion tables directly through DateFormatter.
 */
package org.lorrilia.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.LunarDate;
import org.lorrilia.ui.DateFormatter;
import org.lorrilia.ui.DatePickerActivity;
import org.lorrilia.ui.InputBirthdayActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class DatePickerTest extends BaziTestCase {

	private DatePickerActivity picker;

	private DatePickerActivity open(LunarDate refDate) {
		Intent intent = new Intent(app(), DatePickerActivity.class);
		intent.putExtra("caller", InputBirthdayActivity.class.getName());
		if (refDate != null) {
			intent.putExtra("RefDate", refDate);
		}
		picker = Robolectric.buildActivity(DatePickerActivity.class, intent).setup().visible().get();
		return picker;
	}

	/** The wheel's current item: the middle one of its five rows. */
	private String current(int wheelId) {
		// Child 2 is the middle of rows 0 to 4.
		return ((TextView) ((ViewGroup) picker.findViewById(wheelId)).getChildAt(2)).getText().toString();
	}

	/** Taps the row `rows` below (or above) the current item, as a user moves a wheel. */
	private void move(int wheelId, int rows) {
		((ViewGroup) picker.findViewById(wheelId)).getChildAt(2 + rows).performClick();
	}

	private LunarDate confirm() {
		picker.findViewById(R.id.btnOk).performClick();
		ShadowActivity shadow = shadowOf(picker);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The result intent names the class that was passed in the "caller" extra.
		assertEquals(InputBirthdayActivity.class.getName(), shadow.getResultIntent().getComponent().getClassName());
		return (LunarDate) shadow.getResultIntent().getSerializableExtra("RefDate");
	}

	@Test
	public void withoutADateTheWheelsStartIn1980AndReturnWhatIsPicked() {
		open(null);
		assertFalse(((ToggleButton) picker.findViewById(R.id.datepicket_tb_rili)).isChecked());
		// Hour rows each span two hours; 05-07卯时 is hour 6.
		assertEquals("1980 6 05-07卯时", current(R.id.year) + " " + current(R.id.month) + " " + current(R.id.hour));
		move(R.id.year, -2);
		// Two rows after 卯 (6) is 10, since each row is two hours.
		move(R.id.hour, 2);
		LunarDate picked = confirm();
		assertEquals(1978, picked.getYear());
		assertEquals(10, picked.getHour());
		assertFalse(picked.isSolar());
	}

	@Test
	public void aLunarYearOffersItsLeapMonthWithItsOwnDays() {
		open(date(1982, 3, 10, 16, false, 0));
		assertEquals("1982 3 10 15-17申时", current(R.id.year) + " " + current(R.id.month) + " " + current(R.id.day)
				+ " " + current(R.id.hour));
		// 1982 has a leap fourth month after the fourth: 3, 4, 4闰
		move(R.id.month, 2);
		assertEquals("4闰", current(R.id.month));
		LunarDate picked = confirm();
		// A leap month formats as 闰4月.
		assertEquals("农历:1982年闰4月10日15-17申时", picked.format());

		// moving the year rebuilds the months: 1983 has no leap month
		open(date(1982, 6, 1, 0, false, 0));
		// Month 6 of 1982 is the seventh row, because 4闰 comes before it.
		assertEquals("4闰 5 6 7 8", rows(R.id.month));
		// The month wheel keeps its row position when the year changes. 1983 has no leap month, so
		// its seventh row is 7 and the visible rows run from 5 to 9.
		move(R.id.year, 1);
		assertEquals("1983", current(R.id.year));
		assertEquals("5 6 7 8 9", rows(R.id.month));
	}

	private String rows(int wheelId) {
		ViewGroup wheel = (ViewGroup) picker.findViewById(wheelId);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < wheel.getChildCount(); i++) {
			texts.append(i == 0 ? "" : " ").append(((TextView) wheel.getChildAt(i)).getText());
		}
		return texts.toString();
	}

	@Test
	public void theToggleConvertsBetweenLunarAndSolarKeepingTheHour() {
		// The last argument, 1, marks month 4 as the leap month.
		open(date(1982, 4, 10, 16, false, 1));
		assertEquals("4闰", current(R.id.month));
		ToggleButton toggle = (ToggleButton) picker.findViewById(R.id.datepicket_tb_rili);
		toggle.performClick();
		// Lunar 1982 闰4/10 is solar 1982-6-1, and the 申时 hour stays.
		assertEquals("1982 6 1 15-17申时", current(R.id.year) + " " + current(R.id.month) + " " + current(R.id.day)
				+ " " + current(R.id.hour));
		toggle.performClick();
		assertEquals("农历:1982年闰4月10日15-17申时", confirm().format());

		// a solar date comes back solar, the toggle on
		open(date(2023, 3, 22, 0, true, 0));
		// A solar RefDate opens with the toggle checked.
		assertTrue(toggle(picker).isChecked());
		toggle(picker).performClick();
		// Solar 2023-03-22 turns into lunar 2023 闰2/1.
		assertEquals("2023 2闰 1", current(R.id.year) + " " + current(R.id.month) + " " + current(R.id.day));
	}

	private static ToggleButton toggle(DatePickerActivity picker) {
		return (ToggleButton) picker.findViewById(R.id.datepicket_tb_rili);
	}

	@Test
	public void cancelReturnsNoDate() {
		open(date(1990, 5, 23, 16, false, 0));
		picker.findViewById(R.id.btnCancel).performClick();
		assertTrue(picker.isFinishing());
		// Cancel finishes with RESULT_CANCELED and no RefDate.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}

	@Test
	public void theLunarTablesRunFrom1880AndConvertBothWays() {
		// formatDate turns a lunar date into its solar yyyy-MM-dd; lunar 1880/1/1 is solar
		// 1880-02-10.
		assertEquals("1880-02-10", DateFormatter.formatDate(date(1880, 1, 1, 0, false, 0)));
		assertEquals("1900-01-31", DateFormatter.formatDate(date(1900, 1, 1, 0, false, 0)));
		assertEquals("2023-03-22", DateFormatter.formatDate(date(2023, 2, 1, 0, false, 1)));
		// A solar date passes through formatDate unchanged.
		assertEquals("2023-03-22", DateFormatter.formatDate(date(2023, 3, 22, 0, true, 0)));
		// Hour 0 falls in 子时, the band from 23 to 01.
		assertEquals("农历:2023年闰2月1日23-01子时", DateFormatter.toLunar(date(2023, 3, 22, 0, true, 0)).format());
		assertEquals("农历:2023年3月1日23-01子时", DateFormatter.toLunar(date(2023, 4, 20, 0, true, 0)).format());
	}
}
