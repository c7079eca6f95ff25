/*
 * Drives MainActivity's lucky-day page (state 4) under Robolectric and checks both what the views
 * show and which requests the shared server logs. Each test opens the screen, fills in or picks
 * dates, and presses the search button. It then polls with waitFor, because answers arrive off the
 * main thread. Expected values are read back from the server's answer to the logged request
 * through answer(...), so the tests hold for whatever data the server returns. genuineMode sets
 * AppContext.verType to 1 only after the screen's own check has filled it, and this unlocks the
 * mode radios.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: lucky days (range search, day-and-hour chart, hour list) behind the genuine-copy check. */
public class DivinationTest extends ScreenTestCase {
	/**
	 * Kept beside main so that a test can pause, stop and destroy the activity while one of its
	 * requests is still out.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;

	/** The main screen at state 4: the lucky-day page. */
	private void open() {
		// The state is set before the activity is built, so the screen that setup() creates opens
		// on the lucky-day page.
		app().setState(4);
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
	}

	/**
	 * The main screen's update check gives the stand-in's verdict; the test's own then finds a genuine
	 * copy, and the mode radio is pressed.
	 */
	private void genuineMode(int radio) {
		// Waiting for a non-null verType means the screen's own check has already stored its
		// verdict, so that check cannot overwrite the 1 set next.
		waitFor(() -> AppContext.verType != null);
		AppContext.verType = 1;
		click(radio);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void setText(int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	/** Picks a date in the date dialog the last click opened (month 1..12). */
	private static void pick(int year, int month, int day) {
		// Runs pending main-looper work first, so the dialog opened by the click exists before
		// getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so March, passed as 3, becomes 2.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles again so the date-set callback has written the text field before the caller
		// asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String last() {
		// The newest logged request; it is only meaningful right after a wait that ensures the
		// request of interest was the last one sent.
		return server.log().get(server.log().size() - 1);
	}

	private ListView list(int id) {
		return (ListView) main.findViewById(id);
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds a fresh row view from the adapter instead of reading an on-screen child, so it
		// works even when the ListView has laid out no rows.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void aRangeSearchListsTheLuckyDaysAndARowShowsItsChart() throws Exception {
		open();
		click(R.id.start_date_search);
		pick(2024, 3, 1);
		assertEquals("2024-03-01", text(R.id.phone_input));
		// Picking a start fills the end field with the same date one year on, so 2024-03-01 gives
		// 2025-03-01 until an end is picked.
		assertEquals("2025-03-01", text(R.id.email_input));
		click(R.id.end_date_search);
		pick(2024, 3, 20);
		assertEquals("2024-03-20", text(R.id.email_input));

		click(R.id.diet_select);
		waitFor(() -> list(R.id.luck_list).getAdapter() != null);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.progress_wheel).getVisibility());
		// The search sends the two picked dates as bd and ed in yyyy-MM-dd form.
		assertEquals("GET api.horoscope.example/zeri/getXuanZeRiKe?s=S&bd=2024-03-01&ed=2024-03-20", last());
		List<?> rows = (List<?>) answer(last());
		ListView luck = list(R.id.luck_list);
		assertTrue(rows.size() > 3);
		assertEquals(rows.size(), luck.getAdapter().getCount());
		// Each answer row is a semicolon-separated string: field 0 is the date that is shown and
		// passed on to getRiPan, field 1 holds the pillars, and field 2 is the text shown in the
		// jixiong column.
		String[] first = ((String) rows.get(0)).split(";");
		// The first column is a 1-based row number, not a field of the answer.
		assertEquals("1", rowText(luck, 0, R.id.idView));
		assertEquals(first[0], rowText(luck, 0, R.id.jiri_item_tv_ri));
		assertEquals(first[2], rowText(luck, 0, R.id.jiri_item_tv_jixiong));
		assertEquals("可选吉日", text(R.id.status_text));
		// A non-empty result colours the status blue; the empty case, checked further on, colours
		// it red.
		assertEquals(app().getResources().getColor(R.color.blue), ((TextView) main.findViewById(R.id.status_text)).getCurrentTextColor());

		// a row opens that day and hour's chart, and the month's list of hours
		luck.performItemClick(luck.getAdapter().getView(0, null, luck), 0, 0);
		// Both conditions are needed, because the chart and the hour list come from separate
		// requests that answer independently.
		waitFor(() -> text(R.id.tv_xing).length() > 0 && list(R.id.hour_list).getAdapter() != null);
		assertTrue(server.log().contains("GET api.horoscope.example/zeri/getRiPan?s=S&d=" + URLEncoder.encode(first[0], "UTF-8")));
		// Field 1 is eight characters that alternate stem and branch for year, month, day and
		// hour. The even positions go to the top row of views and the odd positions to the bottom
		// row.
		String pillars = first[1];
		assertEquals(pillars.substring(0, 1) + pillars.substring(2, 3) + pillars.substring(4, 5) + pillars.substring(6, 7),
				text(R.id.tv_nian1) + text(R.id.tv_nian2) + text(R.id.tv_yue1) + text(R.id.tv_yue2));
		assertEquals(pillars.substring(1, 2) + pillars.substring(3, 4) + pillars.substring(5, 6) + pillars.substring(7, 8),
				text(R.id.tv_nian3) + text(R.id.tv_nian4) + text(R.id.tv_yue3) + text(R.id.tv_yue4));
		@SuppressWarnings("unchecked")
		Map<String, List<Object>> chart = (Map<String, List<Object>>) answer("GET api.horoscope.example/zeri/getRiPan?s=S&d="
				+ URLEncoder.encode(first[0], "UTF-8"));
		// The chart views show chosen entries of the getRiPan answer's lists: ShenShu's first
		// number as an integer, the third WuHang entry, the second WuXing entry, and the first two
		// PingJian lines, each followed by a newline.
		assertEquals(String.valueOf(((Number) chart.get("ShenShu").get(0)).intValue()), text(R.id.tv_val_day));
		assertEquals(chart.get("WuHang").get(2), text(R.id.tv_bazi_year));
		assertEquals(chart.get("WuXing").get(1), text(R.id.tv_ry_month));
		assertEquals(chart.get("PingJian").get(0) + "\n" + chart.get("PingJian").get(1) + "\n", text(R.id.tv_xing));
		// The hour list is fetched with a full date-time, URL-encoded so that the space becomes +
		// and each colon becomes %3A.
		assertTrue(server.log().contains("GET api.horoscope.example/zeri/getfullsha?d=2024-03-02+00%3A00%3A00"));
		// The list has one entry per day of the month, so March gives 31 entries, and the first
		// entry begins with the label for the 1st of March.
		assertEquals(31, list(R.id.hour_list).getAdapter().getCount());
		assertTrue(((String) list(R.id.hour_list).getAdapter().getItem(0)).startsWith("3月1日 "));
	}

