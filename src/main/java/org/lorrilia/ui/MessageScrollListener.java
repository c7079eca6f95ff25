/*
 * Forwards scroll events to the pull-to-refresh list. When scrolling stops with the footer as the
 * last visible row and the list tag says more data is available, it marks the list as loading and
 * requests the next page in mode 3.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AbsListView;

import org.lorrilia.R;

final class MessageScrollListener implements AbsListView.OnScrollListener {
	final MessageActivity activity;
	MessageScrollListener(MessageActivity a) { activity = a; }
	@Override public final void onScrollStateChanged(AbsListView view, int scrollState)  
    {  
        activity.listView.onScrollStateChanged(view, scrollState);
        if (activity.messages.isEmpty())  
            return; 
        boolean scrollEnd = false;  
        try {
            // Any exception from the position lookup counts as not at the end.
            if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())  
                scrollEnd = true;  
        } catch (Exception e) {  
            scrollEnd = false;  
        }
        int lvDataState = org.lorrilia.update.DateUtil.toInt(activity.listView.getTag());  
        // tag 1: more data available, tag 2: loading
        if (scrollEnd && lvDataState == 1) {
        	activity.listView.setTag(2);
        	activity.footerText.setText(R.string.load_ing);  
        	activity.footerProgress.setVisibility(View.VISIBLE);  
        	// The next page index comes from the rows already loaded: 45 loaded with a page size
        	// of 20 gives 45 / 20 = 2 by integer division.
        	activity.pageIndex = activity.loadedCount / activity.pageSize;
        	// mode 3: load more
        	activity.loadMessages(activity.handler, activity.pageIndex, 3);
        }  
    }  
	@Override public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { 
		activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
