/*
 * Closes the registration screen by finishing RegistActivity when the attached view is clicked.
 */
package org.lorrilia.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final RegistActivity activity;

    FinishClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
