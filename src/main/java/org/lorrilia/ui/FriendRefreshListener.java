/*
 * Pull-to-refresh callback for the friend list: it reloads from offset 0 with mode 2, the value
 * FriendLoadHandler checks in arg1 to close the refresh header and scroll to the top.
 */
package org.lorrilia.ui;

import org.lorrilia.widget.OnLoadMoreListener;

// Listener for pull-to-refresh on the friend list.
final class FriendRefreshListener implements OnLoadMoreListener {

	final FriendActivity activity;

	/**
	 * Constructs a {@code FriendRefreshListener} for the given friend activity.
	 *
	 * @param activity the parent {@link FriendActivity} instance
	 */
	FriendRefreshListener(FriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when the user triggers a pull-to-refresh on the friend list.
	 *
	 * Reloads the friend list from the first page (offset 0) in
	 * refresh mode (2).
	 */
	@Override
	public final void onRefresh() {
		// Reload the friend list from offset 0 in refresh mode
		this.activity.loadFriends(this.activity.refreshHandler, 0, 2);
	}
}
