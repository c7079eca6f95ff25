package org.lorrilia.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

/**
 * Uses a radio group as a row of action buttons. A checked button is unchecked at once, and its
 * index picks the screen to start, 0 for AddFriendActivity and 1 for TaskActivity, but only while
 * the network is available.
 */
final class MoneyTabListener implements RadioGroup.OnCheckedChangeListener {
	final MoneyActivity activity;
	MoneyTabListener(MoneyActivity a) { activity = a; }
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int seled_id = activity.rangeGroup.getCheckedRadioButtonId();
        //不要显示选定的tab
        RadioButton radio = (RadioButton) activity.rangeGroup.findViewById(seled_id);
        radio.setChecked(false);
        // The index is the button's position among the group's children, so reordering the layout
        // changes which screen each button opens.
        int index = activity.rangeGroup.indexOfChild(radio);
        if (!activity.appContext.isNetworkAvailable()) {
        	UiHelper.showToastRes(activity.appContext, R.string.network_error);
        	return;
        }
        switch (index) {
        case 0:
        	UiHelper.startActivityClass(activity.appContext, AddFriendActivity.class);
        	break;
        case 1:
        	UiHelper.startActivityClass(activity.appContext, TaskActivity.class);
        	break;
        default:
        	break;
        }
	}
}
