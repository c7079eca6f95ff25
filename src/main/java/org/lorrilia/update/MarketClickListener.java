package org.lorrilia.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.lorrilia.R;

final class MarketClickListener implements DialogInterface.OnClickListener {
final Context context;

MarketClickListener(Context context) {
super();
this.context = context;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
try {
Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
Intent it = new Intent(Intent.ACTION_VIEW, uri);
// NEW_TASK lets this start from a context that is not an Activity.
it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
context.startActivity(it);
} catch (Exception e) {
e.printStackTrace();
UiHelper.showToastRes(context, R.string.app_name);
}
}
}
