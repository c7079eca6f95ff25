/*
 * Applies one page result on the UI thread. message.what carries the number of friends loaded, or
 * -1 for a failure; obj and arg1 go on to FriendActivity.updateFriends. The list view's tag
 * records the paging state that FriendScrollListener reads: 1 means more can load, 3 means
 * everything is loaded, and 4 means the list is empty.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.PullToRefreshListView;

// Handler that processes a loaded page of friends and updates the list and its footer.
final class FriendLoadHandler extends Handler {

	// Reference to the parent activity
	final FriendActivity activity;
	final int pageSize;
	final PullToRefreshListView listView;
	final BaseAdapter adapter;
	final TextView footerText;
	final ProgressBar progressBar;

	FriendLoadHandler(FriendActivity activity, int pageSize,
			PullToRefreshListView listView, BaseAdapter adapter,
			TextView footerText, ProgressBar progressBar) {
		this.activity = activity;
		this.pageSize = pageSize;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.progressBar = progressBar;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what >= 0) {
			FriendActivity.updateFriends(this.activity, message.what,
					message.obj, message.arg1);

			// A short page means the end was reached, and a full page leaves paging open. A count
			// above pageSize changes neither the tag nor the footer text.
			if (message.what < pageSize) {
				this.listView.setTag(Integer.valueOf(3));
				this.adapter.notifyDataSetChanged();
				this.footerText.setText(R.string.load_full);
			} else if (message.what == pageSize) {
				this.listView.setTag(Integer.valueOf(1));
				this.adapter.notifyDataSetChanged();
				this.footerText.setText(R.string.load_more);
			}
		} else if (message.what == -1) {
			// The tag returns to 1 after an error, so scrolling to the footer again retries.
			this.listView.setTag(Integer.valueOf(1));
			this.footerText.setText(R.string.load_error);

			FriendActivity friendActivity = this.activity;
			UiHelper.showToast(friendActivity.appContext,
					this.activity.appContext.getString(R.string.http_host_error));
		}

		// This check runs after every branch, so an empty adapter overrides any state set above,
		// even after an error.
		if (adapter.getCount() == 0) {
			listView.setTag(Integer.valueOf(4));
			footerText.setText(R.string.load_empty);
		}

		progressBar.setVisibility(View.GONE);

		// arg1 2 is the refresh mode that FriendRefreshListener passes. Only in that mode is the
		// pull header closed with the update time and the list scrolled to the top.
		if (message.arg1 == 2) {
			this.listView.onRefreshComplete(this.activity.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
			this.listView.setSelection(0);
		}
	}
}
