/*
 * Stand-in for the WeChat SDK's WXMediaMessage as ShareSDK ships it (cn.sharesdk.wechat.utils), which
 * no registry serves: a message WeChat hands to the app, carried in an Intent's extras with the
 * WeChat SDK's keys (Builder.toBundle / fromBundle).
 */
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

public class WXMediaMessage {
	public String title;
	public String description;
	public IMediaObject mediaObject;

	public interface IMediaObject {
		void serialize(Bundle bundle);

		void unserialize(Bundle bundle);
	}

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public static class Builder {
		public static Bundle toBundle(WXMediaMessage msg) {
			Bundle bundle = new Bundle();
			bundle.putString("_wxobject_title", msg.title);
			bundle.putString("_wxobject_description", msg.description);
			if (msg.mediaObject != null) {
				bundle.putString("_wxobject_identifier_", msg.mediaObject.getClass().getName());
				msg.mediaObject.serialize(bundle);
			}
			return bundle;
		}

		public static WXMediaMessage fromBundle(Bundle bundle) {
			WXMediaMessage msg = new WXMediaMessage();
			msg.title = bundle.getString("_wxobject_title");
			msg.description = bundle.getString("_wxobject_description");
			String identifier = bundle.getString("_wxobject_identifier_");
			// Only WXAppExtendObject is rebuilt; any other identifier leaves mediaObject null,
			// where the WeChat SDK rebuilds its other media types too.
			if (WXAppExtendObject.class.getName().equals(identifier)) {
				msg.mediaObject = new WXAppExtendObject();
				msg.mediaObject.unserialize(bundle);
			}
			return msg;
		}
	}
}
