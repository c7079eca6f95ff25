/*
 * Claims every long press on a message row by returning true, without doing anything, so the event
 * counts as handled.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

final class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageActivity activity;
	MessageLongClickListener(MessageActivity a) { activity = a; }
	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		return true;
	}
}
