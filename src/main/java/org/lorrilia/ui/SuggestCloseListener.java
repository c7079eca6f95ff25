/*
 * Closes the feedback screen by finishing SuggestActivity when the attached view is clicked.
 */
package org.lorrilia.ui;

import android.view.View;

final class SuggestCloseListener implements View.OnClickListener {
    final SuggestActivity activity;

    SuggestCloseListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
