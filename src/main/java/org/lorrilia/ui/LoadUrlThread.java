/*
 * Shows the progress dialog by sending message 0, then posts the page load to the UI thread, since
 * WebView calls must run there.
 */
package org.lorrilia.ui;

import android.webkit.WebView;

/**
 * The thread loading web page.
 */
final class LoadUrlThread extends Thread {
	final ArticleDetail detail;
	final WebView webView;
	final String url;

	LoadUrlThread(ArticleDetail articleDetail, WebView webView, String url) {
		detail = articleDetail;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		detail.handler.sendEmptyMessage(0);
		detail.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
		super.run();
	}
}
