package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.FriendApi;

import java.io.IOException;

final class AddFriendThread extends Thread {
    final AddFriend friend;
    final String key;
    final Integer count;
    final String text;
    final Handler handler;

    AddFriendThread(AddFriend friend, String key, Integer count, String text, Handler handler) {
        this.friend = friend;
        this.key = key;
        this.count = count;
        this.text = text;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            if (friend.friendTask == null) {
                friend.friendTask = new FriendApi(friend.appContext);
            }

            // The reply is parsed as an integer and used as the message code; -1 marks an I/O
            // failure or a reply that is not a number.
            String res = friend.friendTask.addRelation(this.key, this.count, this.text);
            int result = Integer.parseInt(res);
            message.what = result;
        }
        catch (IOException | NumberFormatException e) {
            message.what = -1;
            e.printStackTrace();
        }

        handler.sendMessage(message);
    }

}
