/*
 * Dismisses its dialog, then opens UiHelper.showConfirmDialog only when the constant action field
 * equals 1.
 */
package org.lorrilia.update;

import android.content.Context;
import android.content.DialogInterface;

final class RateRetryListener implements DialogInterface.OnClickListener {
final int action = 0;

final Context context;

RateRetryListener(Context context) {
super();
this.context = context;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
if (action == 1) {
UiHelper.showConfirmDialog(context);
}
}
}
