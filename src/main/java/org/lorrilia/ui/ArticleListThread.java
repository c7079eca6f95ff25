/*
 * Fetches one page of articles off the UI thread and reports back through a Handler. The reply
 * Message holds the article count in what and the list in obj, or -1 and the exception on failure.
 * In both cases arg1 carries the caller's mode.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.lorrilia.api.ArticleApi;
import org.lorrilia.model.NewsArticle;

final class ArticleListThread extends Thread {
	final Handler replyHandler;
	final ArticleActivity activity;
	final int index;
	final int mode;

	ArticleListThread(ArticleActivity articleActivity, int index,int mode, Handler handler) {
		activity = articleActivity;
		this.index = index;
		this.mode = mode;
		replyHandler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		List<NewsArticle> articles = null;

		try {
			// With index 2 and a page size of 20 this yields
			// "/Article/getArticleList?idx=2&ps=20".
			String postUrl = String.format("/Article/getArticleList?idx=%s&ps=%s", index, activity.pageSize);
			// The ArticleApi is created on first use and kept on the activity for later loads.
			if (activity.loadTask == null) {
				activity.loadTask = new ArticleApi(activity.appContext);
			}
			articles = activity.loadTask.fetchArticles(postUrl);//获取文章列表
			msg.what = articles.size();
			msg.obj = articles;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = mode;
		replyHandler.sendMessage(msg);
	}
}
