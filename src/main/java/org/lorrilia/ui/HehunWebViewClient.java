/*
 * Sends every link tapped in the hehun WebView through the fragment's loadInBackground so the
 * progress dialog shows. Returning true stops the WebView loading it itself. Any load that hits an
 * SSL error is cancelled.
 */
package org.lorrilia.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HehunWebViewClient extends WebViewClient {
	final HehunFragment owner;

	HehunWebViewClient(HehunFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		owner.loadInBackground(view, url);
		return true;
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {

		handler.cancel();
	}
}
