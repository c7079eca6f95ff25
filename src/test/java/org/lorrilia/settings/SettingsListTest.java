/*
 * Taps entries of the main screen's settings list by position and checks the screen or dialog each
 * one brings up: 0 is feedback, 1 rate, 2 help, 3 about and 5 exit. Started intents are read one
 * at a time from the application's queue, so the order of taps must match the order of checks. The
 * exit test keeps a second activity open, to show that confirming finishes every activity while
 * the negative button leaves both running.
 */
package org.lorrilia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.lorrilia.ui.AboutActivity;
import org.lorrilia.ui.HelpActivity;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.SuggestActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The left menu's settings list: feedback, rate, help, about, (check update: UpdateCheckTest), exit. */
public class SettingsListTest extends SettingsTestCase {

	@Test
	public void feedbackHelpAndAboutOpenTheirScreens() throws Exception {
		MainActivity main = mainScreen();
		tapSetting(main, 0);
		assertEquals(SuggestActivity.class.getName(), nextStarted().getComponent().getClassName());
		tapSetting(main, 2);
		assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
		tapSetting(main, 3);
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void rateAsksForAReviewInTheMarket() throws Exception {
		MainActivity main = mainScreen();
		tapSetting(main, 1);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("哥哥姐姐，这个软件做得还不错吧，给个好评，支持下吧", String.valueOf(shadowOf(rate).getTitle()));
	}

	@Test
	public void exitAsksThenFinishesEveryActivity() throws Exception {
		MainActivity main = mainScreen();
		// A second open screen, so that exit has more than the main screen to finish.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		tapSetting(main, 5);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出程序吗？", String.valueOf(shadowOf(confirm).getTitle()));
		// click idles the main looper, so had the negative button finished anything, the next
		// check would already see it.
		click(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(!main.isFinishing() && !about.isFinishing());

		tapSetting(main, 5);
		// A fresh confirm dialog is shown for the second tap, so the latest dialog is read again
		// instead of reusing confirm.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(about.isFinishing());
	}
}
