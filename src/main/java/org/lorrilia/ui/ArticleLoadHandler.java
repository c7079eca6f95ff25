/*
 * Applies a loaded page to the article list on the UI thread and sets the list tag that
 * ArticleScrollListener reads: 1 means more pages, 3 the last page, 4 an empty list. After every
 * message the progress bar is hidden. A pull refresh (arg1 2) also stamps the refresh time and
 * scrolls to the top.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.PullToRefreshListView;

final class ArticleLoadHandler extends Handler {
	final BaseAdapter adapter;
	final TextView footerText;
	final PullToRefreshListView listView;
	final ProgressBar progressBar;
	final ArticleActivity activity;
	final int pageSize;

	ArticleLoadHandler(ArticleActivity articleActivity, int pageSize, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText, ProgressBar progressBar) {
		activity = articleActivity;
		this.pageSize = pageSize;
		this.listView = listView;// 内容显示控件
		this.adapter = adapter;// 数据适配器
		this.footerText = footerText;
		this.progressBar = progressBar;
	}

	@Override
	public final void handleMessage(Message msg) {
		/**
		 * 先判断是否有数据，再判断是否需要加入尾部翻页控制 因为：没有数据时，有一条提示记录； 有数据时，如果不足一整页，不需要翻页控制；
		 * 如果超过一整页，需要翻页
		 */
		if (msg.what >= 0) {
			// The activity's articles are updated before the footer state is chosen.
			ArticleActivity.updateArticles(activity, msg.what, msg.obj, msg.arg1);
			// With a page size of 20, a reply of 7 articles sets tag 3 and the "full" text, while
			// exactly 20 sets tag 1 and "more". A count above the page size matches neither branch
			// and leaves the tag as it was.
			if (msg.what < this.pageSize) {// 最后一页，没有下页
				listView.setTag(Integer.valueOf(3));
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_full);
			} else if (msg.what == this.pageSize) {// 如果等翻页一页的数据时，说明有下页
				listView.setTag(Integer.valueOf(1));
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_more);
			}
		} else if (msg.what == -1) {
			// 有异常--显示加载出错 & 弹出错误消息
			listView.setTag(Integer.valueOf(1));
			// Tag 1 after an error lets the next scroll to the footer start the load again.
			footerText.setText(R.string.load_error);
			UiHelper.showToast(activity.appContext,
					activity.appContext.getString(R.string.comm_error_desc));
		}
		// 没有数据时显示空列表提示
		if (adapter.getCount() == 0) {
			// This check comes after the others, so an empty list shows the empty text even after
			// an error.
			listView.setTag(Integer.valueOf(4));
			footerText.setText(R.string.load_empty);
		}
		progressBar.setVisibility(ProgressBar.GONE);
		// 刷新后更新时间并回到顶部
		if (msg.arg1 == 2) {
			listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update_lable) + (new Date()).toLocaleString());
			listView.setSelection(0);
		}
	}
}
