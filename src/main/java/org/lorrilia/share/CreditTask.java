/*
 * Sends one credit request off the UI thread and, back on the UI thread, adds one task and 10
 * credit to the context when the reply is 0, or shows a toast when it is -1; any other reply
 * changes nothing.
 */
package org.lorrilia.share;

import android.os.AsyncTask;

import java.io.IOException;

import org.lorrilia.R;
import org.lorrilia.api.CreditTrackApi;
import org.lorrilia.update.UiHelper;

final class CreditTask extends AsyncTask<String, Integer, Integer> {

	private final ShareListener listener;

	CreditTask(final ShareListener shareListener) {

		super();
		this.listener = shareListener;
	}

	@Override
	protected final Integer doInBackground(final String... params) {

		return sendCredit(params);
	}

	@Override
	protected final void onPostExecute(final Integer result) {

		if (result == 0) {
			this.listener.context.setTaskCount(this.listener.context.getTaskCount() + 1);
			this.listener.context.setCredit(this.listener.context.getCredit() + 10);
		} else if (result != 1 && result == -1)
			UiHelper.showToast(this.listener.context, this.listener.context.getString(R.string.ffzwz));
	}

	@Override
	protected final void onProgressUpdate(final Integer... values) {}

	private Integer sendCredit(final String... strings) {

		Integer rc;
		try {
			// The CreditTrackApi is created lazily and stored on the listener, so later tasks for
			// that listener reuse it.
			if (this.listener.service == null)
				this.listener.service = new CreditTrackApi(this.listener.context);
			// Only strings[0] is sent, and an IOException or a reply that is not an integer both
			// map to -1.
			rc = Integer.parseInt(this.listener.service.fetchRaw(strings[0]));
		} catch (final IOException | NumberFormatException e) {
			rc = -1;
			e.printStackTrace();
		}
		return rc;
	}
}
