/*
 * Long-press handler for the friend list: it applies the same header and footer filter as
 * FriendItemClickListener and otherwise only consumes the press.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

// Listener for friend list item long-click events.
final class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final FriendActivity activity;

	/**
	 * Constructs a {@code FriendItemLongClickListener} for the given friend activity.
	 *
	 * @param activity the parent {@link FriendActivity} instance
	 */
	FriendItemLongClickListener(FriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when a friend list item is long-clicked.
	 *
	 * Ignores the header placeholder (position 0) and the footer row,
	 * mirroring the same guard used by
	 * {@code FriendItemClickListener}. For valid selections, returns
	 * {@code true} to indicate that the long-click event was consumed.
	 *
	 * @param parent the AdapterView where the click occurred
	 * @param view the view being long-clicked (the ListView item)
	 * @param position position of the selected view in the adapter
	 * @param id id of the selected row
	 * @return true if the callback consumed the long-click event; false otherwise
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Ignore the header placeholder and the footer row;
		// only valid friend items should respond to long-click
		if (position == 0)
			return false;
		// Returning false leaves the long press unconsumed, so normal list handling continues for
		// the header and footer rows.
		if (view == activity.footerView)
			return false;

		// Returning true marks the press as handled, so AdapterView does not also deliver an item
		// click for it.
		return true;
	}
}
