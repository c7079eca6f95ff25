/*
 * Receives the hour list from HourListThread on the main thread and hides the shared progress
 * wheel. On what 0 it shows the strings in the hour_list ListView inside the given view; any other
 * code shows the status error toast.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

final class HourListHandler extends Handler {
    final DivinationFragment fragment;
    final View view;

    HourListHandler(DivinationFragment divinationFragment, View view) {
        this.fragment = divinationFragment;
        this.view = view;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final void handleMessage(Message msg) {
        // A reply that comes after the user has left the screen is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        ProgressWheel progressWheel = (ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(org.lorrilia.R.id.progress_wheel);
        progressWheel.setVisibility(View.INVISIBLE);
        if (msg.what == 0) {
            // Each reply builds a new ArrayAdapter over the returned list with spinner_item as the
            // row layout, replacing any earlier adapter.
            List<String> hours = (List<String>) msg.obj;
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(view.getContext(), org.lorrilia.R.layout.spinner_item, hours);
            // hour_list is looked up in the view passed to loadHourList, which is the fragment's
            // root view.
            ListView hourList = (ListView) view.findViewById(org.lorrilia.R.id.hour_list);
            hourList.setAdapter(spinnerAdapter);
        } else {
            UiHelper.showToastRes(fragment.appContext, org.lorrilia.R.string.get_status_error);
        }
    }
}
