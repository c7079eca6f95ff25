/*
 * Acts as the WeChat callback screen: an app-message request simply relaunches this app, and a
 * show-message request toasts the extra info of an app-extend object.
 */
package org.lorrilia.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信平台回调页面
 */
public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信发出的向第三方应用请求app message
     * <br>此处只是打开本应用
     */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg)
	{
        // The launch intent comes from the package manager for this app's own package, so the app
        // opens at its main entry screen.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
	}

    /**
     * 处理微信向第三方应用发起的消息
     * <br>将应用的自定义信息用Toast展示出来
     */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg)
	{
		// Messages with no media object, or any other media type, are ignored without feedback.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject))
		{
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
