/*
 * Drives the app's share paths under Robolectric and checks what reaches ShareSDK and what the
 * credit server records. Each share ends up as a map at the end of ShareSDK.getShares(), which
 * lastShare reads. Rewards are traced through server.log() and through the credit held by app().
 * shareFrom opens MainActivity on a page, taps the radio option that brings up the platform list,
 * then taps a platform by index. Tests that earn coins sign in first; the credit checks start from
 * 20.
 */
package org.lorrilia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.AppContext;
import org.lorrilia.AppStart;
import org.lorrilia.R;
import org.lorrilia.model.NewsArticle;
import org.lorrilia.share.ShareHelper;
import org.lorrilia.standin.StandInServer;
import org.lorrilia.ui.ArticleDetail;
import org.lorrilia.ui.MainActivity;
import org.lorrilia.wxapi.WXEntryActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing through the ShareSDK stand-in, and the coins a share earns. */
public class ShareTest extends AccountTestCase {

	/**
	 * The newest share is the last entry, so this throws an index error when nothing has been
	 * shared yet.
	 */
	private static Map<String, Object> lastShare() {
		return ShareSDK.getShares().get(ShareSDK.getShares().size() - 1);
	}

	/** Taps option index of the radio group of the screen shown for state, then a platform. */
	private void shareFrom(int state, int groupId, int index, int platform) {
		// The state is set before the activity is built, so MainActivity opens on that page.
		app().setState(state);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		((RadioButton) ((RadioGroup) main.findViewById(groupId)).getChildAt(index)).performClick();
		// The platform list is the latest alert dialog; in these tests item 0 is SinaWeibo, 1 is
		// QZone and 2 is Wechat.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
	}

	/**
	 * Counts every logged reward call whatever its platform or result, so a call that the server
	 * credits nothing still counts.
	 */
	private long rewardRequests() {
		return server.log().stream().filter(line -> line.contains("/CreditTrack/add")).count();
	}

	@Test
	public void sharingTheAppEarnsTenCoins() {
		Map<String, Object> account = account("wang", "secret", "wang@example.com");
		signIn(account);
		shareFrom(5, R.id.tab_group, 2, 0);
		Map<String, Object> share = lastShare();
		assertEquals("SinaWeibo", share.get("platform"));
		assertEquals(app().getString(R.string.app_name), share.get("title"));
		assertEquals(app().getString(R.string.fxwb), share.get("text"));
		assertEquals(app().getString(R.string.app_url), share.get("url"));
		assertEquals(app().getString(R.string.app_scurl), share.get("imageUrl"));
		// Credit goes from 20 to 30 once the reward reply is handled; waitFor polls because the
		// reply arrives off the main thread.
		waitFor(() -> app().getCredit() == 30);
		assertEquals(2, (int) app().getTaskCount());
		assertEquals(30, account.get("Credit"));
		// The reward call carries the user name, tid 1, the 10 coins and the platform name.
		assertTrue(server.log().contains("GET api.horoscope.example/CreditTrack/add?un=wang&tid=1&cdt=10&me=SinaWeibo"));
	}

	@Test
	public void sharesEarnOncePerPlatformAndDayUpToTheDailyCap() throws Exception {
		signIn(account("wang", "secret", "wang@example.com"));
		// Expected credit after each share: the first SinaWeibo share takes it from 20 to 30, the
		// second SinaWeibo share the same day earns nothing, QZone takes it from 30 to 40, and the
		// cap stops Wechat.
		int[] credits = { 30, 30, 40, 40 };
		String[] platforms = { "SinaWeibo", "SinaWeibo", "QZone", "Wechat" };
		for (int i = 0; i < platforms.length; i++) {
			ShareHelper.showShareDialog(true, platforms[i], app(), null);
			int expected = credits[i];
			waitFor(() -> app().getCredit() == expected);
		}
		// Waits, then drains the main looper, so that a late fourth request would still show up in
		// the count.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the daily cap (fxjfmax, 3) stops the fourth share before it reaches the server
		assertEquals(3, rewardRequests());
		assertEquals(40, (int) app().getCredit());
	}

	@Test
	public void aRewardTheServerCannotTakeShowsTheFailure() {
		signIn(account("wang", "secret", "wang@example.com"));
		// With deviceTag set to unreachable.example the reward call does not go through, so the
		// credit stays at 20 and the ffzwz toast shows.
		AppContext.deviceTag = "unreachable.example";
		ShareHelper.showShareDialog(true, "QZone", app(), null);
		waitFor(() -> app().getString(R.string.ffzwz).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, (int) app().getCredit());
	}

	@Test
	public void theBaziScreenIsSharedAsAPicture() throws Exception {
		shareFrom(1, R.id.serviceOptionRadio, 3, 1);
		Map<String, Object> share = lastShare();
		assertEquals("QZone", share.get("platform"));
		// The picture is written under external storage as hybz.jpg and must not be empty.
		File picture = new File((String) share.get("imagePath"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "hybz.jpg"), picture);
		assertTrue(picture.length() > 0);
	}

	@Test
	public void anArticleIsSharedWithItsTitleAndPicture() {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("Id", 7);
		fields.put("Title", "立春养生");
		fields.put("Thumb_Media_Id", "m77");
		fields.put("Url", "http://portal.example/article/7");
		// Round-trips the map through GSON so the article gets its fields the way the server's
		// JSON would deliver them.
		NewsArticle article = StandInServer.GSON.fromJson(StandInServer.GSON.toJson(fields), NewsArticle.class);
		ArticleDetail detail = Robolectric.buildActivity(ArticleDetail.class,
				new Intent().putExtra("ARTICLE", article)).setup().visible().get();
		detail.findViewById(R.id.share_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Map<String, Object> share = lastShare();
		assertEquals("Wechat", share.get("platform"));
		assertEquals("立春养生", share.get("title"));
		assertEquals(app().getString(R.string.share_weixin), share.get("text"));
		// The image URL ends in the article's Thumb_Media_Id, m77.
		assertEquals("http://portal.example/article/image/m77", share.get("imageUrl"));
	}

	@Test
	public void weChatsCallbackScreenOpensTheAppOrShowsTheMessage() {
		// Command type 3 (the "get" intent) makes the callback screen start AppStart.
		Intent get = new Intent().putExtra("_wxapi_command_type", 3);
		Robolectric.buildActivity(WXEntryActivity.class, get).setup();
		assertStarted(AppStart.class);
		WXMediaMessage message = new WXMediaMessage(new WXAppExtendObject("来自微信的消息", null));
		// Command type 4 carries a WXMediaMessage bundle; the screen toasts the message's extInfo
		// text and finishes.
		Intent show = new Intent().putExtras(WXMediaMessage.Builder.toBundle(message)).putExtra("_wxapi_command_type", 4);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, show).setup().get().isFinishing());
		assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
	}
}
