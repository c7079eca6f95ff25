/*
 * Covers MainActivity's fortune page at state 2 for day, week, month and year, including the grade
 * checks that gate the longer periods. signIn creates an account with a birth profile and a grade
 * in the server's store and logs in through UserApi, so every request carries that profile. open
 * then builds the screen, which starts today's load at once. Each test waits for a tab's views to
 * fill and compares them with the server's last answer for that path, so no fortune values are
 * fixed in the test. Loads run on FortuneFetchThread threads, and loading() looks for these to
 * tell whether any load is still under way.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the personal fortune for day, week, month and year, its membership checks, paging and errors. */
public class PersonalFateTest extends ScreenTestCase {
	/**
	 * An expiry far in the future, so grades 2 and 3 count as current.
	 */
	private static final String FUTURE = "2099-12-31 23:59:59";
	private MainActivity main;

	/** A stand-in account with a birth profile and this grade, signed in through the app's own login call. */
	private void signIn(String birthday, int gradeId, String gradeValid) throws Exception {
		Map<String, Object> f = new HashMap<String, Object>();
		f.put("Username", "zhangsan");
		f.put("Password", "pw");
		f.put("Birthday", birthday);
		f.put("Sex", "男");
		f.put("Xing", "张");
		f.put("Ming", "三");
		f.put("Hour", "8");
		f.put("Minute", "30");
		f.put("GradeId", gradeId);
		f.put("GradeValid", gradeValid);
		server.store.newAccount(f);
		// The app is signed in with the result of its own login call, so its session matches the
		// account just created.
		app().login(new UserApi(app()).login("zhangsan", "pw"));
	}

	/** The main screen at state 2: the fortune page, which loads today's fortune. */
	private void open() throws Exception {
		// The state is set before the activity is built, so the built screen opens on the fortune
		// page.
		app().setState(2);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private float rating(int id) {
		return ((RatingBar) main.findViewById(id)).getRating();
	}

	private View wheel() {
		return main.findViewById(R.id.progress_wheel);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	/** Whether a fortune load of the app's is still under way. */
	private static boolean loading() {
		// Scans every live thread for the fortune fetch type; a finished load's thread no longer
		// appears in this set.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof FortuneFetchThread) {
				return true;
			}
		}
		return false;
	}

	private boolean requested(String path, String ending) {
		// Holds the log's lock while iterating, because fetch threads may still be adding lines.
		synchronized (server.log()) {
			for (String line : server.log()) {
				// The path is matched together with its query mark, and the line is matched on its
				// ending, which is the d parameter last in the query.
				if (line.contains(path + "?") && line.endsWith(ending)) {
					return true;
				}
			}
		}
		return false;
	}

	private static int number(Map<String, Object> answer, String key) {
		return ((Number) answer.get(key)).intValue();
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// Gives today shifted by offset days in yyyy-MM-dd, the form of the d parameter; an offset
		// of 1 is tomorrow.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void todaysFortuneOpensFromTheStandInForTheSignedInBirthProfile() throws Exception {
		signIn("1990-05-17", 1, "");
		open();
		// (the right menu's weather asks for the day too)
		waitFor(() -> text(R.id.txt_value_10).length() > 0 && requests("/yunshi/getDayYun") == 3);
		// The query spells out the whole profile: birthday, sex and names URL-encoded as UTF-8,
		// hour 8 and minute 30, and today as d.
		assertTrue(server.log().get(server.log().size() - 1).endsWith(
				"/yunshi/getDayYun?b=1990-05-17&s=%E7%94%B7&f=1&x=%E5%BC%A0&n=%E4%B8%89&t=1&c=1&r=0&h=8&m=30&d=" + day(0)));
		Map<String, Object> day = lastAnswer("/yunshi/getDayYun?");
		assertEquals("本日综合运气分数：" + number(day, "TotalScore") + "分", text(R.id.txt_value_10));
		assertEquals("本日公历日期：" + new SimpleDateFormat("yyyy年M月d日").format(Calendar.getInstance().getTime()),
				text(R.id.txt_value_1));
		assertEquals("干支：" + day.get("GanZhi"), text(R.id.txt_value_3));
		assertEquals(day.get("ShiXiang"), text(R.id.txt_value_12));
		// Ratings show half the score with integer division, so a CaiYun of 8 gives 4 stars and a
		// CaiYun of 7 gives 3.
		assertEquals(number(day, "CaiYun") / 2, rating(R.id.rt_rate_2), 0);
		assertEquals(number(day, "ShiYeYun") / 2, rating(R.id.rt_rate_3), 0);
		assertEquals(number(day, "YinYuanYun") / 2, rating(R.id.rt_rate_4), 0);
		assertEquals("每天运势", text(R.id.actionbar_text));
		assertEquals(View.INVISIBLE, wheel().getVisibility());
		// a grade-1 member cannot page
		assertFalse(main.findViewById(R.id.prevPeriod).isEnabled());
		assertFalse(main.findViewById(R.id.nextPeriod).isEnabled());
	}

