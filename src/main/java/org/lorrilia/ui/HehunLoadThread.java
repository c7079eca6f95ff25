package org.lorrilia.ui;

import android.webkit.WebView;

final class HehunLoadThread extends Thread {
	final HehunFragment owner;
	final WebView view;
	final String url;

	HehunLoadThread(HehunFragment owner, WebView view, String url) {
		this.owner = owner;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void run() {
		// Message 0 is sent first so the dialog is up before loading; the WebView loads on the UI thread.
		owner.handler.sendEmptyMessage(0);
		view.post(new Runnable() { public void run() { view.loadUrl(url); } });
		super.run();
	}
}
