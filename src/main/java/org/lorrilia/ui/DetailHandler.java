/*
 * Shows the result of a single date-and-hour lookup on the main thread. A worker thread posts a
 * Message with what 0 and a BaziInfo in obj on success, or another code on failure. handleMessage
 * hides the shared progress wheel, then either fills the detail TextViews or shows an error toast.
 * Each instance is bound to one fragment and to the view whose children it fills.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.lorrilia.model.BaziInfo;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

final class DetailHandler extends Handler {
    final DivinationFragment fragment;
    final View view;

    DetailHandler(DivinationFragment divinationFragment, View view) {
        this.fragment = divinationFragment;
        this.view = view;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void handleMessage(Message msg) {
        // A reply that comes after the user has left the screen is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // The wheel is found in the hosting activity, not in the fragment's view, so the cast
        // assumes a MainActivity host. It is hidden on success and failure alike.
        ProgressWheel progressWheel = (ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(org.lorrilia.R.id.progress_wheel);
        progressWheel.setVisibility(View.INVISIBLE);
        if (msg.what == 0) {
            BaziInfo baziInfo = (BaziInfo) msg.obj;
            // The characters are read by fixed position, so the string needs at least 8
            // characters. Indexes 0, 2, 4 and 6 go to nian1, nian2, yue1 and yue2, and indexes 1,
            // 3, 5 and 7 go to nian3, nian4, yue3 and yue4. For example, "ABCDEFGH" puts A, C, E,
            // G in the first group and B, D, F, H in the second.
            String bazi_str = baziInfo.getBazi();
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_nian1)).setText(bazi_str.substring(0, 1));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_nian2)).setText(bazi_str.substring(2, 3));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_yue1)).setText(bazi_str.substring(4, 5));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_yue2)).setText(bazi_str.substring(6, 7));

            ((TextView) view.findViewById(org.lorrilia.R.id.tv_nian3)).setText(bazi_str.substring(1, 2));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_nian4)).setText(bazi_str.substring(3, 4));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_yue3)).setText(bazi_str.substring(5, 6));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_yue4)).setText(bazi_str.substring(7, 8));

            ((TextView) view.findViewById(org.lorrilia.R.id.tv_val_day)).setText(String.valueOf(baziInfo.getShenShu()[0]));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_val_month)).setText(String.valueOf(baziInfo.getShenShu()[1]));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_val_year)).setText(String.valueOf(baziInfo.getShenShu()[2]));

            ((TextView) view.findViewById(org.lorrilia.R.id.tv_bazi_day)).setText(String.valueOf(baziInfo.getWuHang().get(0)));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_bazi_month)).setText(baziInfo.getWuHang().get(1));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_bazi_year)).setText(baziInfo.getWuHang().get(2));

            ((TextView) view.findViewById(org.lorrilia.R.id.tv_ry_day)).setText(baziInfo.getWuXing().get(0));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_ry_month)).setText(baziInfo.getWuXing().get(1));
            ((TextView) view.findViewById(org.lorrilia.R.id.tv_ry_year)).setText(baziInfo.getWuXing().get(2));

            // Each getPingJian entry is followed by a newline, so ["a","b"] becomes "a\nb\n". An
            // empty list leaves the view blank.
            String text = "";
            for (String desc : baziInfo.getPingJian()) {
                text += String.format("%s\n", desc);
            }

            ((TextView) view.findViewById(org.lorrilia.R.id.tv_xing)).setText(text);
        } else {
            // Any what other than 0 shows the generic status error. DetailThread sends -1 in that
            // case.
            UiHelper.showToastRes(fragment.appContext, org.lorrilia.R.string.get_status_error);
        }
    }
}
