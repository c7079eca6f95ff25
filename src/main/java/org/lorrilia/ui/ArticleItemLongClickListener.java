/*
 * Consumes long presses on article rows without acting on them.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

final class ArticleItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ArticleActivity activity;

	ArticleItemLongClickListener(ArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true reports the long press as handled, so the list takes no further action
		// for it.
		return true;
	}

}
