/*
 * Submits feedback text and a contact off the UI thread through UserApi.sendMail. A result of
 * exactly "0" maps to what 0, and any other string maps to what 1, with the raw result in obj. Any
 * exception maps to what -1. The UserApi is created on first use and kept in activity.submitTask.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.AppContext;
import org.lorrilia.api.UserApi;

final class SuggestThread extends Thread {
    final SuggestActivity activity;
    final AppContext context;
    final String feedback;
    final String contact;
    final Handler handler;

    SuggestThread(SuggestActivity suggestActivity, AppContext context, String content, String contact, Handler handler) {
        this.activity = suggestActivity;
        this.context = context;
        this.feedback = content;
        this.contact = contact;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        try {
            if (activity.submitTask == null) {
                activity.submitTask = new UserApi(context);
            }
            String result = activity.submitTask.sendMail(contact, feedback);
            // equals is called on the result, so a null result throws and is caught below as what
            // -1.
            if (result.equals("0")) {
                msg.what = 0;
            } else {
                msg.what = 1;
            }
            msg.obj = result;
        } catch (Exception e) {
            msg.what = -1;
            e.printStackTrace();
        }

        handler.sendMessage(msg);
    }
}
