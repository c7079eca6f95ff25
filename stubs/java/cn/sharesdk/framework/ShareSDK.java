/*
 * Stand-in for ShareSDK's ShareSDK class (cn.sharesdk.framework), which no registry serves. It reaches
 * no platform: sign-in answers only with an account a test's own call set (signInAs), and every share
 * is recorded here (getShares) instead of being sent.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
	private static final HashMap<String, String[]> accounts = new HashMap<String, String[]>();
	private static final List<HashMap<String, Object>> shares = new ArrayList<HashMap<String, Object>>();
	private static Activity resumedActivity;

	/** Starts the SDK for the app: forgets earlier sign-in answers and shares. */
	public static void initSDK(Context context) {
		accounts.clear();
		shares.clear();
		resumedActivity = null;
		Context app = context.getApplicationContext();
		// Tracking the resumed activity is stub-only: OnekeyShare uses that activity as the host
		// of its dialog.
		if (app instanceof Application) {
			((Application) app).registerActivityLifecycleCallbacks(new ActivityTracker());
		}
	}

	/** The platforms this app knows, by name. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		} else if (Facebook.NAME.equals(name)) {
			return new Facebook(context);
		}
		return null;
	}

	public static Platform[] getPlatformList(Context context) {
		// Always these four, where ShareSDK lists the platforms its configuration enables.
		return new Platform[] { new SinaWeibo(context), new QZone(context), new Wechat(context),
				new Facebook(context) };
	}

	/** Test side only: the account the platform's sign-in answers with from now on. */
	public static void signInAs(String platformName, String userId, String userName) {
		accounts.put(platformName, new String[] { userId, userName });
	}

	static String[] accountFor(String platformName) {
		return accounts.get(platformName);
	}

	/** Every share made since initSDK: its fields and the "platform" it went to. */
	public static List<HashMap<String, Object>> getShares() {
		return shares;
	}

	public static void recordShare(HashMap<String, Object> share) {
		shares.add(share);
	}

	/** The activity on screen, or null: where the share dialog opens. */
	public static Activity getResumedActivity() {
		return resumedActivity;
	}

	private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityResumed(Activity activity) {
			resumedActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (resumedActivity == activity) {
				resumedActivity = null;
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

		@Override
		public void onActivityStarted(Activity activity) {}

		@Override
		public void onActivityStopped(Activity activity) {}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

		@Override
		public void onActivityDestroyed(Activity activity) {}
	}
}
