/*
 * Handles the credit-history load result on the main thread. The loading ring is hidden first for
 * every code. Then 0 fills the list through a CoinAdapter, 1 toasts a server error with obj
 * appended, and -1 toasts a generic exception message.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.CoinAdapter;
import org.lorrilia.model.Transaction;

final class MoneyHandler extends Handler {
	final MoneyActivity activity;
	MoneyHandler(MoneyActivity activity) { this.activity = activity; }
	@Override
	public final void handleMessage(Message msg) {
		activity.findViewById(R.id.ring_load).setVisibility(View.INVISIBLE);
		if (msg.what == 0) {
			List<Transaction> list = (List<Transaction>) msg.obj;
			// A null list with code 0 leaves the list view untouched and shows no toast.
			if (list != null) {
				ListView listView = (ListView) activity.findViewById(R.id.listview_moneytrace);
				CoinAdapter adapter = new CoinAdapter(activity.appContext, list);
				listView.setAdapter(adapter);
			}
		} else if (msg.what == 1) {
			org.lorrilia.update.UiHelper.showToast(activity, activity.getString(R.string.message_server_error)+msg.obj);
		} else if (msg.what == -1) {
			org.lorrilia.update.UiHelper.showToast(activity.appContext, activity.appContext.getString(R.string.exception_message));
		}
	}
}
