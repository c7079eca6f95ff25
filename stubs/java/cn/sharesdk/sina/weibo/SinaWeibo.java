/*
 * Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo), which no registry serves: see
 * cn.sharesdk.framework.Platform; it reaches no service.
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = SinaWeibo.class.getSimpleName();

	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public int getId() {
		return 1;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** The name the share dialog shows. */
	@Override
	public String toString() {
		return "新浪微博";
	}
}
