/*
 * On pull-to-refresh, reloads the message list from page index 0 in mode 2.
 */
package org.lorrilia.ui;

import org.lorrilia.widget.OnLoadMoreListener;

final class MessageRefreshListener implements OnLoadMoreListener {
	final MessageActivity activity;
	MessageRefreshListener(MessageActivity a) { activity = a; }
	@Override
	public final void onRefresh() {
		// mode 2: refresh
		activity.loadMessages(activity.handler, 0, 2);
	}
}
