/*
 * Dialog button that opens InputNameActivity with type 1. It starts it through the application
 * context, which is why FLAG_ACTIVITY_NEW_TASK is required.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class MingDetailNameClickListener implements DialogInterface.OnClickListener {
	final MingDetailActivity activity;
	MingDetailNameClickListener(MingDetailActivity a) { activity = a; }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.appContext, InputNameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", 1);
        activity.appContext.startActivity(intent);
	}
}
