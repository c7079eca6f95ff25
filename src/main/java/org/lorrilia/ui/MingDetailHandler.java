/*
 * Renders the result a MingDetailLoader sends. Code 0 with a NameAnalysis fills the name, sex,
 * birthday and rating fields. It then builds three FortuneDetailAdapter lists over the same
 * analysis, told apart by layout and type 1, 2 or 3. Codes -1 and -2 show network-error and
 * session-expired toasts. Whatever the code, the activity's progress wheel is hidden afterwards.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.lorrilia.R;
import org.lorrilia.adapter.FortuneDetailAdapter;
import org.lorrilia.model.NameAnalysis;
import org.lorrilia.update.UiHelper;

final class MingDetailHandler extends Handler {
	final MingDetailActivity activity;
	final Context context;
	MingDetailHandler(MingDetailActivity activity, Context context) { 
		this.activity = activity; 
		this.context = context;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Code 0 with a null object still counts as a failure and shows the system-exception
			// toast.
			if (msg.obj != null) {
				NameAnalysis detail = (NameAnalysis) msg.obj;
				try {
					((TextView) activity.findViewById(R.id.et_name)).setText(String.format("%s%s", activity.user.getXing(), activity.user.getMing()));
					((TextView) activity.findViewById(R.id.tv_sex)).setText(activity.user.getSex());
					((TextView) activity.findViewById(R.id.tv_birthday)).setText(String.format("%s %s:%s:0", activity.user.getBirthday(), activity.user.getHour(), activity.user.getMinute()));
					((TextView) activity.findViewById(R.id.tv_suitable)).setText(String.format("五格及评分:%s分", detail.getRating()));
					activity.historyList = (ListView) activity.findViewById(R.id.listview_defaultdetail);
					FortuneDetailAdapter defaultAdapter = new FortuneDetailAdapter(activity.appContext, detail, R.layout.listitem_defaultdetail, 1);
					activity.historyList.setAdapter(defaultAdapter);
					activity.ratingList = (ListView) activity.findViewById(R.id.listview_ratingslist);
					FortuneDetailAdapter ratingsAdapter = new FortuneDetailAdapter(context, detail, R.layout.listitem_rating, 2);
					activity.ratingList.setAdapter(ratingsAdapter);
					activity.detailList = (ListView) activity.findViewById(R.id.listview_ratingdetail);
					FortuneDetailAdapter detailAdapter = new FortuneDetailAdapter(context, detail, R.layout.listitem_ratingdetail, 3);
					activity.detailList.setAdapter(detailAdapter);
				} catch (Exception e) {
					UiHelper.showToastRes(activity.appContext, R.string.load_error);
				}
			} else {
				UiHelper.showToastRes(activity.appContext, R.string.system_exception);
			}
			break;
		case -1:
			UiHelper.showToastRes(context, R.string.network_error);
			break;
		case -2:
			UiHelper.showToastRes(context, R.string.session_expired);
			break;
		}
		// The wheel is hidden in its own try, so a missing wheel view cannot break the rest of the
		// handler.
		try {
			activity.findViewById(R.id.ProgressWheel).setVisibility(View.INVISIBLE);
		} catch (Exception e)
		{
			//Exception for find the loading ring.
		}
	}
}
