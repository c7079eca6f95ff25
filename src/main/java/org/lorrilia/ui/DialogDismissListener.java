/*
 * Dialog button listener for the member upgrade screen that only closes the dialog it was clicked
 * in, leaving all other state unchanged.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogDismissListener implements OnClickListener {
    final MemberUpgradeActivity activity;

    DialogDismissListener(MemberUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
