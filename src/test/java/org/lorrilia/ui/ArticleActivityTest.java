/*
 * Opens the article list screen and drives its paging, pull-to-refresh, failed load, row clicks
 * and the message poll sent when it stops. The first page holds ten articles and leaves the footer
 * offering more. Scrolling to the end loads page 1, which brings the count to 13 and marks the
 * list complete. scrollToEnd and pullDown act on the list the way a user would: a selection
 * followed by the idle scroll state, and a touch drag down from the top. A failed load is made by
 * setting AppContext.deviceTag to a host that can't be reached.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.model.NewsArticle;
import org.lorrilia.widget.PullToRefreshListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ArticleActivityTest extends ScreenTestCase {

	/**
	 * Kept so a test can drive the lifecycle further, as with pause and stop in the polling test.
	 */
	private ActivityController<ArticleActivity> controller;
	private ArticleActivity screen;

	private ArticleActivity open() throws Exception {
		controller = Robolectric.buildActivity(ArticleActivity.class).setup();
		screen = controller.get();
		// Setup returns before the first page arrives; ten is the page size asked for.
		waitFor(() -> screen.articles.size() == 10);
		return screen;
	}

	private String footer() {
		return screen.footerText.getText().toString();
	}

	/** The list scrolled to its footer, as the screen's scroll listener hears it when scrolling stops. */
	static void scrollToEnd(PullToRefreshListView list) throws Exception {
		// Selects the last item, the footer, and waits for layout to show it. The screen's scroll
		// listener, a private AbsListView field, is then called with SCROLL_STATE_IDLE, the state
		// on which the screen checks for the footer.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger drawn down the list's top far enough to release the header, then lifted. */
	static void pullDown(PullToRefreshListView list) {
		// All events share one down time. Moves in 40-pixel steps from y 40 to 400 give a
		// 390-pixel drag from the first touch at y 10, and the lift at 500 ms releases it.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 400; y += 40) {
			list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	@Test
	public void articlesComeInPagesOfTenUntilTheListIsFull() throws Exception {
		open();
		assertEquals("命理文章", ((TextView) screen.findViewById(R.id.base_title_text)).getText().toString());
		assertEquals("更多", footer());
		assertEquals("农历闰月是怎么来的", screen.articles.get(0).getTitle());

		scrollToEnd(screen.listView);
		// Ten from page 0 plus three from page 1 make 13, after which the footer reports
		// everything loaded.
		waitFor(() -> screen.articles.size() == 13);
		assertEquals("已加载全部", footer());
		assertTrue(server.log().contains("GET api.horoscope.example/Article/getArticleList?idx=1&ps=10"));
	}

	@Test
	public void pullingTheHeaderReloadsAndSaysWhetherAnythingIsNew() throws Exception {
		open();
		pullDown(screen.listView);
		waitFor(() -> "没有新数据".equals(toast()));
		// Two requests for page 0 are counted: the opening load and the refresh.
		assertEquals(2, server.log().stream().filter(l -> l.endsWith("getArticleList?idx=0&ps=10")).count());
		String updated = ((TextView) screen.listView.findViewById(R.id.head_lastUpdatedTextView)).getText().toString();
		assertTrue(updated, updated.startsWith("最后更新："));
		// The refresh found nothing new, so the list keeps its ten articles instead of doubling
		// them.
		assertEquals(10, screen.articles.size());
	}

	@Test
	public void aFailedLoadSaysSoAndLeavesTheListEmpty() throws Exception {
		AppContext.deviceTag = "unreachable.example";
		controller = Robolectric.buildActivity(ArticleActivity.class).setup();
		screen = controller.get();
		waitFor(() -> toast() != null);
		assertEquals("网络异常，请稍后重试", toast());
		assertEquals("暂无数据", footer());
		// The list's tag is the load state the screen leaves after a failed load.
		assertEquals(4, screen.listView.getTag());
	}

	@Test
	public void aRowOpensTheArticleAndTheHeaderRowNothing() throws Exception {
		open();
		PullToRefreshListView list = screen.listView;
		// Position 0 is the pull header, so clicking it starts nothing. Position 3 maps to
		// articles index 2, which shows the header shifting adapter positions by one.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ArticleDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(screen.articles.get(2).getUrl(), ((NewsArticle) detail.getSerializableExtra("ARTICLE")).getUrl());
	}

	@Test
	public void leavingTheListPollsTheSignedInUsersNewMessages() throws Exception {
		signIn(account("lisi", "ls@example.org"));
		// Three messages for lisi: the first two have State 0 and the third State 1. The poll's
		// MSG_WHAT of 2 matches the two with State 0.
		for (int state = 0; state < 3; state++) {
			Map<String, Object> message = new HashMap<String, Object>();
			message.put("Id", server.store.nextId());
			message.put("Receiver", "lisi");
			message.put("State", state == 2 ? 1 : 0);
			server.store.records("messages").add(message);
		}
		open();
		// Stopping the screen is what sends the poll; the broadcast arrives later, so it is waited
		// for.
		controller.pause().stop();
		waitFor(() -> !shadowOf(app()).getBroadcastIntents().isEmpty());
		Intent poll = shadowOf(app()).getBroadcastIntents().get(0);
		assertEquals("org.lorrilia.app.Message", poll.getAction());
		assertEquals(2, poll.getIntExtra("MSG_WHAT", -1));
	}
}
