/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. Sign-in reaches
 * no service: it answers "not signed in" (onError) unless a test's own call
 * (ShareSDK.signInAs) has set the account this platform signs in with. Shares go nowhere: they are
 * recorded by ShareSDK and reported to the listener.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final Context context;
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	protected Platform(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The platform's number, as the ShareSDK.xml of ShareSDK's sample numbers them: SinaWeibo 1,
	 * QZone 3, Wechat 4, Facebook 8 (the types LoginRegisterHandler knows).
	 */
	public abstract int getId();

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return new PlatformDb(context, getName());
	}

	/** True once an account has signed in on this platform. */
	public boolean isValid() {
		return getDb().getToken() != null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** true: sign in through the web page rather than the platform's own app. */
	public void SSOSetting(boolean disable) {
		ssoDisabled = disable;
	}

	/**
	 * Asks for the signed-in user's info (the app passes null), signing in first. Reports
	 * ACTION_USER_INFOR to the listener: onComplete with "id" and "nickname", or onError when no
	 * account signs in.
	 */
	public void showUser(String account) {
		// The account argument is ignored, and the listener hears the answer before showUser
		// returns, on the caller's thread, where ShareSDK answers later from its own request.
		String[] signed = ShareSDK.accountFor(getName());
		if (signed != null) {
			getDb().putAccount(signed[0], signed[1], "token-" + signed[0]);
		}
		String userId = getDb().getUserId();
		if (listener == null) {
			return;
		}
		if (userId == null) {
			listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(getName() + ": 未登录"));
			return;
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", userId);
		res.put("nickname", getDb().getUserName());
		listener.onComplete(this, ACTION_USER_INFOR, res);
	}
}
