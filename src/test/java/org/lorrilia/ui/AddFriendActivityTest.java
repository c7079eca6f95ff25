/*
 * Signs a user in, opens the add-friend screen and sends friend requests by e-mail through the
 * static addFriend, reading the toast and the invite rows after each request. The screen loads its
 * invite list as it opens, so open() waits for friendAdapter. ask() waits for the add button to be
 * enabled again, which marks the end of a request. A registered address, an unknown address and an
 * accepted friend each give a different toast.
 */
package org.lorrilia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.api.RelationApi;
import org.robolectric.Robolectric;

/**
 * The form's e-mail check rests on a hidden pattern (DateUtil.isMatch) that stays blank, so the
 * requests begin behind it, at AddFriendActivity.addFriend.
 */
public class AddFriendActivityTest extends ScreenTestCase {

	private AddFriendActivity screen;
	private Map<String, Object> me;

	private AddFriendActivity open() throws Exception {
		// The account is created on the server before signing in, so the screen opens as that
		// user.
		me = account("zhaoliu", "zl@example.org");
		signIn(me);
		screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		waitFor(() -> screen.friendAdapter != null);
		return screen;
	}

	private void ask(String email) throws Exception {
		// The signed-in user's id and username come from the screen's friendData, which is filled
		// when it opens.
		AddFriendActivity.addFriend(screen, email, screen.friendData.getId(), screen.friendData.getUsername());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_wheel).getVisibility());
		// The button is disabled while the request runs; its re-enabling is the end of the
		// request.
		waitFor(() -> screen.addFriendButton.isEnabled());
		// the spinner shown is the one hidden again
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress_wheel).getVisibility());
	}

	private String row(int position, int id) {
		ListView list = screen.friendListView;
		// Builds the row view straight from the adapter and reads one of its text views by id.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void aRequestByEmailIsSentInvitedOrAlreadyAFriend() throws Exception {
		account("sunqi", "sq@example.org");
		open();
		// The opening load asks for the first page, index 0, of up to 100 invites for the
		// signed-in name.
		assertTrue(server.log().contains("GET api.horoscope.example/relation/getEmailInviteList?un=zhaoliu&idx=0&ps=100"));
		assertEquals(0, screen.friendItems.size());

		ask("sq@example.org");
		assertEquals("已发送朋友申请", toast());
		assertEquals("sq@example.org", row(0, R.id.nameView));
		assertEquals("待验证", row(0, R.id.emailinvite_item_state));
		assertEquals("已注册", row(0, R.id.registerView));

		ask("nobody@example.org");
		assertEquals("已发送邮件邀请", toast());
		assertEquals("未注册", row(1, R.id.registerView));

		// sunqi accepts; a new request finds them friends
		Map<String, Object> invite = server.store.records("messages").get(0);
		assertEquals("zhaoliu请求加你为朋友", invite.get("Content"));
		new RelationApi(app()).acceptInvite("zhaoliu", "sunqi", (Integer) invite.get("Id"));
		ask("sq@example.org");
		assertEquals("已是你朋友", toast());
		// friendItems holds one entry per request sent, so three requests leave three.
		assertEquals(3, screen.friendItems.size());
	}

	@Test
	public void theInviteListShowsEarlierInvitations() throws Exception {
		open();
		ask("friend@example.org");
		// A fresh screen loads its list from the server, so the earlier invite is read back from
		// there and not from the first screen's memory.
		screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		waitFor(() -> screen.friendAdapter != null);
		assertEquals("friend@example.org", row(0, R.id.nameView));
		assertEquals("未注册", row(0, R.id.registerView));
	}
}
