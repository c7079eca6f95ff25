/*
 * Shows the task list from TaskThread on TaskActivity. After the progress view is hidden, what 0
 * with a non-null list binds a TaskAdapter, what 1 shows a network message with obj appended, and
 * what -1 shows a generic network toast.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.lorrilia.adapter.TaskAdapter;
import org.lorrilia.model.UserBrief;
import org.lorrilia.update.UiHelper;

final class TaskHandler extends Handler {
    final TaskActivity activity;
    final Context context;

    TaskHandler(TaskActivity taskActivity, Context context) {
        this.activity = taskActivity;
        this.context = context;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final void handleMessage(Message msg) {
        activity.findViewById(org.lorrilia.R.id.progress_firends).setVisibility(View.INVISIBLE);
        if (msg.what == 0) {
            List<UserBrief> tasks = (List<UserBrief>) msg.obj;
            if (tasks != null) {

                // The ListView is looked up and stored on the activity on each successful non-null
                // reply before the adapter is set.
                activity.taskList = (ListView) activity.findViewById(org.lorrilia.R.id.task_list);

                TaskAdapter adapter = new TaskAdapter(context, tasks);
                activity.taskList.setAdapter(adapter);
            }
        } else if (msg.what == 1) {
            // TaskThread itself sends only 0 or -1.
            UiHelper.showToast(activity, activity.getString(org.lorrilia.R.string.network_unavailable) + msg.obj);
        } else if (msg.what == -1) {
            UiHelper.showToast(activity, activity.getString(org.lorrilia.R.string.network_null));
        }

    }
}
