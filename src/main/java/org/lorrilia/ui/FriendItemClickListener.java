/*
 * Records which friend row was tapped. The Visitor is taken from the tag of the row's username
 * TextView and stored in activity.selectedFriend, where other FriendActivity code can read it.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.lorrilia.R;
import org.lorrilia.model.Visitor;

// Listener for friend list item clicks. Stores the selected friend in the activity.
final class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final FriendActivity activity;

	/**
	 * Constructs a {@code FriendItemClickListener} for the given friend activity.
	 *
	 * @param activity the parent {@link FriendActivity} instance
	 */
	FriendItemClickListener(FriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when a friend list item is selected.
	 *
	 * Ignores the header placeholder (position 0) and the footer row.
	 * For valid selections, stores the {@link Visitor} tagged on the row
	 * in {@code activity.selectedFriend} and reads its fields.
	 *
	 * @param parent this AdapterView
	 * @param view the view that was clicked (the ListView item)
	 * @param position position of the clicked view in the adapter
	 * @param id id of the selected row
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {

		// Ignore the header placeholder view and the footer row
		if (position == 0)
			return;
		// The footer is recognized by identity with activity.footerView, the same view
		// FriendScrollListener uses for paging, since its position in the list grows as pages
		// load.
		if (view == activity.footerView)
			return;

		// Find the text view that carries the friend as its tag
		TextView textView = (TextView) view.findViewById(R.id.friend_item_username);
		// Store the full Visitor object as the selected friend
		activity.selectedFriend = (Visitor) textView.getTag();

		// Read the friend's state, email and numeric ID (results are not used)
		activity.selectedFriend.getState();
		String.valueOf(activity.selectedFriend.getEmail());
		// parseInt throws NumberFormatException if the id's string form is not a decimal int, and
		// that would happen after selectedFriend is already assigned. A row whose tag is not a
		// Visitor fails earlier, at the cast.
		Integer.parseInt(String.valueOf(activity.selectedFriend.getId()));
	}
}
