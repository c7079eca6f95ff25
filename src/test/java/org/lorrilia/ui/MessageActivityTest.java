/*
 * Tests MessageActivity's paged message list, its pull-to-refresh, and the accepting of friend
 * requests. message writes a record straight into the server's store, with its id taken from the
 * store's counter, State 0 or 1, and Type 2. open builds the screen and waits until it holds the
 * expected number of messages. Rows are built from the adapter, and icon reads the drawable
 * resource behind a row's status image through its shadow.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.api.FriendApi;
import org.robolectric.Robolectric;

public class MessageActivityTest extends ScreenTestCase {

	private MessageActivity screen;

	private void message(String to, int state) {
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("Id", server.store.nextId());
		message.put("Send", "system");
		message.put("Receiver", to);
		// The content embeds the id, so a row can be matched to its record.
		message.put("Content", "消息" + message.get("Id"));
		message.put("Created", "2015-04-02 10:00:00");
		message.put("State", state);
		message.put("Type", 2);
		server.store.records("messages").add(message);
	}

	private MessageActivity open(int expected) throws Exception {
		screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		waitFor(() -> screen.messages.size() == expected);
		return screen;
	}

	private View row(int position) {
		return screen.listView.getAdapter().getView(position, null, screen.listView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.statusImageView)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void messagesComeInPagesOfTenUntilTheListIsFull() throws Exception {
		signIn(account("qianjiu", "qj@example.org"));
		// Eleven messages alternate State 0 and 1, so the first page holds ten and one is left for
		// the next page.
		for (int i = 0; i < 11; i++) {
			message("qianjiu", i % 2);
		}
		open(10);
		// Adapter position 1 holds the newest message, messages.get(0), which is the one with i
		// equal to 10 and State 0.
		View newest = row(1);
		assertEquals("消息" + screen.messages.get(0).getId(), text(newest, R.id.tv_msg_item_content));
		// State 0 shows as pending with the gold icon; the next row, with i equal to 9 and State
		// 1, shows as handled with the silver icon.
		assertEquals("待处理", text(newest, R.id.tv_msg_item_state));
		assertEquals(R.drawable.gold_ico, icon(newest));
		assertEquals("已处理", text(row(2), R.id.tv_msg_item_state));
		assertEquals(R.drawable.silver_ico, icon(row(2)));
		assertEquals("更多", screen.footerText.getText().toString());

		// a message arriving meanwhile moves the tenth onto the next page: it is not listed twice
		message("qianjiu", 0);
		ArticleActivityTest.scrollToEnd(screen.listView);
		waitFor(() -> "已加载全部".equals(screen.footerText.getText().toString()));
		// Eleven entries with twelve records stored: the page after the first skips the one
		// already listed, and the newcomer waits for a pull.
		assertEquals(11, screen.messages.size());
	}

	@Test
	public void acceptingAFriendRequestMakesFriendsAndPaysThirtyCoins() throws Exception {
		Map<String, Object> me = account("qianjiu", "qj@example.org");
		Map<String, Object> sender = account("sunshi", "ss@example.org");
		// The request is made through FriendApi, and open(1) then waits for the single message it
		// leaves for the receiver's email.
		new FriendApi(app()).addRelation("qj@example.org", (Integer) sender.get("Id"), "sunshi");
		signIn(me);
		open(1);
		screen.listView.performItemClick(row(1), 1, 0);
		waitFor(() -> "消息处理成功".equals(toast()));
		assertEquals("已处理", text(row(1), R.id.tv_msg_item_state));
		// saved for the signed-in user, and on the server: coins and a friend on both sides
		assertEquals(Integer.valueOf(130), app().readUserInfo().getCredit());
		assertEquals(Integer.valueOf(1), app().readUserInfo().getRelation());
		assertEquals(130, me.get("Credit"));
		// Two Type 1 relations mean the friendship is recorded in both directions.
		assertEquals(2, server.store.records("relations").stream().filter(r -> Integer.valueOf(1).equals(r.get("Type"))).count());

		// a handled request is not sent again
		int requests = server.log().size();
		screen.listView.performItemClick(row(1), 1, 0);
		// The log size is unchanged, so a handled message sends no further request when it is
		// tapped.
		assertEquals(requests, server.log().size());
	}

	@Test
	public void pullingTheHeaderCountsTheNewMessages() throws Exception {
		signIn(account("qianjiu", "qj@example.org"));
		message("qianjiu", 0);
		open(1);
		message("qianjiu", 0);
		ArticleActivityTest.pullDown(screen.listView);
		waitFor(() -> "1条新消息".equals(toast()));
		assertEquals(2, screen.messages.size());
		// The new message is placed first, so the list stays ordered newest first by id.
		assertTrue(screen.messages.get(0).getId() > screen.messages.get(1).getId());
	}
}
