/*
 * Background thread that fetches one page of the user's messages and reports to the handler. On
 * success msg.what carries the row count and obj the list; any exception gives -1 with the
 * exception in obj. arg1 always carries the mode.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;
import java.util.List;

import org.lorrilia.api.RelationApi;
import org.lorrilia.model.UserMessage;

final class MessageListLoader extends Thread {
	final MessageActivity activity;
	final int index;
	final int mode;
	final Handler handler;
	MessageListLoader(MessageActivity activity, int index, int mode, Handler handler) { 
		this.activity = activity; 
		this.index = index;
		this.mode = mode;
		this.handler = handler;
	}
	@Override
	public final void run() {
		Message msg = new Message();
        try { 
        	// The username is URL-encoded, and the index field and activity.pageSize fill idx and
        	// ps.
        	String url = String.format("/message/getlist?un=%s&idx=%s&ps=%s", URLEncoder.encode(activity.user.getUsername(), "UTF-8"), index, activity.pageSize);
        	// The API object is created on first load and reused after that.
        	if (activity.loadTask == null)
        		activity.loadTask = new RelationApi(activity.appContext);
        	List<UserMessage> list = activity.loadTask.fetchInvites(url);
        	msg.what = list.size();
        	msg.obj = list;
        } catch (Exception e) {
        	e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        msg.arg1 = mode;//告知handler当前是什么操作
        handler.sendMessage(msg);
	}
}
