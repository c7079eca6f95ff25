/*
 * Click handler that opens MoneyActivity through UiHelper.startActivityClass, passing the
 * CircleActivity's appContext instead of the activity itself.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.update.UiHelper;

final class MoneyClickListener implements View.OnClickListener {
    final CircleActivity activity;

    MoneyClickListener(CircleActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View v) {
    	UiHelper.startActivityClass(activity.appContext, MoneyActivity.class);
    }
}
