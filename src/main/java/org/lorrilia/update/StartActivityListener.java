/*
 * Dismisses its dialog and starts targetClass through UiHelper.startActivityClass, which adds
 * NEW_TASK; showConfirmStart attaches it to the confirm button.
 */
package org.lorrilia.update;

import android.content.Context;
import android.content.DialogInterface;

final class StartActivityListener implements DialogInterface.OnClickListener {
final Context context;

final Class targetClass;

StartActivityListener(Context ctx, Class targetClass) {
this.context = ctx;
this.targetClass = targetClass;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
UiHelper.startActivityClass(context, targetClass);
}
}
