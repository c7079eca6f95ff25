/*
 * Button handler that closes the dialog and then quits the application through
 * SessionManager.exitApp with the stored context.
 */
package org.lorrilia.update;

import android.content.Context;
import android.content.DialogInterface;

import org.lorrilia.SessionManager;

final class RestartClickListener implements DialogInterface.OnClickListener {
	final Context context;

	RestartClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SessionManager.getInstance();
		SessionManager.exitApp(context);
	}
}
