/*
 * Long-press handler for the record list: it shows a confirm dialog whose OK button deletes the
 * pressed row through DeleteConfirmListener and whose cancel button only closes the dialog.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import org.lorrilia.R;

final class ItemDeleteListener implements AdapterView.OnItemLongClickListener {
	final BaziFragment owner;

    ItemDeleteListener(BaziFragment owner) {
    	this.owner = owner;
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("你确认要删除该记录吗？");
		builder.setPositiveButton(R.string.txt_ok, 
				new DeleteConfirmListener(ItemDeleteListener.this, position));
		builder.setNegativeButton(R.string.txt_cancel, 
				new DeleteCancelListener(ItemDeleteListener.this));
		builder.show();
		
		// Returning true marks the long press as consumed.
		return true;
	}

}
