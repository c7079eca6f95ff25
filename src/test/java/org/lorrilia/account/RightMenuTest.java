/*
 * Tests the main screen's right menu: the user summary and today's date, the screens its rows
 * open, the guest's redirect to login, the message badge and logout, platform binding and avatar
 * upload. openMenu sets the content state, builds MainActivity, opens the menu and clears starts
 * made so far, so each assertStarted sees only the start caused by the tap just before it.
 * takeAvatar chooses camera or album in the dialog and answers the resulting request with a JPEG
 * file.
 */
package org.lorrilia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.ui.AddFriendActivity;
import org.lorrilia.ui.FriendActivity;
import org.lorrilia.ui.LoginActivity;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.ui.MemberUpgradeActivity;
import org.lorrilia.ui.MessageActivity;
import org.lorrilia.ui.ModifyUserInfoActivity;
import org.lorrilia.ui.MoneyActivity;
import org.lorrilia.ui.TaskActivity;
import org.lorrilia.ui.UpdateRecordActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RightMenuTest extends AccountTestCase {
	private MainActivity main;

	/** The main screen's right menu; the content screen is left unchosen (state 3). */
	private View openMenu() {
		app().setState(3);
		main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		main.findViewById(R.id.RightMenuActionButton).performClick();
		// Starts made while the screen was built would otherwise be read by the first
		// assertStarted.
		shadowOf(app()).clearNextStartedActivities();
		// The menu is the fragment in the right sliding container; its view is the root the
		// helpers search.
		return main.getSupportFragmentManager().findFragmentById(R.id.sliding_menu_content_right).getView();
	}

	@Test
	public void showsTheUserAndTodayAndOpensTheScreens() {
		signIn(account("wang", "secret", "wang@example.com"));
		View menu = openMenu();
		assertEquals("wang", text(menu, R.id.tv_menu_main_login_desc));
		ListView account = (ListView) menu.findViewById(R.id.rightmenu_userinfo);
		// Item 3 of the account list is the coin line, built from the credit of 20 set by account.
		assertEquals("金币：20", account.getAdapter().getItem(3));
		// The score is filled in later, so the test waits for its closing unit.
		waitFor(() -> text(menu, R.id.tv_rightmenu_score).endsWith("分"));
		// The pattern has no zero padding, matching the menu's own format on any day.
		String today = new SimpleDateFormat("yyyy年M月d日").format(new Date());
		assertEquals("公历日期：" + today, text(menu, R.id.tv_rightmenu_gongli));
		// Exactly two characters must stand between the label and the closing 日.
		assertTrue(text(menu, R.id.tv_rightmenu_gz).matches("干支：..日"));

		ListView items = (ListView) menu.findViewById(R.id.rightmenu_items);
		Class<?>[] screens = { MemberUpgradeActivity.class, UpdateRecordActivity.class, TaskActivity.class,
				AddFriendActivity.class, ModifyUserInfoActivity.class, MessageActivity.class };
		// The first six item rows open these screens in order; row 6 only tells a signed-in user
		// they are already logged in.
		for (int i = 0; i < screens.length; i++) {
			tap(items, i);
			assertStarted(screens[i]);
		}
		// Rows 2, 3 and 4 of the account list open member upgrade, coins and friends.
		tap(account, 2);
		assertStarted(MemberUpgradeActivity.class);
		tap(account, 3);
		assertStarted(MoneyActivity.class);
		tap(account, 4);
		assertStarted(FriendActivity.class);
		menu.findViewById(R.id.ll_personinfo).performClick();
		assertStarted(ModifyUserInfoActivity.class);
		tap(items, 6);
		assertEquals("您已登录系统", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGuestIsSentToLogin() {
		View menu = openMenu();
		assertEquals("点击登录", text(menu, R.id.tv_menu_main_login_desc));
		ListView items = (ListView) menu.findViewById(R.id.rightmenu_items);
		// For a guest, every item row, the face and the QQ button all lead to the login screen.
		for (int position : new int[] { 0, 1, 2, 3, 4, 5, 6 }) {
			tap(items, position);
			assertStarted(LoginActivity.class);
		}
		menu.findViewById(R.id.iv_menu_main_face).performClick();
		assertStarted(LoginActivity.class);
		menu.findViewById(R.id.img_rightmenu_qq).performClick();
		assertStarted(LoginActivity.class);
	}

	@Test
	public void newMessagesShowOnTheBadgeAndLogoutForgetsTheUser() {
		signIn(account("wang", "secret", "wang@example.com"));
		View menu = openMenu();
		// what UiHelper.fetchInBackground broadcasts when new messages wait
		app().sendBroadcast(new Intent("org.lorrilia.app.Message").putExtra("MSG_WHAT", 2));
		// The receiver runs on the main looper, which must be idled before the badge shows the
		// count.
		shadowOf(main.getMainLooper()).idle();
		assertEquals("2", text(menu, R.id.tv_rightmenu_message_badge));
		// Row 7 logs out: the badge is hidden, the session and saved username are cleared, and the
		// header shows the guest prompt again.
		tap((ListView) menu.findViewById(R.id.rightmenu_items), 7);
		assertEquals(View.GONE, menu.findViewById(R.id.tv_rightmenu_message_badge).getVisibility());
		assertFalse(app().isLoggedIn());
		assertNull(app().getSetting("user.username"));
		assertEquals("点击登录", text(menu, R.id.tv_menu_main_login_desc));
	}

	@Test
	public void bindingSignsInOnThePlatformAndKeepsItsIdOnTheAccount() {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		signIn(account);
		View menu = openMenu();
		// The platform reports QQ-77, which is bound lowercased as qq-77 on both the account and
		// the app.
		ShareSDK.signInAs("QZone", "QQ-77", "小王");
		menu.findViewById(R.id.img_rightmenu_qq).performClick();
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("qq-77", account.get("QQ"));
		assertEquals("qq-77", app().getQq());
		// A second tap finds the id already bound and only shows a toast.
		menu.findViewById(R.id.img_rightmenu_qq).performClick();
		assertEquals("QQ已绑定，无需再绑定", ShadowToast.getTextOfLatestToast());

		// nobody signed in on WeChat: its sign-in fails and nothing is bound
		menu.findViewById(R.id.img_rightmenu_wechat).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals(app().getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		// The failed sign-in leaves the WeChat id empty.
		assertEquals("", app().getWechat());
	}

	/** Picks the camera (0) or the album (1) for the avatar, hands back a photo, lets it upload. */
	private void takeAvatar(View menu, int which) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu.findViewById(R.id.iv_menu_main_face).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		// The chosen item starts an activity for a result; the request is read back so the reply
		// goes to the same request.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		File photo = File.createTempFile("album", ".jpg");
		Intent result = new Intent().setData(Uri.fromFile(photo));
		// The camera reply carries no intent; the app reads the file it named in EXTRA_OUTPUT, so
		// the picture is written there. The album reply points at the temp file.
		if (which == 0) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
			photo = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			result = null;
		} else {
			// The album request is wrapped in a chooser whose EXTRA_INTENT holds the GET_CONTENT
			// intent.
			assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		}
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 300 by 300 JPEG is written to whichever file the app will read.
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
	}

	@Test
	public void aNewAvatarIsUploadedCachedAndShown() throws Exception {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		signIn(account);
		View menu = openMenu();
		takeAvatar(menu, 0);
		// The uploaded picture is named after the account id, so id 7 gives 7.jpg, recorded on the
		// account, in the settings and in the app's files folder.
		String face = account.get("Id") + ".jpg";
		waitFor(() -> face.equals(app().getSetting("user.face")));
		assertEquals(face, account.get("Face"));
		assertTrue(new File(app().getFilesDir(), face).exists());
		Bitmap shown = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.iv_menu_main_face)).getDrawable()).getBitmap();
		// The 300 by 300 picture is shown scaled to 60 by 85.
		assertEquals(60, shown.getWidth());
		assertEquals(85, shown.getHeight());
	}

	@Test
	public void aRefusedAvatarShowsTheFailure() throws Exception {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		signIn(account);
		// Emptying the server's accounts after signing in makes it refuse the upload, so the face
		// setting stays empty.
		server.store.accounts.clear();
		View menu = openMenu();
		takeAvatar(menu, 1);
		waitFor(() -> app().getString(R.string.photo_uploading_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", app().getSetting("user.face"));
	}
}
