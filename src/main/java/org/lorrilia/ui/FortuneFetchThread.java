/*
 * Fetches the day, week, month or year fortune on a background thread, for the stored user at the
 * fragment's currentDate, and posts it to the handler. msg.what echoes the mode (1 to 4) and obj
 * holds the result. Any exception is reported instead: -1 when the session is no longer logged in,
 * otherwise -2.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.YunshiApi;

final class FortuneFetchThread extends Thread {
	final PersonalFateFragment fragment;
	final int mode;
	final Handler handler;
	
	FortuneFetchThread(PersonalFateFragment fragment, int mode, Handler handler) {
		super();
		this.fragment = fragment;
		this.mode = mode;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			if (fragment.fateService == null) {
				fragment.fateService = new YunshiApi(fragment.appContext);
			}
			
			// A mode outside 1 to 4 matches no case, so obj stays null while what still equals the
			// mode.
			switch (mode) {
			case 1:
				msg.obj = fragment.fateService.getDayYun(fragment.appContext.readUserInfo(), fragment.currentDate);
				break;
			case 2:
				msg.obj = fragment.fateService.getWeekYun(fragment.appContext.readUserInfo(), fragment.currentDate);
				break;
			case 3:
				msg.obj = fragment.fateService.getMonthYun(fragment.appContext.readUserInfo(), fragment.currentDate);
				break;
			case 4:
				msg.obj = fragment.fateService.getYearYun(fragment.appContext.readUserInfo(), fragment.currentDate);
				break;
			}
			
			msg.what = mode;
		}
		catch (Exception ex) {
			if (!fragment.appContext.isLoggedIn()) {
				msg.what = -1;
			}
			else {
				msg.what = -2;
			}
		}
		
		handler.sendMessage(msg);
	}
}
