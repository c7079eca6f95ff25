/*
 * Click handler that opens the share dialog through ShareHelper.showShareDialog, passing true, two
 * nulls and the CircleActivity's appContext.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.share.ShareHelper;

final class ShareClickListener implements View.OnClickListener {
    final CircleActivity activity;

    ShareClickListener(CircleActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View v) {
        ShareHelper.showShareDialog(true, null, this.activity.appContext, null);
    }
}
