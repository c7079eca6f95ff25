package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.ArticleApi;

final class HomeLoadThread extends Thread {
	final HomeFragment home;
	final Handler handler;

	HomeLoadThread(HomeFragment paramFragment, Handler paramHandler) {
		this.home = paramFragment;
		this.handler = paramHandler;
	}

	@Override
	public final void run() {
		// Exactly one message is sent per run: what 0 with the list in obj, or what 1 on a null
		// result or an IOException.
		Message message = new Message();
		try {
			// Created once and reused by later loads.
			if (home.articleLoader == null) {
				home.articleLoader = new ArticleApi(home.app);
			}
			home.articles = this.home.articleLoader.fetchArticleList();
			if (home.articles == null) {
				message.what = 1;
			} else {
				message.obj = home.articles;
				message.what = 0;
			}
		} catch (IOException e) {
			message.what = 1;
			e.printStackTrace();
		}
		this.handler.sendMessage(message);
	}
}
