/*
 * A click listener whose onClick does nothing, so views given it accept clicks with no effect.
 */
package org.lorrilia.ui;

import android.view.View;

/**
 * 空的点击事件
 */
final class BaseNoOpClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseNoOpClickListener(BaseActivity activity2) {
		activity = activity2;
	}
	@Override
	public final void onClick(View v) {
		// do nothing
	}
}
