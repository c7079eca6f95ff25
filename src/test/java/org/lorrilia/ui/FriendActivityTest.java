/*
 * Tests FriendActivity's paged friend list against relation records written straight into the
 * server's store. open signs wangwu in and adds the given number of relations, with types cycling
 * 0, 1, 2. It then builds the screen and waits for the first page, which holds at most ten
 * entries. The scrollToEnd and pullDown helpers from ArticleActivityTest load the next page or
 * fetch newer friends.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FriendActivityTest extends ScreenTestCase {

	private FriendActivity screen;

	/**
	 * Id comes from the store's counter, so later records are newer; State is set equal to Type,
	 * so each of 0, 1 and 2 shows its own status label.
	 */
	private void friend(String owner, String guest, int type) {
		Map<String, Object> relation = new HashMap<String, Object>();
		relation.put("Id", server.store.nextId());
		relation.put("Owner", owner);
		relation.put("Guester", guest);
		relation.put("Email", guest + "@example.org");
		relation.put("Type", type);
		relation.put("State", type);
		server.store.records("relations").add(relation);
	}

	private FriendActivity open(int friends) throws Exception {
		signIn(account("wangwu", "ww@example.org"));
		for (int i = 0; i < friends; i++) {
			friend("wangwu", "friend" + i, i % 3);
		}
		screen = Robolectric.buildActivity(FriendActivity.class).setup().get();
		// Pages hold ten, so 12 friends show 10 at first, while 3 friends show all 3.
		waitFor(() -> screen.friends.size() == Math.min(friends, 10));
		return screen;
	}

	private String row(int position, int id) {
		View row = screen.listView.getAdapter().getView(position, null, screen.listView);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void friendsComeInPagesOfTenUntilTheListIsFull() throws Exception {
		open(12);
		assertEquals("更多", screen.footerText.getText().toString());
		// newest first: friend11 (type 2) and friend10 (type 1)
		assertEquals("friend11", row(1, R.id.friend_item_username));
		assertEquals("已删除", row(1, R.id.statusIcon));
		assertEquals("已确认", row(2, R.id.statusIcon));

		// a friend added meanwhile moves friend2 onto the next page: it is not listed twice
		friend("wangwu", "newcomer", 0);
		ArticleActivityTest.scrollToEnd(screen.listView);
		// Twelve entries after the second page, although 13 records exist, shows that the record
		// pushed onto that page by the newcomer was not added again.
		waitFor(() -> "已加载全部".equals(screen.footerText.getText().toString()));
		assertEquals(12, screen.friends.size());
		// Adapter positions run one ahead of the friends list, so row 12 is the oldest record,
		// friend0, of type 0.
		assertEquals("待验证", row(12, R.id.statusIcon));
	}

	@Test
	public void pullingTheHeaderCountsTheNewFriends() throws Exception {
		open(3);
		friend("wangwu", "newcomer", 0);
		ArticleActivityTest.pullDown(screen.listView);
		waitFor(() -> "1条新数据".equals(toast()));
		assertEquals("newcomer", screen.friends.get(0).getGuest());
	}

	@Test
	public void theBottomButtonsAddAFriendOrShare() throws Exception {
		open(1);
		RadioGroup bottom = screen.groupRadio;
		bottom.check(bottom.getChildAt(0).getId());
		assertEquals(AddFriendActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		bottom.check(bottom.getChildAt(1).getId());
		assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// After logout the add button gives a sign-in toast instead of starting an activity.
		app().logout();
		bottom.check(bottom.getChildAt(0).getId());
		assertEquals("请先登录", toast());
	}
}
