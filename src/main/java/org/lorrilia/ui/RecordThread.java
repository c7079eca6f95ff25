/*
 * Loads a user's records off the UI thread through UserApi.getPayedOrders and posts them with what
 * 0, or what -1 after an IOException. The UserApi is created on first use and cached in
 * activity.queryTask for later runs.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;

import org.lorrilia.api.UserApi;
import org.lorrilia.dao.JudgeRecord;

final class RecordThread extends Thread {
    final UpdateRecordActivity activity;
    final String username;
    final Handler handler;

    RecordThread(UpdateRecordActivity activity, String name, Handler handler) {
        this.activity = activity;
        this.username = name;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();

        try {
            if (activity.queryTask == null) {
                activity.queryTask = new UserApi(activity.appContext);
            }
            List<JudgeRecord> list = activity.queryTask.getPayedOrders(username);

            msg.what = 0;
            msg.obj = list;
        } catch (IOException e) {
            msg.what = -1;
            e.printStackTrace();
        }
        handler.sendMessage(msg);
    }
}
