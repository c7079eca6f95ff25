/*
 * Routes badge-count broadcasts to the owning RightMenuFragment, choosing its messageBadge or
 * taskBadge by the intent's action.
 */
package org.lorrilia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the counts broadcast with MSG_WHAT: new messages (UiHelper.fetchInBackground) and tasks
 * (UiHelper.broadcastMessage) on the right menu's badges.
 */
final class BadgeReceiver extends BroadcastReceiver {
	static final String ACTION_MESSAGE = "org.lorrilia.app.Message";
	static final String ACTION_TASK = "org.lorrilia.app.Task";

	final RightMenuFragment fragment;

	BadgeReceiver(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Calling equals on the constant means a null action does not throw; intents with any
		// other action are ignored.
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			RightMenuFragment.updateBadgeView(fragment.messageBadge, intent, "");
		} else if (ACTION_TASK.equals(intent.getAction())) {
			RightMenuFragment.updateBadgeView(fragment.taskBadge, intent, "");
		}
	}
}
