/*
 * Chrome client for the intro web view that tells the activity's handler when a page has finished
 * loading.
 */
package org.lorrilia.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class IntroChromeClient extends WebChromeClient {
    final IntroActivity activity;

    IntroChromeClient(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Only full progress sends message 1, which IntroHandler uses to hide the progress
        // indicator.
        if (100 == progress) {
            this.activity.handler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, progress);
    }

}
