/*
 * Reacts to a tap on a row of the fragment's result list. The row's tag holds a display time
 * string, which is sent to loadDetail with the fragment's current type and then parsed to decide
 * whether the hour list must be reloaded.
 */
package org.lorrilia.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class HourItemClickListener implements AdapterView.OnItemClickListener {
    final DivinationFragment fragment;

    HourItemClickListener(DivinationFragment divinationFragment) {
        this.fragment = divinationFragment;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Date selectedTime;
        // The tag must be a String in the yyyy年MM月dd日HH时 form. It is passed to the detail lookup
        // as is, before it is parsed.
        String dateText = (String) view.getTag();
        fragment.loadDetail(fragment.type, dateText, fragment.rootView);

        DateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日HH时");
        selectedTime = null;
        try {
            selectedTime = displayFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedTime);
        // This is the same month check as in DivinationFragment.onClick. Both paths write the
        // shared year and month fields, so a month already loaded by either path is not reloaded.
        if (fragment.year != cal.get(Calendar.YEAR) || fragment.month != cal.get(Calendar.MONTH)) {
            fragment.year = cal.get(Calendar.YEAR);
            fragment.month = cal.get(Calendar.MONTH);
            fragment.loadHourList(selectedTime, fragment.rootView);
        }
    }
}
