package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import org.lorrilia.R;
import org.lorrilia.widget.PullToRefreshListView;

/**
 * Applies a page result on the UI thread. what holds the row count or -1 on failure, and arg1 the
 * load mode.
 */
final class MessageListHandler extends Handler {
	final MessageActivity activity;
	final int pageSize;
	final PullToRefreshListView listView;
	final BaseAdapter adapter;
	final TextView footerText;
	final ProgressBar progressBar;
	MessageListHandler(MessageActivity activity, int pageSize, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText, ProgressBar progressBar) { 
		this.activity = activity; 
		this.pageSize = pageSize;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.progressBar = progressBar; 
	}
	@Override
    public final void handleMessage(Message msg) {
		if (msg.what >= 0) {
			MessageActivity.mergeMessages(activity, msg.what, msg.obj, msg.arg1);
			// A short page means the server has no more rows, and a full page means more may
			// follow. A count above pageSize leaves the tag unchanged.
			if (msg.what < pageSize) {  
				// tag 3: all data loaded
				listView.setTag(3);  
				adapter.notifyDataSetChanged();  
				footerText.setText(R.string.load_full);  
			} else if(msg.what == pageSize) {  
				// tag 1: more data available
				listView.setTag(1);  
				adapter.notifyDataSetChanged();  
				footerText.setText(R.string.load_more);  
			}
		} else if(msg.what == -1) {         
			// After an error the tag goes back to 1, so scrolling to the footer tries again.
			listView.setTag(1);  
			footerText.setText(R.string.load_error);  
			org.lorrilia.update.UiHelper.showToast(activity.appContext, activity.appContext.getString(R.string.exception_message));  
		}
		// Checked after every result, so an empty adapter always ends at tag 4, even after an
		// error.
		if(adapter.getCount() == 0) {  
			// tag 4: no data
			listView.setTag(4);  
			footerText.setText(R.string.load_empty);  
		}  
		progressBar.setVisibility(View.GONE);  
		// mode 2: refresh
		if(msg.arg1 == 2) {  
			listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());  
			listView.setSelection(0);  
		}
    }
}
