/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), which no registry serves: see
 * cn.sharesdk.framework.Platform; it reaches no service.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = Wechat.class.getSimpleName();

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public int getId() {
		return 4;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** The name the share dialog shows. */
	@Override
	public String toString() {
		return "微信好友";
	}
}
