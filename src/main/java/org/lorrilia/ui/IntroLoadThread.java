package org.lorrilia.ui;

import android.webkit.WebView;

final class IntroLoadThread extends Thread {
    final WebView view;
    final String url;
    final IntroActivity activity;

    IntroLoadThread(IntroActivity activity, WebView view, String url) {
        this.activity = activity;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void run() {
        // Code 0 turns the spinner on before the load starts.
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
