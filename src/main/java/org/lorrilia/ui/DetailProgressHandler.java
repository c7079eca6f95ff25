/*
 * Shows the detail progress dialog for message 0 and hides it for 1. Other codes are ignored, as
 * is any message handled while the current thread is interrupted.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 加载Url事件
 */
final class DetailProgressHandler extends Handler {
	final ArticleDetail detail;

	DetailProgressHandler(ArticleDetail articleDetail) {
		detail = articleDetail;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				detail.progressDialog.show();
				break;
			case 1:
				detail.progressDialog.hide();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
