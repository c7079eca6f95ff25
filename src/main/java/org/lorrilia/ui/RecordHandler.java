/*
 * Applies the result of RecordThread on UpdateRecordActivity's main thread. The progress view is
 * hidden first. Then what 0 shows the records and stores them locally, what 1 shows a network
 * message with obj appended, and what -1 shows a generic network toast.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import org.lorrilia.adapter.ItemDetailAdapter;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.dao.JudgeRecordDao;
import org.lorrilia.update.UiHelper;

final class RecordHandler extends Handler {
    final UpdateRecordActivity activity;

    RecordHandler(UpdateRecordActivity updateRecordActivity) {
        this.activity = updateRecordActivity;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final void handleMessage(Message msg) {
        activity.findViewById(org.lorrilia.R.id.progress_firends).setVisibility(View.INVISIBLE);
        if (msg.what == 0) {
            // activity.records is replaced even when obj is null; only a non-null list updates the
            // adapter and the local store.
            activity.records = (List<JudgeRecord>) msg.obj;
            if (activity.records != null) {
                activity.recordAdapter = new ItemDetailAdapter(activity.appContext, activity.records);
                activity.recordList.setAdapter(activity.recordAdapter);
                // The instance is requested with the app context before the static
                // replaceJudgeRecords call; its return value is not used here.
                DaoManager.getInstance(activity.appContext);
                DaoManager.replaceJudgeRecords(activity.records);
            }
        } else if (msg.what == 1) {
            // RecordThread itself sends only 0 or -1.
            UiHelper.showToast(activity, activity.getString(org.lorrilia.R.string.network_unavailable) + msg.obj);
        } else if (msg.what == -1) {
            UiHelper.showToast(activity.appContext, activity.appContext.getString(org.lorrilia.R.string.network_null));
        }

    }
}
