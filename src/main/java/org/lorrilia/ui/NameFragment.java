/*
 * Shows the user's name rating. On view creation it warns when offline, sets state 5 on the app
 * context, wires the tab group and starts loading. loadNameInfo stops with a toast when there is
 * no user info, and prompts for a new name when the stored name fails the Chinese-text check.
 * Otherwise it swaps a loading view into the container, spins the main activity's progress wheel
 * and starts a NameInfoLoader, whose result a NameInfoHandler renders.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

/**
 * 五格评分界面
 * 
 */
public final class NameFragment extends BaseFragment {
	private Handler handler;
	/**
	 * These three lists are assigned by NameInfoHandler once results arrive, not by this class.
	 */
	ListView typeOneList;
	ListView typeTwoList;
	ListView typeThreeList;
	private LinearLayout container;
	private View loadingView;
	RadioGroup tabGroup;
	/**
	 * Created by NameInfoLoader on its first run and reused on later loads.
	 */
	org.lorrilia.api.NameApi detailService = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup controller, Bundle args) {
		View root = inflater.inflate(R.layout.fragment_name, null);
		screenName = "NameFragment";
		// Being offline only triggers a warning; loading still starts, and its failure is reported
		// by the handler.
		if (!appContext.isNetworkAvailable())
			UiHelper.showToastRes(root.getContext(), R.string.network_error);
		appContext.setState(5);
		tabGroup = (RadioGroup) root.findViewById(R.id.tab_group);
		tabGroup.setOnCheckedChangeListener(new MembershipOptionListener(this, root));
		//获得五格评分内容，第一次加载显示搓圆
		loadNameInfo(root);
		return root;
	}
	//加载五格评分内容
	final void loadNameInfo(View root) {
		// Without user info there is nothing to rate, so the wheel is hidden and no load starts.
		if (appContext.getUserInfo() == null) {
			UiHelper.showToastRes(root.getContext(), R.string.no_name_info);
			ProgressWheel wheel = (ProgressWheel) ((MainActivity) getActivity()).findViewById(R.id.progress_wheel);
			wheel.setVisibility(View.INVISIBLE);
			return;
		}
		if (!UiHelper.isChineseText(appContext.getUserInfo().getXing() + appContext.getUserInfo().getMing())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("你则试的姓名不是中文名，请先修改");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setPositiveButton("确定", new NameFragmentInputListener(this));
			builder.setNegativeButton("取消", new NameFragmentCancelListener(this));
			builder.create().show();
		} else {
			//改变视图，显示搓圆
			LinearLayout previous = container;
			handler = new NameInfoHandler(this, root);
			container = (LinearLayout) root.findViewById(R.id.fragment_container);
			//替换container中的视图
			loadingView = LayoutInflater.from(root.getContext()).inflate(R.layout.progress_item, null);
			container.removeAllViews();
			container.addView(loadingView);
			Handler target = handler;
			Activity parent = getActivity();
			ProgressWheel wheel = (ProgressWheel) ((MainActivity) parent).findViewById(R.id.progress_wheel);
			wheel.setVisibility(View.VISIBLE);
			wheel.startSpinning();
			new NameInfoLoader(this, target).start();
		}
	}
}
