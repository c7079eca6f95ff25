/*
 * Shows the result of the date-range search that LuckyDayThread runs. After the shared progress
 * wheel is hidden, a success message sets a SplitLineAdapter on the fragment's resultList and
 * colours the status line by whether any day was found. A failure shows the status error toast.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import org.lorrilia.adapter.SplitLineAdapter;
import org.lorrilia.update.UiHelper;

final class LuckyDayHandler extends Handler {
    final DivinationFragment fragment;

    LuckyDayHandler(DivinationFragment divinationFragment) {
        this.fragment = divinationFragment;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final void handleMessage(Message msg) {
        // A reply that comes after the user has left the screen is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        View progressWheel = ((MainActivity) fragment.getActivity()).findViewById(org.lorrilia.R.id.progress_wheel);
        progressWheel.setVisibility(View.INVISIBLE);
        if (msg.what == 0) {
            List<String> list = (List<String>) msg.obj;
            // The adapter is set even for an empty list, which clears the rows of any earlier
            // search.
            SplitLineAdapter adapter = new SplitLineAdapter(fragment.appContext, list);
            fragment.resultList.setAdapter(adapter);
            // A non-empty list gives the blue heading. An empty one gives the red heading saying
            // the chosen direction and range have no suitable day.
            if (list.size() > 0) {
                fragment.statusText.setText("可选吉日");
                fragment.statusText.setTextColor(fragment.getResources().getColor(org.lorrilia.R.color.blue));
            } else {
                fragment.statusText.setTextColor(fragment.getResources().getColor(org.lorrilia.R.color.red));
                fragment.statusText.setText("可选吉日(你选的坐向和时间范围无吉日)");
            }
        } else {
            UiHelper.showToastRes(fragment.appContext, org.lorrilia.R.string.get_status_error);
        }
    }
}
