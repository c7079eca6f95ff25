/*
 * Stand-in for ShareSDK's Facebook platform (cn.sharesdk.facebook), which no registry serves: see
 * cn.sharesdk.framework.Platform; it reaches no service.
 */
package cn.sharesdk.facebook;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
	public static final String NAME = Facebook.class.getSimpleName();

	public Facebook(Context context) {
		super(context);
	}

	@Override
	public int getId() {
		return 8;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** The name the share dialog shows. */
	@Override
	public String toString() {
		return "Facebook";
	}
}
