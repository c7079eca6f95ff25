/*
 * Reacts only to what 0, as posted by RemoteFetchThread, turning obj into an int and
 * rebroadcasting it as the MSG_WHAT extra of an org.lorrilia.app.Message intent.
 */
package org.lorrilia.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class BroadcastHandler extends Handler {

final Context context;

BroadcastHandler(Context context) {
super();
this.context = context;
}

@Override
public final void handleMessage(Message msg) {
if (msg.what == 0) {
int messageId;
try {
// A null or non-numeric obj fails to parse and falls back to 0, which is still broadcast.
messageId = Integer.parseInt(String.valueOf(msg.obj));
} catch (Exception e) {
e.printStackTrace();
messageId = 0;
}
// Only negative ids are dropped.
if (messageId >= 0) {
try {
Intent intent = new Intent("org.lorrilia.app.Message");
intent.putExtra("MSG_WHAT", messageId);
context.sendBroadcast(intent);
} catch (Exception e) {
e.printStackTrace();
}
}

}
}
}
