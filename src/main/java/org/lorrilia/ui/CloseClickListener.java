/*
 * Click handler that closes the AboutActivity it was built with by calling finish on it.
 */
package org.lorrilia.ui;

import android.view.View;

/**
 * 事件处理
 */
final class CloseClickListener implements View.OnClickListener {
    final AboutActivity activity;

    CloseClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
