/*
 * Shows a paged, pull-to-refresh list of articles. onCreate wires the list, footer and listeners,
 * then loadArticles starts ArticleListThread, whose results reach ArticleLoadHandler.
 * updateArticles merges a result into the shared articles list according to a mode. The adapter
 * wraps that same list, so the list is only changed in place here. On stop, a logged-in user's
 * data is fetched in the background.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.TimeRecordAdapter;
import org.lorrilia.api.ArticleApi;
import org.lorrilia.model.NewsArticle;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.PullToRefreshListView;

public class ArticleActivity extends BaseActivity {
	private UserProfile articleData;
	PullToRefreshListView listView;
	
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	ArticleApi loadTask = null;
	Handler refreshHandler;
	List<NewsArticle> articles = new ArrayList<NewsArticle>();
	private TimeRecordAdapter articleAdapter;
	
	int pageIndex = 0;
	int pageSize = 10;
	int newArticleCount = 0;
	
	// mode 1 replaces the list, 2 refreshes it and reports new items, 3 appends items not yet shown
	@SuppressWarnings("unchecked")
	static void updateArticles(ArticleActivity activity, int count, Object data, int mode) {
		List<NewsArticle> list = (List<NewsArticle>) data;
		switch (mode) {
		case 1:
			activity.newArticleCount = count;
			activity.articles.clear();
			activity.articles.addAll(list);
			break;
		// newArticleCount takes the caller's count, but the toast uses a recount. With ids {1,2,3}
		// shown and {4,1,2} arriving, count becomes 1. If nothing is shown yet, the caller's count
		// is used as is.
		case 2:
			activity.newArticleCount = count;
			if (activity.articles.size() > 0) {
				count = 0;
				for (NewsArticle article : list) {
					boolean found = false;
					for (NewsArticle existing : activity.articles) {
						if (article.getId().equals(existing.getId())) {
							found = true;
							break;
						}
					}
					if (!found) {
						count++;
					}
				}
			}
			activity.articles.clear();
			activity.articles.addAll(list);
			// A count of zero takes the "none" message. Both strings get the count as a format
			// argument.
			if (count > 0) {
				UiHelper.showToast(activity, activity.getString(R.string.new_data_toast_message, Integer.valueOf(count)));
				break;
			}
			UiHelper.showToast(activity, activity.getString(R.string.new_data_toast_none, Integer.valueOf(count)));
			break;
		// Counts add up across pages, and duplicates are skipped by id. With {1,2} shown and {2,3}
		// arriving, only 3 is appended after the existing items. Each arrival scans the whole
		// list, so the cost grows with shown times arriving.
		case 3:
			activity.newArticleCount += count;
			if (activity.articles.size() > 0) {
				for (NewsArticle article : list) {
					boolean found = false;
					for (NewsArticle existing : activity.articles) {
						if (article.getId().equals(existing.getId())) {
							found = true;
							break;
						}
					}
					if (!found) {
						activity.articles.add(article);
					}
				}
				break;
			}
			activity.articles.addAll(list);
			break;
		// Unknown modes leave the list and the count untouched.
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("命理文章");
		setContentView(R.layout.activity_article);
		
		articleData = appContext.readUserInfo();

		footerView = getLayoutInflater().inflate(
				R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.ptr_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.ptr_progress);

		listView = (PullToRefreshListView) findViewById(R.id.article_list_view);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
		listView.setOnScrollListener(new ArticleScrollListener(this));
		listView.setOnItemLongClickListener(new ArticleItemLongClickListener(
				this));

		listView.setOnRefreshListener(new ArticleLoadMoreListener(this));

		articleAdapter = new TimeRecordAdapter(this, articles);
		listView.setAdapter(articleAdapter);

		refreshHandler = new ArticleLoadHandler(this, pageSize, listView, articleAdapter, footerText, footerProgress);
		// pageIndex starts at 0, so the first request uses start 1 and maxRecord 0.
		loadArticles(refreshHandler, 0, pageIndex + 1);
	}
	
	/**
	 * Each call starts its own ArticleListThread. Results come back through the given handler, not
	 * as a return value.
	 */
	final void loadArticles(Handler refreshHandler, int maxRecord, int start) {
		Thread articlesTread = new ArticleListThread(this, maxRecord, start,
				refreshHandler);
		articlesTread.start();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onStop() {
		super.onStop();

		// The username comes from articleData, which was read once in onCreate.
		if (appContext.isLoggedIn() && appContext.getProfileId() > 0) {
			UiHelper.fetchInBackground(appContext, articleData.getUsername());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadTask = null;
	}
}
