/*
 * Positive-button handler for the deletion dialog: it deletes the record at the stored position
 * from the database, removes it from the fragment's records list, swaps in a fresh adapter on the
 * popup list and closes the dialog.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;

import org.lorrilia.adapter.ItemDetailAdapter;
import org.lorrilia.dao.DaoManager;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ItemDeleteListener parent;
	final int position;

	DeleteConfirmListener(ItemDeleteListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DaoManager.getInstance(parent.owner.appContext);
		// The row is deleted before the list entry is removed because the record id is read from
		// the list by the same position.
		DaoManager.deleteJudgeRecord(
        		parent.owner.records.get(position).getRecordId());
		parent.owner.records.remove(position);
		// A new ItemDetailAdapter over the shortened list is set so the popup list shows the
		// removal at once.
		parent.owner.recordAdapter = new ItemDetailAdapter(parent.owner.appContext, parent.owner.records);
		parent.owner.popupListView.setAdapter(parent.owner.recordAdapter);
		dialog.dismiss();
	}

}
