/*
 * Forwards scroll events to the pull-to-refresh list and loads the next page when the footer
 * becomes the last visible row while the list tag is 1.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AbsListView;

import org.lorrilia.R;
import org.lorrilia.update.DateUtil;

final class ArticleScrollListener implements AbsListView.OnScrollListener {
	final ArticleActivity activity;
	
	ArticleScrollListener(ArticleActivity articleActivity) {
		activity = articleActivity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.listView.onScrollStateChanged(view, scrollState);

		if(activity.articles.isEmpty()) return;

		boolean scrollEnd = false;
		try {
			// getPositionForView can throw when the footer is not in the list; that case counts as
			// not at the end.
			if(view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())
				scrollEnd = true;
		} catch(Exception e) {
			scrollEnd = false;
		}

		int lvDataState = DateUtil.toInt(activity.listView.getTag());
		// When triggered, the next page index is newArticleCount / pageSize, so 40 articles with a
		// page size of 20 ask for page 2, in mode 3.
		if(scrollEnd && lvDataState == 1) {
			// Tag 2 marks a load in flight, so further scrolls start nothing until a reply sets
			// another tag.
			activity.listView.setTag(2);
			activity.footerText.setText(R.string.pull_to_refresh_loading_label);
			activity.footerProgress.setVisibility(View.VISIBLE);
			
			// current index
			activity.pageIndex = activity.newArticleCount / activity.pageSize;
			// load article
			activity.loadArticles(activity.refreshHandler,activity.pageIndex, 3);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
