/*
 * Tapping the home title opens ArticleActivity, started through the application object.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.update.UiHelper;

final class HomeTitleClickListener implements View.OnClickListener {
	final HomeFragment home;

	HomeTitleClickListener(HomeFragment paramFragment) {
		home = paramFragment;
	}

	@Override
	public final void onClick(View v) {
		UiHelper.startActivityClass(home.app, ArticleActivity.class);
	}
}
