/*
 * Calls RelationApi.fetchNewMessages for the query off the main thread and posts one message: what
 * 0 with the result, or what -1 with obj -1 when anything throws.
 */
package org.lorrilia.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.RelationApi;

final class RemoteFetchThread extends Thread {
final Context context;

final String query;

final Handler callback;

RemoteFetchThread(Context context, String query, Handler callback) {
super();
this.context = context;
this.query = query;
this.callback = callback;
}

@Override
public final void run() {
Message msg = new Message();
try {
// Built inside try, so constructor failures also become the -1 message.
RelationApi relationApi = new RelationApi(context);
msg.obj = relationApi.fetchNewMessages(query);
msg.what = 0;
} catch (Exception e) {
e.printStackTrace();
msg.what = -1;
msg.obj = -1;
}
callback.sendMessage(msg);
}
}
