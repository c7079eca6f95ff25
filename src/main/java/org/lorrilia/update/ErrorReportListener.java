/*
 * On click, dismisses the dialog, opens a chooser for an email-type ACTION_SEND carrying the
 * stored message as body under a fixed subject, then calls SessionManager.exitApp.
 */
package org.lorrilia.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.lorrilia.SessionManager;

final class ErrorReportListener implements DialogInterface.OnClickListener {
final String message;

final Context context;

ErrorReportListener(String message, Context context) {
super();
this.message = message;
this.context = context;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
Intent i = new Intent(Intent.ACTION_SEND);
i.setType("message/rfc822");
i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
i.putExtra(Intent.EXTRA_SUBJECT, "掌控人生软件 - 错误报告");

i.putExtra(Intent.EXTRA_TEXT, message);
// startActivity returns once the chooser is launched, so exitApp below runs right away, not after
// the mail is sent.
context.startActivity(Intent.createChooser(i, "发送错误报告"));
SessionManager.getInstance();
SessionManager.exitApp(context);
}
}
