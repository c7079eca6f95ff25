/*
 * Covers the marriage-match flow: HehunInputActivity collects two people and hands them to
 * MainActivity's state 6 page, which loads web pages built from the stored profiles. pick answers
 * each date button's picker request; request code 0 is the man and 1 the woman, so each date lands
 * in the right field. The match page builds its URLs from app()'s male and female profiles, shows
 * a progress dialog until the WebView reports 100, and loads links itself. Without profiles it
 * loads nothing, and its input action needs a signed-in user.
 */
package org.lorrilia.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;

import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.DatePickerActivity;
import org.lorrilia.ui.HehunInputActivity;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.update.UiHelper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HehunTest extends BaziTestCase {

	private HehunInputActivity input;

	private void type(int id, String text) {
		((EditText) input.findViewById(id)).setText(text);
	}

	/** Picks a date with the picker that the button opens under its request code. */
	private void pick(int buttonId, int requestCode, int year, int month, int day, int hour) {
		input.findViewById(buttonId).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(input).getNextStartedActivityForResult();
		assertEquals(DatePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The request code tells the screen which person's field the returned date fills.
		assertEquals(requestCode, picker.requestCode);
		shadowOf(input).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra("RefDate", date(year, month, day, hour, false, 0)));
	}

	@Test
	public void theInputChecksSixFieldsAndKeepsBothPeopleForTheMatchPage() {
		UiHelper.startHehunInput(app());
		input = Robolectric.buildActivity(HehunInputActivity.class, shadowOf(app()).getNextStartedActivity())
				.setup().visible().get();
		View submit = input.findViewById(R.id.btn_XiangPi);
		// Each click stops at the first empty field: the man's surname, name and birthday, then
		// the woman's.
		submit.performClick();
		assertEquals("请输入男方姓", toast());
		type(R.id.etXing, "张");
		submit.performClick();
		assertEquals("请输入男方名", toast());
		type(R.id.etName, "三");
		submit.performClick();
		assertEquals("请输入男方生日", toast());
		pick(R.id.btnSltDate, 0, 1990, 5, 23, 16);
		assertEquals("农历:1990年5月23日15-17申时", text(input, R.id.etDate));
		submit.performClick();
		assertEquals("请输入女方姓", toast());
		type(R.id.etlXing, "李");
		submit.performClick();
		assertEquals("请输入女方名", toast());
		type(R.id.etlName, "四");
		submit.performClick();
		assertEquals("请输入女方生日", toast());
		pick(R.id.btnSltlDate, 1, 1992, 1, 1, 8);
		// With all six fields set, submit stores both profiles with solar birthdays and minute 0,
		// sets state 6 and opens MainActivity.
		input.findViewById(R.id.btn_XiangPi).performClick();

		UserProfile male = app().getMaleProfile(), female = app().getFemaleProfile();
		assertEquals("张 三 男 1990-06-15 16 0", male.getXing() + " " + male.getMing() + " " + male.getSex() + " "
				+ male.getBirthday() + " " + male.getHour() + " " + male.getMinute());
		// Lunar 1992/1/1 at hour 8 becomes solar 1992-02-04.
		assertEquals("李 四 女 1992-02-04 8 0", female.getXing() + " " + female.getMing() + " " + female.getSex() + " "
				+ female.getBirthday() + " " + female.getHour() + " " + female.getMinute());
		assertEquals(6, app().getState());
		assertTrue(input.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
	}


	/** The next URL the page loads after `before`. */
	private static String loaded(WebView web, String before) throws Exception {
		// A one-slot array lets the lambda keep the URL it read.
		String[] url = new String[1];
		// Polls until the WebView has loaded a URL other than before; loading the same URL again
		// would not end the wait.
		waitFor(() -> (url[0] = shadowOf(web).getLastLoadedUrl()) != null && !url[0].equals(before));
		return url[0];
	}

	@Test
	public void theMatchPageLoadsOnePersonOrThePairFromTheKeptProfiles() throws Exception {
		app().setMaleProfile(person("张", "三", "男", "1990-06-15", "16"));
		app().setFemaleProfile(person("李", "四", "女", "1992-02-04", "8"));
		MainActivity main = main(6);
		WebView web = (WebView) main.findViewById(R.id.hehunWebView);
		String male = loaded(web, null);
		// One person's page uses the mp path with the b, s, x, n, h and m parameters.
		assertEquals("http://fortune.example/hehun/mp?b=1990-06-15&s=男&x=张&n=三&h=16&m=0", male);
		// the progress dialog is up while the page loads and goes when it is complete (the start's
		// update notice may show after it)
		Dialog[] progress = new Dialog[1];
		// Keeps the last ProgressDialog among the shown dialogs; if none was shown, progress[0]
		// stays null and the next line throws.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			progress[0] = shown instanceof ProgressDialog ? shown : progress[0];
		}
		assertTrue(progress[0].isShowing());
		// Reporting progress 100 to the chrome client dismisses the dialog.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		waitFor(() -> !progress[0].isShowing());

		main.findViewById(R.id.rHehunPair).performClick();
		String pair = loaded(web, male);
		// The pair page uses ahehun and adds the woman's fields with an l prefix.
		assertEquals("http://fortune.example/hehun/ahehun?b=1990-06-15&s=男&x=张&n=三&h=16&m=0"
				+ "&lb=1992-02-04&ls=女&lx=李&ln=四&lh=8&lm=0", pair);
		// a link on the page loads through the same thread
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://fortune.example/hehun/mp?b=1"));
		assertEquals("http://fortune.example/hehun/mp?b=1", loaded(web, pair));
	}

	@Test
	public void withoutProfilesThePageAsksForThemAndItsActionsNeedASignIn() throws Exception {
		MainActivity main = main(6);
		assertEquals("请输入合婚双方八字", toast());
		WebView web = (WebView) main.findViewById(R.id.hehunWebView);
		// Waits briefly and drains the looper, so a load that was going to start would have
		// started.
		Thread.sleep(50);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(web).getLastLoadedUrl());

		// Drains the activities started earlier, so the null check below sees only what the tap
		// starts.
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
		main.findViewById(R.id.rHehunInput).performClick();
		// When signed out, the input action only shows a toast and starts nothing.
		assertEquals("请先登录", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());

		UserProfile user = new UserProfile();
		user.setId(9);
		user.setUsername("zhao");
		app().login(user);
		main.findViewById(R.id.rHehunInput).performClick();
		assertEquals(HehunInputActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		// share offers the platforms and shares the app with its picture on the web
		main.findViewById(R.id.rHehunShare).performClick();
		// Item 0 is the first platform in the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Map<String, Object> share = ShareSDK.getShares().get(ShareSDK.getShares().size() - 1);
		assertEquals(app().getString(R.string.app_scurl), share.get("imageUrl"));
	}
}
