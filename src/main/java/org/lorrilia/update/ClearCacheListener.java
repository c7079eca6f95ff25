/*
 * Dialog button listener that dismisses the dialog and then calls SessionManager.exitApp with the
 * stored context; UiHelper uses it for the error report dialog's negative button.
 */
package org.lorrilia.update;

import android.content.Context;
import android.content.DialogInterface;

import org.lorrilia.SessionManager;

final class ClearCacheListener implements DialogInterface.OnClickListener {

final Context context;

ClearCacheListener(Context context) {
super();
this.context = context;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
SessionManager.getInstance();
SessionManager.exitApp(context);
}
}