	@Test
	public void theRangeMustRunForwardAndSpanAtMostThirteenMonths() throws Exception {
		open();
		click(R.id.diet_select);
		// Validation runs in order: missing start, missing end, end before start, then span too
		// long. Each failure shows a toast and sends nothing.
		assertEquals("请设置择日起始日期", toast());
		// The missing start is also set as the start field's error, not only toasted.
		assertEquals("请设置择日起始日期", ((EditText) main.findViewById(R.id.phone_input)).getError().toString());
		setText(R.id.phone_input, "2024-03-01");
		click(R.id.diet_select);
		assertEquals("请设置择日结束日期", toast());
		// An end one day before the start is refused; an end equal to the start is accepted, as
		// the next test shows.
		setText(R.id.email_input, "2024-02-29");
		click(R.id.diet_select);
		assertEquals("择日结束日期必须大于起始日期", toast());
		// 2025-04-02 is thirteen months and one day after 2024-03-01, one day past the largest
		// span allowed.
		setText(R.id.email_input, "2025-04-02");
		click(R.id.diet_select);
		assertEquals("择日时间跨度不能大于一年", toast());
		// a search would show the wheel until its answer
		waitFor(() -> main.findViewById(R.id.progress_wheel).getVisibility() == View.INVISIBLE);
		// None of the refused searches reached the server.
		assertEquals(0, requests("/zeri/getXuanZeRiKe"));

		// thirteen months exactly is searched
		setText(R.id.email_input, "2025-04-01");
		click(R.id.diet_select);
		// The exact thirteen-month span sends one search and fills the list.
		waitFor(() -> requests("/zeri/getXuanZeRiKe") == 1 && list(R.id.luck_list).getAdapter() != null);
	}

