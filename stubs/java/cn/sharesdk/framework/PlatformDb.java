/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), which no registry serves: the account a
 * platform signed in with, kept in the app's own preferences as ShareSDK keeps it.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("cn_sharesdk_db_" + platformName, Context.MODE_PRIVATE);
	}

	/** The signed-in account's id on the platform, or null when none signed in. */
	public String getUserId() {
		return prefs.getString("userID", null);
	}

	public String getUserName() {
		return prefs.getString("nickname", null);
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	void putAccount(String userId, String userName, String token) {
		prefs.edit().putString("userID", userId).putString("nickname", userName)
				.putString("token", token).commit();
	}
}
