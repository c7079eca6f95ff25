/*
 * At progress 100 it sends message 1 to the help activity's handler, which hides the indeterminate
 * progress indicator, before the base client runs.
 */
package org.lorrilia.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpChromeClient extends WebChromeClient {
	final HelpActivity activity;

	HelpChromeClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (100 == newProgress) {
			activity.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}
}
