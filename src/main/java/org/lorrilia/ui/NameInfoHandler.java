/*
 * Renders the NameInfoLoader result into the fragment's root view. Code 0 with a NameAnalysis
 * fills name, sex, birthday and rating, then builds three FortuneDetailAdapter lists of types 1 to
 * 3 and stores them on the fragment. Codes -1 and -2 toast network and session errors. The main
 * activity's progress wheel is hidden afterwards for every code.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.lorrilia.R;
import org.lorrilia.adapter.FortuneDetailAdapter;
import org.lorrilia.model.NameAnalysis;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

final class NameInfoHandler extends Handler {
	final NameFragment fragment;
	final View view;

	NameInfoHandler(NameFragment fragment, View view) { 
		this.fragment = fragment; 
		this.view = view;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A null analysis under code 0 is reported as a system exception rather than rendered.
			if (msg.obj != null) {
				NameAnalysis detail = (NameAnalysis) msg.obj;
				try {
					// User info is read again here at render time rather than captured when the
					// load began.
					UserProfile user = fragment.appContext.getUserInfo();
					((TextView) view.findViewById(R.id.et_name)).setText(String.format("%s%s", user.getXing(), user.getMing()));
					((TextView) view.findViewById(R.id.tv_sex)).setText(user.getSex());
					((TextView) view.findViewById(R.id.tv_birthday)).setText(String.format("%s %s:%s:0", user.getBirthday(), user.getHour(), user.getMinute()));
					((TextView) view.findViewById(R.id.tv_suitable)).setText(String.format("五格及评分:%s分", detail.getRating()));
					fragment.typeOneList = (ListView) view.findViewById(R.id.listview_defaultdetail);
					FortuneDetailAdapter defaultAdapter = new FortuneDetailAdapter(fragment.appContext, detail, R.layout.listitem_defaultdetail, 1);
					fragment.typeOneList.setAdapter(defaultAdapter);
					fragment.typeTwoList = (ListView) view.findViewById(R.id.listview_ratingslist);
					FortuneDetailAdapter ratingsAdapter = new FortuneDetailAdapter(view.getContext(), detail, R.layout.listitem_rating, 2);
					fragment.typeTwoList.setAdapter(ratingsAdapter);
					fragment.typeThreeList = (ListView) view.findViewById(R.id.listview_ratingdetail);
					FortuneDetailAdapter detailAdapter = new FortuneDetailAdapter(view.getContext(), detail, R.layout.listitem_ratingdetail, 3);
					fragment.typeThreeList.setAdapter(detailAdapter);
				} catch (Exception e) {
					UiHelper.showToastRes(fragment.appContext, R.string.load_error);
				}
			} else {
				UiHelper.showToastRes(fragment.appContext, R.string.system_exception);
			}
			break;
		case -1:
			UiHelper.showToastRes(view.getContext(), R.string.network_error);
			break;
		case -2:
			UiHelper.showToastRes(view.getContext(), R.string.session_expired);
			break;
		}
		//隐藏进度条
		try {
			ProgressWheel ring = (ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(R.id.progress_wheel);
			ring.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			//Exception for find the loading ring.
		}
	}
}
