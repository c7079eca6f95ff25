/*
 * Click listener that passes the user's current credit and order type 2 to
 * MemberUpgradeActivity.checkCredit, which decides what happens next.
 */
package org.lorrilia.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class UpgradeTypeTwoListener implements OnClickListener {
    final MemberUpgradeActivity activity;

    UpgradeTypeTwoListener(MemberUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        MemberUpgradeActivity.checkCredit(activity, activity, activity.user.getCredit(), 2);
    }

}
