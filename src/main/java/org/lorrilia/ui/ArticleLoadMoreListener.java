/*
 * Reloads the first page, index 0, in refresh mode 2 when the list is pulled down, replying to the
 * activity's refreshHandler.
 */
package org.lorrilia.ui;

import org.lorrilia.widget.OnLoadMoreListener;

final class ArticleLoadMoreListener implements OnLoadMoreListener {
	final ArticleActivity activity;

	ArticleLoadMoreListener(ArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public final void onRefresh() {
		activity.loadArticles(activity.refreshHandler, 0, 2);
	}
}
