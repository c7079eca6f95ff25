/*
 * Opens the article detail screen for a tapped list row, skipping position 0 and the footer view.
 * The article comes from the tag on the row's TextView or on its tv_article_title child. The
 * detail intent also carries the class name of the launching activity.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.lorrilia.R;
import org.lorrilia.model.NewsArticle;

final class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	final ArticleActivity activity;

	ArticleItemClickListener(ArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0 || view == activity.footerView) return;

		NewsArticle article = null;
		// Plain-text rows carry the article tag themselves; other rows keep it on the title view
		// inside them.
		if (view instanceof TextView) {
			article = (NewsArticle) view.getTag();
		} else {
			TextView tv = (TextView) view.findViewById(R.id.tv_article_title);
			article = (NewsArticle) tv.getTag();
		}
		if (article == null) return;

		Intent i = new Intent(activity, ArticleDetail.class);
		i.putExtra("ARTICLE", article);
		i.putExtra("caller", activity.getIntent().getComponent().getClassName());
		activity.startActivity(i);
	}
}
