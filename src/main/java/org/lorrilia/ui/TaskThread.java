/*
 * Loads the current user's task list off the UI thread. The user name is URL-encoded into the
 * request path, and PeopleApi.fetchPeople returns the list. The PeopleApi is created on first use
 * and kept in activity.taskLoader.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.lorrilia.api.PeopleApi;
import org.lorrilia.model.UserBrief;

final class TaskThread extends Thread {
    final TaskActivity activity;
    final Handler handler;

    TaskThread(TaskActivity taskActivity, Handler handler) {
        this.activity = taskActivity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        // what starts at -1, so a null user name, which skips the request, still sends a failure
        // message.
        msg.what = -1;
        try {
            String username = activity.appContext.readUserInfo().getUsername();
            if (username != null) {
                // The name is encoded as UTF-8 form data so spaces and symbols survive in the
                // query; for example, "a b" becomes "a+b".
                String url = String.format("/task/gettasklist?un=%s", URLEncoder.encode(activity.appContext.readUserInfo().getUsername(), "UTF-8"));

                if (activity.taskLoader == null) {
                    activity.taskLoader = new PeopleApi(activity.appContext);
                }
                List<UserBrief> tasks = activity.taskLoader.fetchPeople(url);

                msg.what = 0;
                msg.obj = tasks;
            }
        } catch (IOException e) {
            msg.what = -1;
            e.printStackTrace();
        }
        handler.sendMessage(msg);
    }
}