	@Test
	public void noLuckyDayAndARefusedSearchAreShown() throws Exception {
		open();
		setText(R.id.phone_input, "2024-03-01");
		// A one-day range, with start equal to end, is accepted and searched; here the answer
		// holds no rows.
		setText(R.id.email_input, "2024-03-01");
		click(R.id.diet_select);
		waitFor(() -> list(R.id.luck_list).getAdapter() != null);
		assertEquals(0, list(R.id.luck_list).getAdapter().getCount());
		// An empty result appends a note to the status text and turns it red.
		assertEquals("可选吉日(你选的坐向和时间范围无吉日)", text(R.id.status_text));
		assertEquals(app().getResources().getColor(R.color.red), ((TextView) main.findViewById(R.id.status_text)).getCurrentTextColor());

		// the server's calendar ends with 2099
		setText(R.id.phone_input, "2100-01-01");
		setText(R.id.email_input, "2100-02-01");
		click(R.id.diet_select);
		// A refused search ends in the get_status_error toast, and the wheel is hidden on this
		// failure path too.
		waitFor(() -> app().getString(R.string.get_status_error).equals(toast()));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.progress_wheel).getVisibility());
	}

	@Test
	public void answersThatComeAfterTheUserLeftAreDropped() throws Exception {
		open();
		setText(R.id.phone_input, "2024-03-01");
		setText(R.id.email_input, "2024-03-20");
		click(R.id.diet_select);
		// The activity is destroyed while the range search is still in flight; the test passes as
		// long as the late answer throws nothing when it reaches the dead screen.
		screen.pause().stop().destroy();
		waitFor(() -> requests("/zeri/getXuanZeRiKe") == 1);

		open();
		genuineMode(R.id.switcher_course);
		click(R.id.btn_start_date);
		pick(2024, 3, 10);
		click(R.id.diet_select);
		screen.pause().stop().destroy();
		// The same check for the day-and-hour mode, which sends both the chart request and the
		// hour-list request.
		waitFor(() -> requests("/zeri/getRiPan") == 1 && requests("/zeri/getfullsha") == 1);
		// The sleep and the idle give the late answers time to post to the main looper, so a
		// failing delivery to the destroyed screen surfaces inside this test.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theModeRadioIsGuardedByTheGenuineCopyCheck() throws Exception {
		open();
		click(R.id.switcher_course);
		// Without verType set to 1, the radio only shows a toast. The unchanged button text, the
		// range fields that are still present and the absent hour spinner show that the mode did
		// not switch, and no usage.1 setting is written.
		assertEquals(app().getString(R.string.illegal_desc), toast());
		assertEquals("开始择日", text(R.id.diet_select));
		assertTrue(main.findViewById(R.id.phone_input) != null);
		assertNull(main.findViewById(R.id.hour_spinner));
		assertNull(app().getSetting("usage.1"));
	}

	@Test
	public void theDayAndHourChartLoadsTheHourListOncePerMonth() throws Exception {
		open();
		genuineMode(R.id.switcher_course);
		// The day-and-hour mode hides select_layout.
		assertEquals(View.GONE, main.findViewById(R.id.select_layout).getVisibility());

		// a date not in yyyy-MM-dd form starts no lookup
		setText(R.id.start_date_input, "2024/03/10");
		click(R.id.diet_select);
		// A start date in the wrong form is rejected before any chart request is sent.
		assertEquals(0, requests("/zeri/getRiPan"));

		((Spinner) main.findViewById(R.id.direction_spinner)).setSelection(4);
		click(R.id.btn_start_date);
		pick(2024, 3, 10);
		assertEquals("2024-03-10", text(R.id.start_date_input));
		((Spinner) main.findViewById(R.id.hour_spinner)).setSelection(4);
		// With the direction and hour spinners both at index 4, the chart request carries s=N and
		// hour 08, and the hour list is fetched for 08:00 on that day.
		click(R.id.diet_select);
		waitFor(() -> text(R.id.tv_xing).length() > 0 && list(R.id.hour_list).getAdapter() != null);
		// The chart date is sent in the year-month-day-hour character form, URL-encoded as UTF-8.
		assertTrue(server.log().contains("GET api.horoscope.example/zeri/getRiPan?s=N&d="
				+ URLEncoder.encode("2024年03月10日08时", "UTF-8")));
		assertTrue(server.log().contains("GET api.horoscope.example/zeri/getfullsha?d=2024-03-10+08%3A00%3A00"));
		// 2024-03-10 08:00 is 甲辰年 丁卯月 癸酉日 丙辰时: stems above, branches below
		assertEquals("甲丁癸丙", text(R.id.tv_nian1) + text(R.id.tv_nian2) + text(R.id.tv_yue1) + text(R.id.tv_yue2));
		assertEquals("辰卯酉辰", text(R.id.tv_nian3) + text(R.id.tv_nian4) + text(R.id.tv_yue3) + text(R.id.tv_yue4));

		// the same month again: only the chart is fetched
		click(R.id.btn_start_date);
		pick(2024, 3, 20);
		click(R.id.diet_select);
		waitFor(() -> requests("/zeri/getRiPan") == 2 && main.findViewById(R.id.progress_wheel).getVisibility() == View.INVISIBLE);
		// A date in the same month reuses the hour list, so getfullsha stays at one request while
		// getRiPan reaches two.
		assertEquals(1, requests("/zeri/getfullsha"));
		// another month: both
		click(R.id.btn_start_date);
		pick(2024, 4, 1);
		click(R.id.diet_select);
		// April has 30 days, so the reloaded hour list holds 30 entries.
		waitFor(() -> requests("/zeri/getfullsha") == 2 && list(R.id.hour_list).getAdapter().getCount() == 30);
	}

	@Test
	public void theDateFormPicksTheRangeWithItsOwnButtons() throws Exception {
		open();
		genuineMode(R.id.switcher_range);
		// In this mode phone_input and email_input are gone, and start_date_input and
		// end_date_input take their place.
		assertNull(main.findViewById(R.id.phone_input));

		click(R.id.diet_select);
		assertEquals("请设置择日起始日期", ((EditText) main.findViewById(R.id.start_date_input)).getError().toString());
		click(R.id.btn_start_date);
		pick(2024, 5, 1);
		// Picking a start clears the error left by the empty search.
		assertNull(((EditText) main.findViewById(R.id.start_date_input)).getError());
		// The end field is again filled one year after the picked start until an end is picked.
		assertEquals("2025-05-01", text(R.id.end_date_input));
		click(R.id.btn_end_date);
		pick(2024, 5, 31);
		assertEquals("2024-05-01", text(R.id.start_date_input));
		assertEquals("2024-05-31", text(R.id.end_date_input));
	}

	@Test
	public void theCompassButtonOpensTheCompass() throws Exception {
		open();
		click(R.id.compass_button);
		// Only the started intent is checked, taken from the application shadow's queue of started
		// activities.
		assertEquals(CompassActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
