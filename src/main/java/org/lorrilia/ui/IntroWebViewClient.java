/*
 * Web view client for the intro screen that sends every link through the activity's loadPage and
 * refuses pages with certificate errors.
 */
package org.lorrilia.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IntroWebViewClient extends WebViewClient {
    final IntroActivity activity;

    IntroWebViewClient(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadPage(view, url);
        // Returning true tells the WebView that the load is handled here, so it does not load the
        // URL itself.
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() aborts the page load rather than proceeding past the SSL error.
        handler.cancel();
    }

}
