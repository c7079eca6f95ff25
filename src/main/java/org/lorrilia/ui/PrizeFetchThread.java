/*
 * Reports a won prize to the server on a worker thread. It lazily creates activity.prizeTask,
 * reloads activity.user when the user is missing or has no username, calls addCreditTrack with the
 * amount, and sends the numeric reply as message.what. PrizeResultHandler reads that code as 0 for
 * success, 1 for failure and -1 for error.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.CreditTrackApi;

// Thread that sends the won prize credits to the server and passes the response code to the handler
final class PrizeFetchThread extends Thread {

	// Reference to the parent activity
	final CircleActivity activity;
	// The won prize amount in credits
	final int amount;
	// Handler to notify the UI thread with the result
	final Handler handler;

	PrizeFetchThread(CircleActivity activity, int amount, Handler handler) {
		this.activity = activity;
		this.amount = amount;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			// Initialize the API client if needed
			if (activity.prizeTask == null)
				activity.prizeTask = new CreditTrackApi(activity.appContext);

			// Get the current user if not cached
			if (activity.user == null) {
				// The user stays cached on the activity, so later draws skip readUserInfo unless
				// the cached record lacks a username.
				activity.user = activity.appContext.readUserInfo();
			} else if (activity.user.getUsername() == null) {
				activity.user = activity.appContext.readUserInfo();
			}

			// Send the credit track; the response is parsed into the message code
			String response = activity.prizeTask.addCreditTrack(activity.user.getUsername(), "-1",
					amount, "抽奖");
			message.what = Integer.parseInt(response);
		} catch (IOException | NumberFormatException e) {
			// Network failure or a reply that is not a number: flag as error and print the exception
			message.what = -1;
			e.printStackTrace();
		}

		// Return the result to the UI thread
		handler.sendMessage(message);
	}
}
