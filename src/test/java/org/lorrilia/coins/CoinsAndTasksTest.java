/*
 * Exercises the coin history screen and the task list against accounts in the test server. Each
 * test builds its activity with Robolectric and waits until the list's adapter appears, since the
 * data loads asynchronously. It then inspects rows built by that adapter. The tests without signIn
 * check the error toast each screen shows when there is no account.
 */
package org.lorrilia.coins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.api.CreditTrackApi;
import org.lorrilia.ui.AddFriendActivity;
import org.lorrilia.ui.CircleActivity;
import org.lorrilia.ui.MoneyActivity;
import org.lorrilia.ui.TaskActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CoinsAndTasksTest extends CoinTestCase {

	/**
	 * The cast is unchecked, so passing an id that is not a TextView in the row layout fails with
	 * ClassCastException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void coinHistoryListsTheAccountsTracksAndTheTabsOpenWaysToEarn() throws Exception {
		Map<String, Object> other = new HashMap<String, Object>();
		other.put("Username", "li");
		// A second account whose track must not reach wang's history, which shows the list is
		// filtered by username.
		server.store.newAccount(other);
		signIn("wang", 60, 1, null);
		CreditTrackApi api = new CreditTrackApi(app());
		api.addCreditTrack("li", "-1", 30, "抽奖");
		api.addCreditTrack("wang", "-1", 50, "抽奖");
		// Two of these three tracks belong to wang. Row 1 below is the 50-coin draw, so the later
		// SinaWeibo track sits at row 0.
		api.addCreditTrack("wang", "1", 10, "SinaWeibo");

		MoneyActivity activity = Robolectric.buildActivity(MoneyActivity.class).setup().visible().get();
		// The 60 in the caption matches both the signed-in credit and the sum of wang's tracks, 50
		// + 10.
		assertEquals("财富增长记录(总积分：60个金币)", ((TextView) activity.findViewById(R.id.CreditHistoryCaption)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.listview_moneytrace);
		waitFor(() -> list.getAdapter() != null);
		// The loading ring is hidden once the list is filled.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ring_load).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("抽奖", text(row, R.id.coin_history_memo));
		assertEquals("50金币", text(row, R.id.coin_history_amount));
		// The time cell shows only the date, and since the track was just added, that date is
		// today.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.coin_history_time));

		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.CreditHistoryGroup);
		// Child 1 of the tab group opens the task list and child 0 opens the friend invite screen.
		// performClick on a radio button fires the group's listener.
		tabs.getChildAt(1).performClick();
		assertEquals(TaskActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		tabs.getChildAt(0).performClick();
		assertEquals(AddFriendActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void coinHistoryWithoutAnAccountShowsTheError() {
		Robolectric.buildActivity(MoneyActivity.class).setup().visible();
		// The failed load surfaces asynchronously, so the test polls for any toast before
		// comparing it with the exception_message string.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app().getString(R.string.exception_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingFromTheWheelDoesATaskThatThenLeavesTheTaskList() {
		Map<String, Object> account = signIn("wang", 0, 1, null);
		CircleActivity wheel = Robolectric.buildActivity(CircleActivity.class).setup().visible().get();
		wheel.findViewById(R.id.reward_button).performClick();
		// the share dialog's second platform is QZone (3)
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Sharing completes a task. That raises the app's task count and credits 10 coins both in
		// the app and in the server's account map.
		waitFor(() -> app().getTaskCount() == 1);
		assertEquals(10, app().getCredit().intValue());
		assertEquals(10, ((Number) account.get("Credit")).intValue());

		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().visible().get();
		ListView list = (ListView) activity.findViewById(R.id.task_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_firends).getVisibility());
		// Three tasks are listed. Row 1 is the WeChat share, checked by its reward, button label,
		// count and icon.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("分享给微信好友", text(row, R.id.taskDescView));
		assertEquals("10金币", text(row, R.id.taskCreditView));
		assertEquals("做任务", text(row, R.id.doTaskButton));
		assertEquals("4", text(row, R.id.countView));
		ImageView icon = row.findViewById(R.id.taskCreditLeftView);
		// getCreatedFromResId tells which drawable resource the icon was loaded from.
		assertEquals(R.drawable.task_wechat, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void taskListWithoutAnAccountShowsTheError() {
		Robolectric.buildActivity(TaskActivity.class).setup().visible();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Unlike the coin history, the task list shows a fixed network-failure text rather than
		// the exception_message string.
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
