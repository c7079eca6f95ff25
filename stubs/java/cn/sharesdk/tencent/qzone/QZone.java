/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone), which no registry serves: see
 * cn.sharesdk.framework.Platform; it reaches no service.
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = QZone.class.getSimpleName();

	public QZone(Context context) {
		super(context);
	}

	@Override
	public int getId() {
		return 3;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** The name the share dialog shows. */
	@Override
	public String toString() {
		return "QQ空间";
	}
}
