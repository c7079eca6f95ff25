/*
 * Tests the perpetual calendar activity and its LunarCalendar and EventProvider helpers. Every
 * test starts from a fresh activity on the current month. pick drives the date picker dialog,
 * fling feeds a synthetic swipe to the grid, and grid, cell and cellView read the visible month
 * through the ViewFlipper's current GridView. The first seven cells are the weekday header, so a
 * day's cell index is 7, plus the weekday of the 1st counted from Sunday as 0, plus the day less
 * one.
 */
package org.lorrilia.names;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.ScreenTestCase;
import org.lorrilia.ui.rili.activity.CalendarActivity;
import org.lorrilia.ui.rili.activity.CalendarAdapter;
import org.lorrilia.ui.rili.calendar.LunarCalendar;
import org.lorrilia.ui.rili.data.EventProvider;
import org.lorrilia.ui.rili.model.CalendarEvent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 12: the perpetual calendar. */
public class CalendarTest extends ScreenTestCase {
	/**
	 * Rebuilt before each test by openOnThisMonth.
	 */
	private CalendarActivity calendar;

	@Before
	public void openOnThisMonth() throws Exception {
		// the swipe offsets are static and would carry over from another test
		for (String name : new String[] { "monthOffset", "yearOffset" }) {
			Field field = CalendarActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			// null is the receiver for a static field. Zeroing both offsets makes the new activity
			// open on the current month.
			field.setInt(null, 0);
		}
		calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
	}

	private GridView grid() {
		// After a fling the flipper shows another GridView, so the grid is looked up afresh on
		// every call rather than kept.
		return (GridView) ((ViewFlipper) calendar.findViewById(R.id.flipper)).getCurrentView();
	}

	private String cell(int position) {
		return ((CalendarAdapter) grid().getAdapter()).getCellText(position);
	}

	private TextView cellView(int position) {
		return (TextView) grid().getAdapter().getView(position, null, grid()).findViewById(R.id.tvText);
	}

