/*
 * Receives PrizeFetchThread's result code on the UI thread. Every code re-enables the draw button.
 * Code 0 adds one to the lottery count and congratulates the user; codes 1 and -1 show error
 * toasts, and any other code does nothing more.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.lorrilia.R;
import org.lorrilia.update.UiHelper;

// Handler that processes the prize drawing result: increments the draw count and shows a share dialog for large prizes.
final class PrizeResultHandler extends Handler {

	// Reference to the parent activity
	final CircleActivity activity;
	// The amount of credits won
	final int amount;

	PrizeResultHandler(CircleActivity activity, int amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public final void handleMessage(Message message) {
		// Re-enable the draw button
		this.activity.drawButton.setEnabled(true);
		if (message.what == 0) {
			// Increment the user's lottery draw count
			CircleActivity circleActivity = this.activity;
			circleActivity.appContext.setLotteryCount(Integer.valueOf(1 + this.activity.appContext.getLotteryCount()
					.intValue()));

			// The boundary is inclusive: a prize of 50 gets the share dialog, while 49 gets only a
			// toast.
			if (this.amount >= 50) {
				// Large prize: show a dialog offering to share it for bonus credits
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("提示");
				builder.setMessage(String.format("恭喜您，抽中%s金币了！炫耀下吧，还可以赚多10个金币",
						new Object[] { Integer.valueOf(this.amount) }));
				builder.setPositiveButton(R.string.sure, new PositiveDialogClickListener(this));
				builder.setNegativeButton(R.string.cancle, new DismissDialogClickListener(this));
				try {
					// Any exception from show is printed, and the dialog is then simply not shown.
					builder.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Small prize: just show a congratulation toast
				circleActivity = this.activity;
				UiHelper.showToast(circleActivity.appContext,
						String.format("恭喜您，抽中%s金币！", new Object[] { Integer.valueOf(this.amount) }));
			}
		} else if (message.what == 1) {
			// Failure with a detail message: show it after the prefix text
			CircleActivity circleActivity = this.activity;
			// Code 1 expects its detail text in message.obj, which is appended after the prefix
			// string.
			UiHelper.showToast(circleActivity.appContext,
					this.activity.getString(R.string.msg_login_fail) + message.obj);
		} else if (message.what == -1) {
			// Request failed: show generic error toast
			CircleActivity circleActivity = this.activity;
			UiHelper.showToast(circleActivity.appContext,
					this.activity.appContext.getString(R.string.http_host_error));
		}
	}
}
