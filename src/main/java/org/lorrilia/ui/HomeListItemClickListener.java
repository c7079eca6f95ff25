/*
 * Opens the detail screen for the tapped article, passing it as the ARTICLE extra and
 * HomeFragment's class name as caller. The position indexes home.articles, the same list the load
 * thread handed to the adapter.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.lorrilia.model.NewsArticle;

final class HomeListItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment home;

	HomeListItemClickListener(HomeFragment paramFragment) {
		this.home = paramFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		NewsArticle val = (NewsArticle) home.articles.get(position);
		if (val != null) {
			Intent intent = new Intent(home.app, ArticleDetail.class);
			intent.putExtra("ARTICLE", val);
			intent.putExtra("caller", "org.lorrilia.ui.HomeFragment");
			home.startActivity(intent);
		}
	}
}