	private String title() {
		return ((TextView) calendar.findViewById(R.id.appTitle)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) calendar.findViewById(id)).getText().toString();
	}

	private void pick(int year, int month) {
		calendar.findViewById(R.id.pick_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, hence month - 1. The day is always set to the
		// 1st.
		dialog.updateDate(year, month - 1, 1);
		NameTest.clickOk(dialog);
	}

	private void tap(int position) {
		grid().performItemClick(grid().getAdapter().getView(position, null, grid()), position, position);
	}

	/** A swipe over the grid, which hands its touches to the activity's gesture detector. */
	private void fling(float fromX, float toX) {
		GridView g = grid();
		// Three events with rising times make a horizontal move from fromX to toX within 40 ms.
		// Right to left turns to the next month, left to right to the previous one.
		g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static String monthTitle(Calendar c) {
		// Matches the title format, converting Calendar.MONTH from zero-based.
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
	}

	@Test
	public void theLeftMenuOpensTheCalendar() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.menu_items);
		// Item 8 of the left menu is the calendar entry.
		assertEquals("万年历", menu.getAdapter().getItem(8));
		menu.performItemClick(menu.getAdapter().getView(8, null, menu), 8, 8);
		assertEquals(CalendarActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPickedMonthShowsSolarAndLunarDaysFestivalsAndTheTappedDaysAlmanac() {
		Calendar now = Calendar.getInstance();
		assertEquals(monthTitle(now), title());

		pick(2024, 2);
		assertEquals("2024年2月", title());
		// February 2024 begins on a Thursday: the row of weekdays, then 28..31 January greyed
		assertEquals("周日. ", cell(0));
		// A Thursday is weekday 4 counted from Sunday, so the 1st lands at cell 7 + 4 = 11.
		assertEquals("28.十八", cell(7));
		assertEquals(Color.GRAY, cellView(7).getCurrentTextColor());
		assertEquals("1.廿二", cell(11));
		assertEquals(Color.BLACK, cellView(11).getCurrentTextColor());
		// the lunar new year shows the month's name, the 15th its day; both are festivals, as is 2-14
		assertEquals("10.正月", cell(20));
		assertEquals("24.十五", cell(34));
		for (int festival : new int[] { 20, 24, 34 })
			assertEquals(R.drawable.diarybg, shadowOf(cellView(festival).getBackground()).getCreatedFromResId());
		// Cell 40 is 1 March, the first trailing day after a leap February: 11 + 29 = 40.
		assertEquals("1.廿一", cell(40));

		// Tapping a day fills the ganzhi, 宜 and 忌 lines for that day.
		tap(20);
		assertEquals(" 干支：甲辰年丙寅月甲辰日   日十二建：满", text(R.id.ganzhiTextView));
		assertEquals("宜:祈福 祭祀 结亲 开市 交易", text(R.id.yiTextView));
		assertEquals("忌:服药 求医 栽种 动土 迁移", text(R.id.jiTextView));
		// a greyed cell is a day of its own month: 28 January, before 立春, still in 癸卯年乙丑月
		tap(7);
		assertEquals(" 干支：癸卯年乙丑月辛卯日   日十二建：满", text(R.id.ganzhiTextView));
	}

	@Test
	public void theNeighbouringYearsFillTheEdgesOfDecemberAndJanuary() {
		// 1 January 2025 is a Wednesday, cell 10, so 29 to 31 December fill cells 7 to 9.
		pick(2025, 1);
		// 29..31 December 2024: 冬月廿九, 冬月三十, then the first of 腊月
		assertEquals("29.廿九 30.三十 31.腊月", cell(7) + " " + cell(8) + " " + cell(9));
		pick(2024, 12);
		// 1 December 2024 is a Sunday, so the 31st sits at 7 + 30 = 37 and 1 January 2025 trails
		// at 38.
		assertEquals("31.腊月", cell(37));
		assertEquals("1.初二", cell(38));
	}

	@Test
	public void flingsTurnTheMonthAndTodayComesBack() {
		pick(2024, 2);
		// 300 to 100 swipes left, to March. The two swipes right then go back two months to
		// January.
		fling(300, 100);
		assertEquals("2024年3月", title());
		fling(100, 300);
		fling(100, 300);
		assertEquals("2024年1月", title());
		// a fling after the today button goes on from this month
		calendar.findViewById(R.id.today).performClick();
		Calendar next = Calendar.getInstance();
		assertEquals(monthTitle(next), title());
		int day = next.get(Calendar.DAY_OF_MONTH);
		next.set(Calendar.DAY_OF_MONTH, 1);
		// For example, if the month starts on a Tuesday (DAY_OF_WEEK 3), day 15 is cell 7 + 2 + 14
		// = 23.
		TextView today = cellView(7 + next.get(Calendar.DAY_OF_WEEK) - 1 + day - 1);
		assertEquals(R.drawable.cal_today_bg1, shadowOf(today.getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, today.getCurrentTextColor());
		fling(300, 100);
		next.add(Calendar.MONTH, 1);
		assertEquals(monthTitle(next), title());
	}

	@Test
	public void datesOutside1901To2049AreRefused() {
		pick(2024, 2);
		// 1900 is out of range, so the picker shows an error dialog and the shown month stays at
		// February 2024.
		pick(1900, 5);
		assertEquals("错误日期", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("2024年2月", title());
	}

	@Test
	public void ganzhiTurnsAtTheSolarTermsAndEventsComeFromTheDataFile() {
		// 小寒 on 6 January and 立春 on 4 February 2024 start 乙丑月 and then 甲辰年丙寅月; the term's
		// day repeats the day before's 十二建
		assertEquals("癸卯甲子戊辰", LunarCalendar.getGanzhi(date(2024, 1, 5)));
		assertEquals("癸卯乙丑己巳", LunarCalendar.getGanzhi(date(2024, 1, 6)));
		assertEquals("癸卯乙丑丁酉", LunarCalendar.getGanzhi(date(2024, 2, 3)));
		assertEquals("甲辰丙寅戊戌", LunarCalendar.getGanzhi(date(2024, 2, 4)));
		assertEquals(LunarCalendar.getBuildName(date(2024, 2, 3)), LunarCalendar.getBuildName(date(2024, 2, 4)));
		// A further fixed point checks the cycle far from 2024.
		assertEquals("己卯丙子戊午", LunarCalendar.getGanzhi(date(2000, 1, 1)));

		// January holds 元旦 and the 腊八 of the lunar year before; September 教师节 and 中秋
		assertEquals("1-1 1-18", days(new EventProvider(calendar).getEvents(2024, 1)));
		assertEquals("9-10 9-17", days(new EventProvider(calendar).getEvents(2024, 9)));
	}

	private static java.util.Date date(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// Months are one-based in this helper and converted for Calendar, with the time set to
		// midnight.
		c.set(year, month - 1, day, 0, 0, 0);
		return c.getTime();
	}

	private static String days(ArrayList<CalendarEvent> events) {
		List<String> out = new ArrayList<String>();
		for (CalendarEvent e : events) {
			// Every event must carry the year 2024, even the 腊八 that belongs to the lunar year
			// before.
			assertEquals(2024, e.getYear());
			out.add(e.getMonth() + "-" + e.getDay());
		}
		// Splitting on "-" gives month then day, and the sort uses the day alone, which is enough
		// because each call covers one month.
		out.sort((a, b) -> Integer.parseInt(a.split("-")[1]) - Integer.parseInt(b.split("-")[1]));
		return String.join(" ", out);
	}
}
