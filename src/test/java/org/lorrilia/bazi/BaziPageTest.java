/*
 * Checks the bazi page of MainActivity (state 1) for 张三 against the answers the test server gave.
 * chart() stores the person with a paid flag, copies that flag into the user info, opens the page
 * and waits for the year pillar to fill, which shows that the getPaiPan reply was handled. The
 * tests then tap the page's radio tabs and compare the views with lastAnswer, served and the
 * spinner's visibility. The paid flag decides whether the life trend, the mail dialog or Payment
 * opens. Every chart() call replaces the field main, and the helpers always read the latest
 * screen.
 */
package org.lorrilia.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.BaziFragment;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.Payment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BaziPageTest extends BaziTestCase {

	private MainActivity main;

	/** The bazi page (state 1) for 张三, once its chart has come back. */
	private MainActivity chart(int paid) throws Exception {
		zhangSan(paid);
		// Both the stored record and the user info carry the flag, as 0 or 1.
		app().getUserInfo().setStatus(String.valueOf(paid));
		main = main(1);
		// The year pillar fills only once getPaiPan's answer is on screen, so waiting on it keeps
		// later asserts from reading an empty chart.
		waitFor(() -> !text(main, R.id.trunk_day2year).isEmpty());
		return main;
	}

	private String pillars(String row) {
		// The cells are read in hour, month, day, year order, which is the order of the server's
		// comma-separated TianGan and DiZhi.
		String[] names = { "day2hour", "day2month", "day2day", "day2year" };
		StringBuilder texts = new StringBuilder();
		for (String name : names) {
			// Ids are looked up by name, such as trunk_day2hour; an unknown name gives 0, and
			// findViewById then returns null.
			int id = main.getResources().getIdentifier(row + "_" + name, "id", main.getPackageName());
			texts.append(text(main, id));
		}
		return texts.toString();
	}

	private static boolean red(View cell) {
		// Throws ClassCastException if the background is not a plain ColorDrawable.
		return ((ColorDrawable) cell.getBackground()).getColor() == Color.RED;
	}

	private void tab(int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void theChartShowsTheFourPillarsTheBirthdaysAndTheDecades() throws Exception {
		chart(0);
		// The birthday, sex, surname, given name, hour and minute go out as query parameters, with
		// the Chinese ones URL-encoded.
		assertTrue(served("GET api.horoscope.example/bazi/getPaiPan?b=1990-06-15&s=%E7%94%B7&x=%E5%BC%A0&n=%E4%B8%89&h=16&m=0"));
		Map<?, ?> answer = lastAnswer("/bazi/getPaiPan?");
		// The commas are stripped, so a four-item TianGan list must equal the four trunk cells
		// read in pillars order.
		assertEquals(((String) answer.get("TianGan")).replace(",", ""), pillars("trunk"));
		assertEquals(((String) answer.get("DiZhi")).replace(",", ""), pillars("branch"));
		assertEquals("男（乾造）", text(main, R.id.detail_gender));
		// Solar 1990-06-15 at 16:00 is lunar 1990/5/23, in the 申时 band (15-17).
		assertEquals("农历:1990年5月23日15-17申时", text(main, R.id.lunar_birthday));
		// The minute is printed without padding, so 0 shows as "16:0".
		assertEquals("1990-06-15 16:0", text(main, R.id.solar_birthday));
		assertEquals(answer.get("GeJu") + "格", text(main, R.id.pattern));
		// the stem pairs, then the branch pairs (none for this chart)
		assertEquals(answer.get("TianGanHeChong") + "" + answer.get("DiZhiHeChong"), text(main, R.id.clash_for_bazi));
		String transition = (String) answer.get("JiaoYunShiJian");
		assertEquals("大运（交运时间：" + transition + "）", text(main, R.id.luck_transition_age));
		assertEquals("付款", text(main, R.id.rCheckPay));
		assertEquals(View.INVISIBLE, spinner(main));

		// the decades start at the first change of luck; the current one is red, and so is this year
		int start = Integer.parseInt(transition.substring(0, 4));
		int now = Calendar.getInstance().get(Calendar.YEAR);
		int decade = (now - start) / 10;
		LinearLayout decades = (LinearLayout) main.findViewById(R.id.ll_mingpen_dayun);
		// The first decade cell shows the start year above the first DaYun pillar.
		assertEquals(start + "\n" + ((String) answer.get("DaYun")).split(",")[0], ((TextView) decades.getChildAt(0)).getText().toString());
		assertTrue(red(decades.getChildAt(decade)));
		LinearLayout years = (LinearLayout) main.findViewById(R.id.pieCharOfDelsti_Layout);
		// the ganzhi of each year comes from UiHelper.getGanzhiYear, whose hidden strings are blank
		assertEquals((start + decade * 10) + "\n", ((TextView) years.getChildAt(0)).getText().toString());
		assertTrue(red(years.getChildAt(now - start - decade * 10)));

		// a decade tapped fills the year strip with its years and alone turns red
		decades.getChildAt(0).performClick();
		assertEquals(start + "\n", ((TextView) years.getChildAt(0)).getText().toString());
		assertEquals((start + 10) + "\n", ((TextView) years.getChildAt(10)).getText().toString());
		assertTrue(red(decades.getChildAt(0)));
		assertFalse(red(decades.getChildAt(decade)));
	}

	@Test
	public void aReckoningThatFailsShowsItsToastAndHidesTheSpinner() throws Exception {
		// A person with no birthday: the page toasts, hides the spinner and leaves the pillars
		// blank.
		person("赵", "六", "男", "", "8", 0, "");
		main = main(1);
		waitFor(() -> "排盘计算失败，请稍后再试".equals(toast()));
		assertEquals(View.INVISIBLE, spinner(main));
		assertEquals("", text(main, R.id.trunk_day2year));
	}

	@Test
	public void thePersonalityAndTheYearsComeFromTheirTabs() throws Exception {
		chart(0);
		// The tab fetches getSiXiang and fills char_personality from its XingGe; the view can be
		// missing until the tab's layout is in place, hence the null check.
		tab(R.id.rChartSixiang);
		waitFor(() -> main.findViewById(R.id.char_personality) != null && !text(main, R.id.char_personality).isEmpty());
		assertEquals(lastAnswer("/bazi/getSiXiang?").get("XingGe"), text(main, R.id.char_personality));

		tab(R.id.rChartLiunian);
		// The list and its adapter appear only after the reply, so the test polls for both.
		waitFor(() -> main.findViewById(R.id.list_main) != null && ((ListView) main.findViewById(R.id.list_main)).getAdapter() != null);
		ListView list = (ListView) main.findViewById(R.id.list_main);
		assertEquals(12, list.getAdapter().getCount());
		int now = Calendar.getInstance().get(Calendar.YEAR);
		String row = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvYuncheng)).getText().toString();
		// Row 0 is the current year with the nominal age: in 2025 a 1990 birth reads
		// "2025年(36岁)、".
		assertTrue(row, row.startsWith(now + "年(" + (now - 1990 + 1) + "岁)、"));
		assertTrue(row, row.contains("，大运"));
		assertEquals(View.INVISIBLE, spinner(main));
	}

	@Test
	public void theLifeTrendNeedsThePaidFlagAndPagesByDecade() throws Exception {
		chart(0);
		tab(R.id.rChartYunshi);
		// Unpaid, the tab only shows a toast and never asks the server for getYunShi.
		assertEquals("一生运势，需付款才可以查看", toast());
		assertEquals(View.INVISIBLE, spinner(main));
		assertFalse(served("/bazi/getYunShi"));

		// A second chart() with paid 1 rebuilds the screen, and the pay tab now reads 发到邮箱.
		chart(1);
		assertEquals("发到邮箱", text(main, R.id.rCheckPay));
		tab(R.id.rChartYunshi);
		waitFor(() -> main.findViewById(R.id.lifeyunplot) != null);
		XYPlot plot = (XYPlot) main.findViewById(R.id.lifeyunplot);
		XYSeries trend = (XYSeries) plot.getSeriesSet().iterator().next();
		// The series has 81 points, and the first has the value 2.
		assertEquals(81, trend.size());
		assertEquals(2, trend.getY(0).intValue());
		// The window spans 10 units and each forward tap moves it by 10, so two taps give "20 30".
		assertEquals("0 10", window(plot));
		main.findViewById(R.id.btn_forward).performClick();
		main.findViewById(R.id.btn_forward).performClick();
		assertEquals("20 30", window(plot));
		for (int i = 0; i < 3; i++) {
			main.findViewById(R.id.btn_backward).performClick();
		}
		// Three backward taps from 20 would reach -10, but the window stops at 0.
		assertEquals("0 10", window(plot));
		assertEquals(View.INVISIBLE, spinner(main));
	}

	private static String window(XYPlot plot) {
		// Recalculates so the min and max reflect the bounds that the buttons just set.
		plot.calculateMinMaxVals();
		return plot.getCalculatedMinX().intValue() + " " + plot.getCalculatedMaxX().intValue();
	}

	@Test
	public void unpaidThePayTabOpensPaymentPaidItOffersTheMailDialog() throws Exception {
		chart(0);
		tab(R.id.rCheckPay);
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(Payment.class.getName(), pay.getComponent().getClassName());
		// OrderType 1 is the same order that the birthday screen's pay button opens.
		assertEquals(1, pay.getIntExtra("OrderType", 0));
		assertEquals(View.INVISIBLE, spinner(main));

		signIn("zhang@mail.example");
		chart(1);
		tab(R.id.rCheckPay);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发送批命书到邮箱", shadowOf(dialog).getTitle().toString());
		EditText email = (EditText) shadowOf(dialog).getView();
		// The dialog's edit text is prefilled with the signed-in user's email.
		assertEquals("zhang@mail.example", email.getText().toString());
		// DateUtil.isMatch rests on a blank hidden pattern, so every address is refused
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog button clicks are posted to the main looper, so idle() runs them before the
		// checks.
		idle();
		assertEquals("邮件地址格式错误", toast());
		// After an address is refused the spinner stays up; only the negative button hides it.
		assertEquals(View.VISIBLE, spinner(main));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(View.INVISIBLE, spinner(main));
		assertFalse(served("/user/sendOrder"));
	}

	@Test
	public void theReadingIsMailedForItsPaidOrder() throws Exception {
		Map<String, Object> order = new HashMap<String, Object>();
		// The order's Id 2001 matches the note that zhangSan stores for 张三.
		order.put("Id", 2001);
		order.put("Status", "1");
		order.put("ProductName", "掌控人生一生详批服务");
		server.store.records("orders").add(order);
		chart(1);
		tab(R.id.rCheckPay);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("zhang@mail.example");

		// what ConfirmClickListener runs once an address passes: BaziFragment.sendMail
		Method sendMail = BaziFragment.class.getDeclaredMethod("sendMail", BaziFragment.class);
		// sendMail is private and static and takes the fragment, so the test reaches it by
		// reflection and invokes it with a null receiver.
		sendMail.setAccessible(true);
		// The bazi page is the fragment in content_frame.
		sendMail.invoke(null, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		assertEquals(View.VISIBLE, spinner(main));
		waitFor(() -> "邮件发送成功！".equals(toast()));
		assertEquals("zhang@mail.example", server.store.records("mails").get(0).get("To"));
		assertEquals(View.INVISIBLE, spinner(main));

		server.store.records("orders").clear();
		// With the orders cleared, the same mail fails and the apology toast shows.
		sendMail.invoke(null, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		waitFor(() -> "抱歉，邮件发送失败，请与客服联系！".equals(toast()));
	}

	private void signIn(String email) {
		// A logged-in user with only an id, a name and an email; the mail dialog prefills from the
		// email.
		UserProfile user = new UserProfile();
		user.setId(7);
		user.setUsername("zhang");
		user.setEmail(email);
		app().login(user);
	}
}
