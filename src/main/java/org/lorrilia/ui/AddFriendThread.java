package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.FriendApi;

import java.io.IOException;

final class AddFriendThread extends Thread {
    final AddFriend friend;
    final String email;
    final Integer userId;
    final String username;
    final Handler handler;

    AddFriendThread(AddFriend friend, String email, Integer userId, String username, Handler handler) {
        this.friend = friend;
        this.email = email;
        this.userId = userId;
        this.username = username;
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
            String res = friend.friendTask.addRelation(this.email, this.userId, this.username);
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
