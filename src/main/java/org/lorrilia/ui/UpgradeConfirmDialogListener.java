/*
 * Dialog button listener that closes the dialog and then starts the activity class given at
 * construction. It starts that activity with the stored context, not the dialog's.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import org.lorrilia.update.UiHelper;

final class UpgradeConfirmDialogListener implements OnClickListener {
    final MemberUpgradeActivity activity;
    final Context context;
    /**
     * The raw Class type lets any activity class be passed, with no compile-time check.
     */
    final Class targetClass;

    UpgradeConfirmDialogListener(MemberUpgradeActivity activity, Context context, Class targetClass) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UiHelper.startActivityClass(context, targetClass);
    }

}
