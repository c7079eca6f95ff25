/*
 * Tests the member upgrade screen. The first two options spend coins: the screen checks the local
 * balance, then asks the server. On success it updates both the stored profile and the server's
 * account, then finishes. The last two options start the payment screen with plan details in the
 * intent. Tests wait on isFinishing or a toast, because the server call completes asynchronously.
 */
package org.lorrilia.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.MemberUpgradeActivity;
import org.lorrilia.ui.TaskActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberUpgradeTest extends CoinTestCase {

	/**
	 * The account must be signed in before this, since the balance label is filled when the screen
	 * opens.
	 */
	private MemberUpgradeActivity open() {
		return Robolectric.buildActivity(MemberUpgradeActivity.class).setup().visible().get();
	}

	@Test
	public void coinsBuySilverForHalfAYearOnBothSides() {
		Map<String, Object> account = signIn("wang", 800, 1, null);
		MemberUpgradeActivity activity = open();
		assertEquals("800金币", ((TextView) activity.findViewById(R.id.Upgrade_LeftCoin)).getText().toString());
		// Option 1 costs 300 coins, so 800 leaves 500.
		activity.findViewById(R.id.UpgradeOption1).performClick();
		waitFor(activity::isFinishing);

		assertEquals("会员升级成功", ShadowToast.getTextOfLatestToast());
		UserProfile user = app().readUserInfo();
		assertEquals(2, user.getGradeId().intValue());
		assertEquals("白银会员", user.getGrade());
		assertEquals(500, user.getCredit().intValue());
		Calendar valid = Calendar.getInstance();
		// With no current expiry, the half year counts from tomorrow: today plus one day plus six
		// months. Only the date prefix is compared.
		valid.add(Calendar.DATE, 1);
		valid.add(Calendar.MONTH, 6);
		assertTrue(user.getGradeValid().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(valid.getTime())));
		assertEquals(500, ((Number) account.get("Credit")).intValue());
		assertEquals(2, ((Number) account.get("GradeId")).intValue());
	}

	@Test
	public void aMemberExtendsFromTheStoredExpiryAndBecomesPlatinumOnBothSides() {
		// A silver member whose expiry is already set extends from that expiry rather than from
		// today.
		Map<String, Object> account = signIn("li", 600, 2, "2030-01-15 18:30:00");
		MemberUpgradeActivity activity = open();
		activity.findViewById(R.id.UpgradeOption1).performClick();
		waitFor(activity::isFinishing);

		UserProfile user = app().readUserInfo();
		assertEquals("白金会员", user.getGrade());
		assertEquals(3, user.getGradeId().intValue());
		assertEquals(300, user.getCredit().intValue());
		// Six months on from 2030-01-15 18:30:00 keeps the time of day, and 600 less 300 leaves
		// 300 coins.
		assertEquals("2030-07-15 18:30:00", user.getGradeValid());
		assertEquals(3, ((Number) account.get("GradeId")).intValue());
		assertEquals("2030-07-15 18:30:00", account.get("GradeValid"));
	}

	@Test
	public void tooFewCoinsOffersTasksAndAsksNothingOfTheServer() {
		signIn("zhao", 120, 1, null);
		MemberUpgradeActivity activity = open();
		activity.findViewById(R.id.UpgradeOption1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// 120 coins against option 1's 300 leaves 180 to earn.
		assertEquals("你的积份余额为120金币，还差180金币，请去做任务赚取积分", shadowOf(dialog).getTitle().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.UpgradeOption2).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Option 2 costs 500, so the same 120 coins are 380 short.
		assertEquals("你的积份余额为120金币，还差380金币，请去做任务赚取积分", shadowOf(dialog).getTitle().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// The shortfall is caught locally, so the server log stays empty.
		assertTrue(server.log().isEmpty());
	}

	@Test
	public void theServerRefusesWhenItsCoinsFallShort() {
		Map<String, Object> account = signIn("sun", 300, 1, null);
		// The server's copy now holds 100 coins while the phone still shows 300. The local check
		// passes and the server refuses.
		account.put("Credit", 100);
		MemberUpgradeActivity activity = open();
		activity.findViewById(R.id.UpgradeOption1).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("会员升级失败", ShadowToast.getTextOfLatestToast());
		// A failed upgrade keeps the screen open and leaves both the local credit and the server's
		// grade unchanged.
		assertFalse(activity.isFinishing());
		assertEquals(300, app().readUserInfo().getCredit().intValue());
		assertEquals(1, ((Number) account.get("GradeId")).intValue());
	}

	@Test
	public void moneyUpgradesOpenPaymentWithTheirPlans() {
		signIn("qian", 0, 1, null);
		MemberUpgradeActivity activity = open();
		activity.findViewById(R.id.UpgradeOption3).performClick();
		Intent half = shadowOf(activity).getNextStartedActivity();
		activity.findViewById(R.id.UpgradeOption4).performClick();
		Intent year = shadowOf(activity).getNextStartedActivity();

		// Option 3 is the half-year silver plan and option 4 the one-year platinum plan. Each
		// OrderType equals the grade id that plan buys.
		assertEquals("org.lorrilia.ui.Payment", half.getComponent().getClassName());
		assertEquals("掌控人生白银会员半年服务", half.getStringExtra("Subject"));
		assertEquals(2, half.getIntExtra("OrderType", 0));
		assertEquals(30, half.getIntExtra("Sum", 0));
		assertEquals(6, half.getIntExtra("Dollar", 0));
		assertEquals("掌控人生白金会员一年服务", year.getStringExtra("Subject"));
		assertEquals(3, year.getIntExtra("OrderType", 0));
		assertEquals(50, year.getIntExtra("Sum", 0));
		assertEquals(10, year.getIntExtra("Dollar", 0));
	}
}
