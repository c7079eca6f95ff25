/*
 * Tests the lucky wheel screen: a draw that pays into both the app and the server account, the
 * pointer's background thread, and the checks a draw must pass before the server is asked.
 * pointerThreads finds threads by scanning every live stack for RotatingPointerView.run. Taking
 * that set before and after building the activity isolates the wheel's own thread. The draw tests
 * wait on the app's lottery count, which rises once a spin has ended, and only then check the
 * balances.
 */
package org.lorrilia.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.dao.Action;
import org.lorrilia.dao.ActionDao;
import org.lorrilia.ui.AddFriendActivity;
import org.lorrilia.ui.CircleActivity;
import org.lorrilia.ui.MoneyActivity;
import org.lorrilia.ui.RotatingPointerView;
import org.lorrilia.ui.TaskActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LuckyWheelTest extends CoinTestCase {

	/**
	 * The value is read through Number so that whatever boxed numeric type the store holds
	 * converts to int.
	 */
	private static int credit(Map<String, Object> account) {
		return ((Number) account.get("Credit")).intValue();
	}

	private static Set<Thread> pointerThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		// getAllStackTraces snapshots every live thread. A thread counts as a pointer thread if
		// RotatingPointerView's run is anywhere on its stack, and the set absorbs repeats.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement s : e.getValue()) {
				if (s.getClassName().equals(RotatingPointerView.class.getName()) && s.getMethodName().equals("run")) {
					threads.add(e.getKey());
				}
			}
		}
		return threads;
	}

	@Test
	public void drawSpinsToAPrizeThatTheAccountKeeps() throws Exception {
		Map<String, Object> account = signIn("wang", 0, 1, null);
		CircleActivity activity = Robolectric.buildActivity(CircleActivity.class).setup().visible().get();
		// the draw loads its prize pool and spins to a random place in it: here each place holds slot 2 (30 coins)
		Field pool = CircleActivity.class.getDeclaredField("remainingPrizes");
		pool.setAccessible(true);
		pool.set(activity, new ArrayList<Integer>() {
			@Override
			public Integer get(int index) {
				return 2;
			}
		});
		activity.findViewById(R.id.draw_button).performClick();
		// Polling the lottery count waits out both the spin and the server round trip before the
		// balances are checked.
		waitFor(() -> app().getLotteryCount() == 1);

		assertEquals(30, credit(account));
		assertEquals(30, app().getCredit().intValue());
		// The draw button is enabled again once the spin has ended.
		assertTrue(activity.findViewById(R.id.draw_button).isEnabled());
		List<Map<String, Object>> tracks = server.store.records("credittracks");
		assertEquals("抽奖", tracks.get(0).get("Memo"));
		assertEquals("恭喜您，抽中30金币！", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.reset_button).performClick();
		// The reset button leads to the coin history screen.
		assertEquals(MoneyActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void slotsFourAndOneOfferToShare_thePointerThreadWaitsAndEndsWithTheScreen() {
		// Starting at 100 coins makes each prize show as a difference: 150 after slot 4, then 650
		// after slot 1.
		Map<String, Object> account = signIn("li", 100, 1, null);
		Set<Thread> before = pointerThreads();
		ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class).setup().visible();
		ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.circle_pointer_container);
		// The pointer view is taken as the container's last child.
		RotatingPointerView wheel = (RotatingPointerView) container.getChildAt(container.getChildCount() - 1);
		// The wheel's thread starts after setup. The test waits for the set to grow before diffing
		// it against the threads seen earlier.
		waitFor(() -> pointerThreads().size() > before.size());
		Set<Thread> mine = pointerThreads();
		mine.removeAll(before);
		Thread thread = mine.iterator().next();
		// spinTo fixes the stopping slot and setPaused(false) sets the pointer turning. Slot 4
		// pays 50 coins.
		wheel.spinTo(4);
		wheel.setPaused(false);
		waitFor(() -> app().getLotteryCount() == 1);

		assertEquals(150, credit(account));
		assertEquals(150, app().getCredit().intValue());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("恭喜您，抽中50金币了！炫耀下吧，还可以赚多10个金币", shadowOf(dialog).getMessage().toString());
		// The negative button only closes the share offer.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());

		// slot 1 is 500 coins; yes on its dialog opens the share dialog
		wheel.spinTo(1);
		wheel.setPaused(false);
		waitFor(() -> app().getLotteryCount() == 2);
		assertEquals(650, credit(account));
		AlertDialog big = ShadowAlertDialog.getLatestAlertDialog();
		press(big, DialogInterface.BUTTON_POSITIVE);
		assertFalse(big.isShowing());
		// Yes on the prize dialog must leave a different dialog showing, namely the share choice.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != big && ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// the stopped pointer waits rather than spins, and its thread ends when the screen goes
		waitFor(() -> thread.getState() == Thread.State.WAITING);
		controller.pause().stop().destroy();
		// Destroying the activity is what has to end the pointer thread.
		waitFor(() -> !thread.isAlive());
	}

	@Test
	public void drawNeedsLoginTasksFriendsTheIntervalAndTheDailyCap() {
		ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class).setup().visible();
		CircleActivity activity = controller.get();
		Button draw = (Button) activity.findViewById(R.id.draw_button);
		draw.performClick();
		// Without a signed-in account, the draw stops at the login prompt.
		assertEquals("你还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		signIn("zhao", 0, 1, null);
		AppContext app = app();
		// Ten draws with one task done trip the task check, which asks for one more task.
		app.setLotteryCount(10);
		app.setTaskCount(1);
		draw.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你已抽奖10次，你的任务数不够，你需要去完成1个任务才可继续抽奖。", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Two tasks pass the task check. The friend check comes next and asks for one invited
		// friend.
		app.setTaskCount(2);
		draw.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你已抽奖10次，你的好友数不够，你需要邀请1个好友成功加入才可继续抽奖。", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(AddFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// each click was counted, the first one less than the interval ago
		app.putSetting("user.relation", "1");
		draw.performClick();
		assertEquals("每次抽奖间隔最少5钟，感谢你的支持。", ShadowToast.getTextOfLatestToast());

		ActionDao actions = AppContext.getDaoSession(app).getActionDao();
		Action action = actions.loadAll().get(0);
		// Raising the stored action's count to 10 reaches the daily cap. The interval check would
		// still fail, yet the cap's toast is the one shown, so the cap wins.
		action.setCount(10);
		actions.update(action);
		draw.performClick();
		assertEquals("每天最多只能抽奖10次，请明天再抽奖，感谢支持。", ShadowToast.getTextOfLatestToast());
		// None of these refusals sent a request, so every check here is decided on the phone.
		assertTrue(server.log().isEmpty());
	}
}
