/*
 * Checks MainActivity's home page: the three tile grids, the first page of articles, and where
 * each tap leads. home builds the screen and waits until the article list has an adapter, which is
 * set once the article request answers. cell and tap build grid cells directly from the adapter,
 * so they do not depend on layout. tap passes the built view to performItemClick the way a real
 * click would. Started screens are read from Robolectric's queue, and getNextStartedActivity
 * removes one entry per call.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.model.NewsArticle;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeFragmentTest extends ScreenTestCase {

	private MainActivity main;

	/** The main screen at state 0, with the home page's first articles loaded. */
	private MainActivity home() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> list().getAdapter() != null);
		return main;
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.ArticleList);
	}

	private static String cell(GridView grid, int position, int textId) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(textId)).getText().toString();
	}

	private void tap(int gridId, int position) {
		GridView grid = (GridView) main.findViewById(gridId);
		// The position is passed both as the position and as the view's place, and the id is 0,
		// since only the position selects the target.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.actionbar_text)).getText().toString();
	}

	@Test
	public void homeShowsTheTilesTheGridsAndTheNewestArticles() throws Exception {
		home();
		GridView top = (GridView) main.findViewById(R.id.gridTop);
		assertEquals(2, top.getAdapter().getCount());
		assertEquals("八字算命", cell(top, 0, R.id.home_item_line1));
		assertEquals("助你趋吉避凶", cell(top, 1, R.id.home_item_line2));
		GridView middle = (GridView) main.findViewById(R.id.gridMiddle);
		assertEquals("八字合婚 宝宝起名 姓名分析 风水择日", cell(middle, 0, R.id.ItemText) + " "
				+ cell(middle, 1, R.id.ItemText) + " " + cell(middle, 2, R.id.ItemText) + " " + cell(middle, 3, R.id.ItemText));
		GridView bottom = (GridView) main.findViewById(R.id.gridBottom);
		// Only cells 0 and 3 of the bottom grid are checked by label here; all four are checked
		// through their tap targets later.
		assertEquals("幸运转盘 关于我们", cell(bottom, 0, R.id.ItemText) + " " + cell(bottom, 3, R.id.ItemText));

		// a page of the stand-in's articles, newest first, each row its title
		assertEquals(10, list().getAdapter().getCount());
		View row = list().getAdapter().getView(0, null, list());
		assertEquals("农历闰月是怎么来的", ((TextView) row.findViewById(R.id.tv_msg_item_content)).getText().toString());
		// The first load asks for index 0 with page size 10, which matches the ten rows.
		assertTrue(server.log().contains("GET api.horoscope.example/Article/getArticleList?idx=0&ps=10"));
	}

	@Test
	public void anArticleOpensItsDetailAndTheTitleTheArticleList() throws Exception {
		home();
		list().performItemClick(list().getAdapter().getView(1, null, list()), 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleDetail.class.getName(), detail.getComponent().getClassName());
		// Row 1 carries the article with id 2012, passed whole as a Serializable extra together
		// with the caller's class name.
		assertEquals(Integer.valueOf(2012), ((NewsArticle) detail.getSerializableExtra("ARTICLE")).getId());
		assertEquals("org.lorrilia.ui.HomeFragment", detail.getStringExtra("caller"));

		// Tapping the title opens the full article list; this start is read from the application's
		// shadow, not the activity's.
		main.findViewById(R.id.TitleText).performClick();
		Intent articles = shadowOf(app()).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), articles.getComponent().getClassName());
	}

	@Test
	public void aGridTapShowsTheFragmentUnderTheStateItStandsFor() throws Exception {
		home();
		tap(R.id.gridTop, 0);
		// A grid tap that stands for a page sets the app state, sets the action bar title and
		// swaps the content fragment.
		assertEquals(1, app().getState());
		assertEquals("八字算命", title());
		tap(R.id.gridMiddle, 3);
		assertEquals(4, app().getState());
		assertEquals("风水择日", title());
		// The fragment swap is waited for, because the transaction may run after the click
		// returns.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DivinationFragment);
	}

	private String started() {
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theOtherCellsOpenTheirScreensAndAGuestIsAskedToSignInFirst() throws Exception {
		home();
		tap(R.id.gridTop, 1);
		// For a guest, top cell 1 raises a sign-in dialog and bottom cell 0 starts nothing; the
		// other cells open their screens without a sign-in.
		assertEquals("你还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		tap(R.id.gridBottom, 0);
		assertNull(shadowOf(app()).getNextStartedActivity());
		tap(R.id.gridMiddle, 1);
		assertEquals(QiMingActivity.class.getName(), started());
		tap(R.id.gridBottom, 1);
		assertEquals(SuggestActivity.class.getName(), started());
		tap(R.id.gridBottom, 2);
		assertEquals(HelpActivity.class.getName(), started());
		tap(R.id.gridBottom, 3);
		assertEquals(AboutActivity.class.getName(), started());

		// After sign-in the same two cells work: bottom cell 0 opens the circle screen, and top
		// cell 1 switches to state 2.
		signIn(account("zhangsan", "zs@example.org"));
		tap(R.id.gridBottom, 0);
		assertEquals(CircleActivity.class.getName(), started());
		tap(R.id.gridTop, 1);
		assertEquals(2, app().getState());
		assertEquals("每天运势", title());
	}

	@Test
	public void withoutANetworkTheHomePageSaysSo() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With a null active network, the page reports the connection failure in a toast instead
		// of loading articles.
		shadowOf(cm).setActiveNetworkInfo(null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> toast() != null);
		assertEquals("网络连接失败，请检查网络设置", toast());
	}
}
