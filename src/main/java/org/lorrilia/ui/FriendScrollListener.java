/*
 * Drives endless scrolling of the friend list. Every scroll event is first forwarded to the
 * PullToRefreshListView so its header keeps working. When scrolling settles with the footer as the
 * last visible row and the list tag is 1, the listener sets the tag to 2, shows the loading footer
 * and requests the next page in mode 3. FriendLoadHandler later moves the tag to 1, 3 or 4.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AbsListView;

import org.lorrilia.R;
import org.lorrilia.update.DateUtil;

// Listener for scroll events on the friend ListView.
final class FriendScrollListener implements AbsListView.OnScrollListener {

	final FriendActivity activity;

	/**
	 * Constructs a {@code FriendScrollListener} for the given friend activity.
	 *
	 * @param activity the parent {@link FriendActivity} instance
	 */
	FriendScrollListener(FriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when the ListView scroll state changes.
	 *
	 * Forwards the scroll state to the PullToRefreshListView
	 * instance, then checks whether the user has scrolled to the bottom
	 * of the list:
	 *
	 *  - If the friends list is non-empty, checks if the last visible
	 *    position equals the footer view position.
	 *  - If reached the bottom and the list state is "ready to load more"
	 *    (tag == 1), sets the state to "loading" (tag == 2) and fetches
	 *    the next page, computing the page offset (totalCount / pageSize)
	 *    and calling loadFriends().
	 *
	 * @param view the ListView whose scroll state changed
	 * @param scrollState the new scroll state
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Forward scroll state to the PullToRefreshListView
		this.activity.listView.onScrollStateChanged(view, scrollState);

		// Nothing is paged until at least one friend is loaded; the forwarding above still runs.
		if (activity.friends.isEmpty()) {
			// No friends loaded yet, nothing to paginate
			return;
		}

		boolean isReachedEnd = false;
		// Any exception from the position lookup is swallowed and leaves isReachedEnd false, so no
		// load starts.
		try {
			// Check whether the footer row is the last visible item.
			// If true, the user has scrolled to the bottom.
			isReachedEnd = view.getPositionForView(this.activity.footerView) == view
					.getLastVisiblePosition();
		} catch (Exception e) {
		}

		// Check the current footer state to determine whether loading
		// is already in progress
		int i = DateUtil.toInt(this.activity.listView.getTag());

		// If reached bottom and ready to load more
		if (isReachedEnd && i == 1) {
			// Set footer state to "loading" (2) to prevent
			// duplicate load requests
			this.activity.listView.setTag(2);
			// Only tag 1 starts a load, so tag 2 blocks repeats until FriendLoadHandler replies,
			// and tags 3 and 4 end paging.
			this.activity.footerText.setText(R.string.load_ing);
			// The next page index uses integer division: totalCount 40 with pageSize 20 gives 2,
			// and so does 45.
			this.activity.footerProgress.setVisibility(View.VISIBLE);

			// Calculate the next page offset based on total loaded count
			// and the configured page size
			this.activity.pageOffset = this.activity.totalCount / this.activity.pageSize;

			// Fetch the next page of friends
			this.activity.loadFriends(this.activity.refreshHandler, this.activity.pageOffset, 3);
		}
	}


	/**
	 * Called while the ListView is being scrolled.
	 *
	 * Forwards scroll position information to the PullToRefreshListView
	 * instance.
	 *
	 * @param view the ListView whose scroll position changed
	 * @param firstVisibleItem the index of the first visible item
	 * @param visibleItemCount the number of visible items
	 * @param totalItemCount the total number of items in the adapter
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forward scroll position to the PullToRefreshListView
		this.activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
