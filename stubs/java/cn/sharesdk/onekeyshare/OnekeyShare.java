/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves. show()
 * offers the app's platforms in a dialog (or takes the one set with setPlatform); the share chosen
 * is recorded in ShareSDK.getShares() instead of being sent, and the callback hears onComplete
 * from the platform chosen.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private PlatformActionListener callback;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		params.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		params.put("longitude", longitude);
	}

	/** true: share without the edit page. */
	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	/** Share straight to this platform (by name) instead of offering the list. */
	public void setPlatform(String platform) {
		params.put("platform", platform);
	}

	/** Show the platform list as a dialog rather than a full page. */
	public void setDialogMode() {
		params.put("dialogMode", true);
	}

	/** Sign in through the web page rather than the platform's own app. */
	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		String name = (String) params.get("platform");
		if (name != null) {
			share(ShareSDK.getPlatform(context, name));
			return;
		}
		final Platform[] platforms = ShareSDK.getPlatformList(context);
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].toString();
		}
		Activity host = ShareSDK.getResumedActivity();
		// A plain list dialog, where OnekeyShare shows its own platform page; silent, dialogMode
		// and disableSSO are only recorded in the share, not acted on.
		new AlertDialog.Builder(host != null ? host : context).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(platforms[which]);
					}
				}).show();
	}

	private void share(Platform platform) {
		HashMap<String, Object> share = new HashMap<String, Object>(params);
		share.put("platform", platform.getName());
		ShareSDK.recordShare(share);
		if (callback != null) {
			// The share counts as done the moment a platform is chosen, with an empty result,
			// since nothing is sent.
			callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