	@Test
	public void theWeekTabShowsTheWeeksScoresAndPlot() throws Exception {
		signIn("1990-05-17", 1, "");
		open();
		click(R.id.tab_week);
		waitFor(() -> main.findViewById(R.id.txt_40) != null && text(R.id.txt_40).length() > 0);
		Map<String, Object> week = lastAnswer("/yunshi/getWeekYun?");
		assertEquals("本周运势(" + week.get("WeekDay") + ")：", text(R.id.txt_40));
		assertEquals("本周综合运气分数：" + number(week, "TotalScore") + "分", text(R.id.txt_41));
		assertEquals(number(week, "TotalCaiYun") / 2, rating(R.id.ratingWeekCaiYun), 0);
		assertEquals(number(week, "TotalShiYeYun") / 2, rating(R.id.ratingWeekShiYe), 0);
		assertEquals(number(week, "TotalYinYuanYun") / 2, rating(R.id.ratingWeekYinYuan), 0);
		XYPlot plot = (XYPlot) main.findViewById(R.id.plt_dialView);
		assertEquals(3, plot.getSeriesSet().size());
		// x 0..6 are labelled Sunday..Saturday
		String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
		// The plot's x values 0 to 6 map to the default locale's short weekday names, with Sunday
		// first.
		assertEquals(weekdays[Calendar.SUNDAY], plot.getDomainValueFormat().format(0.0));
		assertEquals(weekdays[Calendar.SATURDAY], plot.getDomainValueFormat().format(6.0));
		assertEquals("前一周", text(R.id.prevPeriod));
	}

	@Test
	public void theMonthGridColoursEachDayByItsScore() throws Exception {
		// The month tab needs grade 2 with an expiry that has not passed.
		signIn("1990-05-17", 2, FUTURE);
		open();
		click(R.id.tab_month);
		waitFor(() -> main.findViewById(R.id.gv_101) != null && ((GridView) main.findViewById(R.id.gv_101)).getAdapter() != null);
		Map<String, Object> month = lastAnswer("/yunshi/getMonthYun?");
		// Desc is comma-separated, and txt_90 shows its first two parts joined with no separator.
		String[] desc = ((String) month.get("Desc")).split(",");
		assertEquals(desc[0] + desc[1], text(R.id.txt_90));
		assertEquals(number(month, "TotalShiYeYun") / 2, rating(R.id.rt_rate_5), 0);
		assertEquals(number(month, "TotalCaiYun") / 2, rating(R.id.rt_rate_7), 0);
		GridView grid = (GridView) main.findViewById(R.id.gv_101);
		int offset = number(month, "WeekdayOffset");
		List<?> yun = (List<?>) month.get("Yun");
		// The grid holds five weeks (35 cells) unless padding plus days exceeds 35, in which case
		// it holds six weeks (42 cells); an offset of 5 with 31 days gives 36, so 42.
		assertEquals(offset + yun.size() > 35 ? 42 : 35, grid.getAdapter().getCount());
		// padding before the 1st is white and blank
		for (int i = 0; i < offset; i++) {
			assertEquals(color(R.color.white), colour(grid, i));
			assertEquals("", cellText(grid, i));
		}
		// Day cells follow the padding, numbered from 1, and each is coloured by that day's score.
		for (int i = 0; i < yun.size(); i++) {
			int value = ((Number) yun.get(i)).intValue();
			assertEquals(String.valueOf(i + 1), cellText(grid, offset + i));
			assertEquals("day " + (i + 1) + " score " + value, color(scoreColour(value)), colour(grid, offset + i));
		}
		// The cell after the last day is white padding again.
		assertEquals(color(R.color.white), colour(grid, offset + yun.size()));
	}

