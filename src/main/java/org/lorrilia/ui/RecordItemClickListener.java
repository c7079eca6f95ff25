/*
 * Opens a tapped record. The JudgeRecord in the row's tag gets a note if it has none, is loaded
 * into the app context and the app switches to MainActivity. A row without a tag shows the status
 * error toast.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.dao.JudgeRecordDao;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final UpdateRecordActivity activity;

    RecordItemClickListener(UpdateRecordActivity updateRecordActivity) {
        this.activity = updateRecordActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JudgeRecord record = (JudgeRecord) view.getTag();

        if (record != null) {
            // A null note, or one whose string form is empty, counts as missing. The generated tag
            // is saved both on the object and in the database by record id, so later taps keep the
            // same note.
            if (record.getNote() == null || DateUtil.toStringSafe((Object) record.getNote()).equals("")) {
                record.setNote(UiHelper.buildUniqueTag(1, activity.appContext));
                DaoManager.getInstance(activity.appContext).updateRecordNote(record.getRecordId().longValue(), record.getNote());
            }

            activity.appContext.loadUserInfo(record);
            activity.appContext.setState(1);
            UiHelper.startActivityClass(activity.appContext, MainActivity.class);
        } else {
            UiHelper.showToastRes(activity.appContext, org.lorrilia.R.string.get_status_error);
        }
    }
}
