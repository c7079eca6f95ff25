/*
 * Routes every link the WebView would follow through ArticleDetail.loadUrl and cancels loads that
 * hit an SSL error.
 */
package org.lorrilia.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {
	final ArticleDetail detail;

	DetailWebViewClient(ArticleDetail articleDetail) {
		super();
		detail = articleDetail;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		detail.loadUrl(view, url);
		// Returning true stops the WebView from loading the URL itself, so only the detail
		// screen's own loading path runs.
		return true;
	}

	/**
	 * 证书无效时取消加载
	 */
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}
}
