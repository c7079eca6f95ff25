/*
 * Finishes the given activity when the view it is attached to is clicked.
 */
package org.lorrilia.ui;

import android.view.View;

final class BaseCloseClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseCloseClickListener(BaseActivity activity2) {
		activity = activity2;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