	/** The grid's colour rule: red for the worst days through green for the best. */
	private static int scoreColour(int value) {
		// Indexed by score from 0 to 10; for example, 4 is greenfigure and 5 is gray. A score
		// outside that range throws ArrayIndexOutOfBoundsException and fails the test.
		int[] colours = { R.color.red, R.color.red, R.color.redfigure, R.color.redfigure, R.color.greenfigure,
				R.color.gray, R.color.derker, R.color.derker, R.color.greenstop, R.color.green, R.color.green };
		return colours[value];
	}

	private int color(int res) {
		return app().getResources().getColor(res);
	}

	private static int colour(GridView grid, int position) {
		return ((ColorDrawable) grid.getAdapter().getView(position, null, grid).getBackground()).getColor();
	}

	private static String cellText(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.txt_day)).getText().toString();
	}

	@Test
	public void theYearTabPlotsTheTwelveMonths() throws Exception {
		signIn("1990-05-17", 3, FUTURE);
		open();
		click(R.id.tab_year);
		waitFor(() -> main.findViewById(R.id.txt_121) != null && text(R.id.txt_121).length() > 0);
		Map<String, Object> year = lastAnswer("/yunshi/getYearYun?");
		assertEquals(year.get("Desc"), text(R.id.txt_121));
		assertEquals("本年综合运气分数：" + number(year, "TotalScore") + "分", text(R.id.txt_122));
		assertEquals(number(year, "TotalCaiYun") / 2, rating(R.id.rt_rate_10), 0);
		assertEquals(year.get("XinXingShiXiang"), text(R.id.txt_27));
		XYPlot plot = (XYPlot) main.findViewById(R.id.apl_sine_comb1);
		assertEquals(1, plot.getSeriesSet().size());
		// The single series holds twelve points, one per month.
		assertEquals(12, ((com.androidplot.xy.XYSeries) plot.getSeriesSet().iterator().next()).size());
		String[] months = DateFormatSymbols.getInstance().getShortMonths();
		// x values 0 to 11 map to the default locale's short month names, starting with the first
		// month.
		assertEquals(months[0], plot.getDomainValueFormat().format(0.0));
		assertEquals(months[11], plot.getDomainValueFormat().format(11.0));
	}

	@Test
	public void membershipGradesGuardTheMonthAndYear() throws Exception {
		// grade 1: the month tab offers the upgrade and loads nothing
		signIn("1990-05-17", 1, "");
		open();
		click(R.id.tab_month);
		// For grade 1 the month tab shows an upgrade dialog, and its positive button opens
		// MemberUpgradeActivity once the looper has idled.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你目前是普通会员，请升级会员，才能查看。", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MemberUpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// grade 2: the year tab offers the upgrade
		server.store.reset();
		// The store is reset first, so zhangsan can be created again with the new grade.
		signIn("1990-05-17", 2, FUTURE);
		open();
		click(R.id.tab_year);
		assertEquals("此功能需要白金会员才能查看，请升级会员。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// grade 3 past its expiry: neither loads
		server.store.reset();
		// Grade 3 with an expiry in the past is refused on both tabs, with a toast each time.
		signIn("1990-05-17", 3, "2001-01-01 13:00:00");
		open();
		click(R.id.tab_year);
		assertEquals("获看的日期已超出你的权限", toast());
		click(R.id.tab_month);
		assertEquals("获看的日期已超出你的权限", toast());
		// the week tab's load, asked after them, has answered
		click(R.id.tab_week);
		waitFor(() -> main.findViewById(R.id.txt_40) != null && text(R.id.txt_40).length() > 0);
		// The week load was started after the two refusals and has already answered, so a zero
		// count here shows that the refusals sent nothing.
		assertEquals(0, requests("/yunshi/getMonthYun") + requests("/yunshi/getYearYun"));
	}

	@Test
	public void pagingMovesByThePeriodAndSharesTheApp() throws Exception {
		signIn("1990-05-17", 2, FUTURE);
		open();
		// the start's loads all answered, so that none hides the spinner of the next one
		waitFor(() -> requests("/yunshi/getDayYun") == 3 && !loading() && text(R.id.txt_value_10).length() > 0);
		// Idles so that the first load has hidden the wheel before the click shows it again.
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.nextPeriod);
		// the spinner shown for the load is the one its answer hides
		assertEquals(View.VISIBLE, wheel().getVisibility());
		waitFor(() -> wheel().getVisibility() == View.INVISIBLE);
		assertTrue(requested("/yunshi/getDayYun", "&d=" + day(1)));
		// The next button does not stay checked after a tap, so it can be tapped again.
		assertFalse(((android.widget.RadioButton) main.findViewById(R.id.nextPeriod)).isChecked());
		click(R.id.prevPeriod);
		click(R.id.prevPeriod);
		// Two taps back from tomorrow land on yesterday, one day per tap.
		waitFor(() -> requested("/yunshi/getDayYun", "&d=" + day(-1)) && wheel().getVisibility() == View.INVISIBLE);
		// one tap, one period
		assertFalse(requested("/yunshi/getDayYun", "&d=" + day(2)) || requested("/yunshi/getDayYun", "&d=" + day(-2)));

		click(R.id.tab_month);
		waitFor(() -> requests("/yunshi/getMonthYun") == 1 && wheel().getVisibility() == View.INVISIBLE);
		click(R.id.nextPeriod);
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		// In month mode one tap moves by a calendar month, so d is today's date one month on.
		waitFor(() -> requested("/yunshi/getMonthYun", "&d=" + new SimpleDateFormat("yyyy-MM-dd").format(next.getTime())));
		// The period buttons' labels follow the selected tab.
		assertEquals("后一月", text(R.id.nextPeriod));

		click(R.id.sharePeriod);
		// The share button opens a chooser dialog.
		assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void failuresShowTheirToasts() throws Exception {
		// not signed in: the fetch fails and the session has expired
		open();
		// Without a sign-in the first load ends in the session_expired toast, and after a tap on
		// next the latest toast is still session_expired.
		waitFor(() -> ShadowToast.showedToast(app().getString(R.string.session_expired)));
		click(R.id.nextPeriod);
		assertEquals(app().getString(R.string.session_expired), toast());

		// signed in, but the server refuses the profile's birthday
		signIn("1990-13-45x", 2, FUTURE);
		// A malformed birthday is refused by the server, which shows the socket_exception_error
		// toast and leaves the wheel hidden.
		open();
		waitFor(() -> ShadowToast.showedToast(app().getString(R.string.socket_exception_error)));
		assertEquals(View.INVISIBLE, wheel().getVisibility());

		// the server has no fortune for a profile without a birthday
		server.store.reset();
		signIn("", 2, FUTURE);
		open();
		// An empty birthday produces the err_load_fortune toast instead, and the wheel is hidden
		// here too.
		waitFor(() -> ShadowToast.showedToast(app().getString(R.string.err_load_fortune)));
		assertEquals(View.INVISIBLE, wheel().getVisibility());
	}
}
