/*
 * Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), which no registry serves:
 * the screen WeChat starts. It reads WeChat's request from the Intent (the WeChat SDK's keys:
 * "_wxapi_command_type" 3 = get a message from the app, 4 = show the app's message; the message as
 * WXMediaMessage.Builder.toBundle writes it), hands it to the app's method, and closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
	public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			WXMediaMessage msg = WXMediaMessage.Builder.fromBundle(extras);
			int command = extras.getInt("_wxapi_command_type", 0);
			if (command == COMMAND_GETMESSAGE_FROM_WX) {
				onGetMessageFromWXReq(msg);
			} else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
				onShowMessageFromWXReq(msg);
			}
		}
		finish();
	}

	/** WeChat asks the app for a message to send. */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** WeChat shows a message the app sent earlier. */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
