/*
 * Finishes WXPayEntryActivity when the result dialog closes by any means, so the result stays
 * readable until then.
 */
package org.lorrilia.wxapi;

import android.content.DialogInterface;

/**
 * 微信支付结果框关闭后才关闭结果页。
 */
final class PayResultDismissListener implements DialogInterface.OnDismissListener {
	final WXPayEntryActivity activity;

	PayResultDismissListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
