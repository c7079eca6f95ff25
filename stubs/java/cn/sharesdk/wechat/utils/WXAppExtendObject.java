/*
 * Stand-in for the WeChat SDK's WXAppExtendObject as ShareSDK ships it (cn.sharesdk.wechat.utils),
 * which no registry serves: an app message's extra information.
 */
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
	/**
	 * Lacks the WeChat SDK's fileData bytes; only these two strings travel.
	 */
	public String filePath;

	public WXAppExtendObject() {
	}

	public WXAppExtendObject(String extInfo, String filePath) {
		this.extInfo = extInfo;
		this.filePath = filePath;
	}

	@Override
	public void serialize(Bundle bundle) {
		bundle.putString("_wxappextendobject_extInfo", extInfo);
		bundle.putString("_wxappextendobject_filePath", filePath);
	}

	@Override
	public void unserialize(Bundle bundle) {
		extInfo = bundle.getString("_wxappextendobject_extInfo");
		filePath = bundle.getString("_wxappextendobject_filePath");
	}
}
