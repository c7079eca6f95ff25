/*
 * Signals the detail screen's handler with message 1 once page loading reaches 100 percent, which
 * DetailProgressHandler treats as hiding the progress dialog.
 */
package org.lorrilia.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 监听加载进度结束事件
 */
final class DetailChromeClient extends WebChromeClient {
	final ArticleDetail detail;

	DetailChromeClient(ArticleDetail articleDetail) {
		super();
		this.detail = articleDetail;
	}

	@Override
	public final  void onProgressChanged(WebView view, int newProgress) {
		if (100 == newProgress) {
			detail.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}
}
