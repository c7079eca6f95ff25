package org.lorrilia.widget;

/**
 * 下拉刷新监听器：用户把列表头部拉下并松开后调用
 */
public interface OnLoadMoreListener {
	/**
	 * 开始刷新。刷新结束后调用 PullToRefreshListView.onRefreshComplete 收起头部
	 */
	void onRefresh();
}
