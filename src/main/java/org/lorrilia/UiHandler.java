/*
 * Handler tied to AppContext: a message with what == 1 shows the login-error string as a toast,
 * and any other code does nothing.
 */
package org.lorrilia;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.update.UiHelper;

final class UiHandler extends Handler {
	final AppContext appContext;

	UiHandler(AppContext ctx) {
		appContext = ctx;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UiHelper.showToast(appContext,appContext.getString(R.string.msg_login_error));
			break;
		}
	}
}
