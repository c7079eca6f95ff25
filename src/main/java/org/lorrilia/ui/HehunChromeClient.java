/*
 * Signals the end of a page load: at progress 100 it sends message 1 to the fragment's handler,
 * which dismisses the progress dialog, before the base client runs.
 */
package org.lorrilia.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HehunChromeClient extends WebChromeClient {
	final HehunFragment owner;

	HehunChromeClient(HehunFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (100 == newProgress) {
			owner.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}
}
