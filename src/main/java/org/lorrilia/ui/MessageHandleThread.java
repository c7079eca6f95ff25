/*
 * Background thread that accepts an invite message through RelationApi and posts the result code
 * to the handler. The reply is parsed as an integer to get that code. Any exception, including a
 * non-numeric reply, posts -1.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.RelationApi;
import org.lorrilia.model.UserMessage;

final class MessageHandleThread extends Thread {
    final UserMessage item;
    final Handler handler;
    final MessageItemClickListener owner;

    MessageHandleThread(MessageItemClickListener owner, UserMessage item, Handler handler) {
        this.owner = owner;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            // The RelationApi is created once and cached on MessageActivity, which is reached
            // through the listener that started this thread.
            if (owner.activity.loadTask == null) {
                owner.activity.loadTask = new RelationApi(owner.activity.appContext);
            }
            int result = Integer.parseInt(owner.activity.loadTask.acceptInvite(this.item.getSender(), this.item.getReceiver(), this.item.getId()));
            message.what = result;
        }
        catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }

        handler.sendMessage(message);
    }

}
