/*
 * Receives the name-suggestion result on the main thread and hides the progress wheel first,
 * whatever the code. what 0 binds the returned list to the name grid and attaches the click
 * listener. what 1 shows an error toast with the object appended, and what -1 shows the
 * load-stopped toast. Any other code does nothing further.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.PairListAdapter;

final class NameListHandler extends Handler {
	final QiMingActivity activity;
	
	NameListHandler(QiMingActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
		
		if (msg.what == 0) {
			// The list is stored before the null check. A null result therefore clears nameList,
			// while the grid keeps its previous adapter.
			activity.nameList = (List)msg.obj; 
			if (activity.nameList != null) {
				PairListAdapter gridAdapter = new PairListAdapter(activity.appContext, activity.nameList);
				activity.nameGrid.setAdapter(gridAdapter);
				activity.nameGrid.setOnItemClickListener(new NameItemClickListener(this));	
			}
		}
		else if (msg.what == 1) {
			org.lorrilia.update.UiHelper.showToast(activity, activity.getString(R.string.error_type_pre) + msg.obj);
		}
		else if (msg.what == -1) {
			org.lorrilia.update.UiHelper.showToast(activity.appContext, activity.appContext.getString(R.string.err_load_stop));
		}
	}
}
