package org.lorrilia.ui;

import android.webkit.WebView;

final class HelpLoadThread extends Thread {
	final HelpActivity activity;
	final WebView view;
	final String url;

	HelpLoadThread(HelpActivity activity, WebView view, String url) {
		this.activity = activity;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void run() {
		// Message 0 is sent first so the indicator is on before loading.
		activity.handler.sendEmptyMessage(0);
		// WebView methods must run on the UI thread: the load is posted there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(url);
			}
		});
		super.run();
	}
}
