/*
 * Fetches the article list off the UI thread, creating the fragment's ArticleApi on first use,
 * then posts one message to the handler. That message is code 0 with the list when one is
 * returned, and code 1 on a null result or an IOException.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;

import org.lorrilia.api.ArticleApi;
import org.lorrilia.model.NewsArticle;

final class HomeLoadThread extends Thread {
	final HomeFragment home;
	final Handler handler;

	HomeLoadThread(HomeFragment home, Handler handler) {
		this.home = home;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			if (home.articleLoader == null) {
				home.articleLoader = new ArticleApi(home.app);
			}
			List<NewsArticle> list = this.home.articleLoader.fetchArticleList();
			// A null result keeps the list the shown rows were made from.
			if (list == null) {
				message.what = 1;
			} else {
				home.articles = list;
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
