/*
 * Receives the load thread's result on the UI thread. Code 0 carries the article list, which
 * becomes a new RecordAdapter on the home list; any other code leaves the list as it was.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import org.lorrilia.adapter.RecordAdapter;
import org.lorrilia.model.NewsArticle;

final class HomeLoadHandler extends Handler {
	final HomeFragment home;
	final View view;

	HomeLoadHandler(HomeFragment home, View view) {
		this.home = home;
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			@SuppressWarnings("unchecked")
			List<NewsArticle> articles = (List<NewsArticle>) msg.obj;
			this.home.articleAdapter = new RecordAdapter(this.view.getContext(), articles);
			this.home.articleList.setAdapter(home.articleAdapter);
		}
	}
}
