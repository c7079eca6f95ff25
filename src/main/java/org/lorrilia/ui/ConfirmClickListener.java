/*
 * Handles the positive button of the e-mail dialog. An address that fails DateUtil.isMatch keeps
 * the dialog open through its mShowing field and gets a toast. An accepted address spins the wheel
 * and starts MailSendThread with a MailResultHandler.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

import org.lorrilia.R;
import org.lorrilia.update.DateUtil;
import org.lorrilia.widget.ProgressWheel;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final CheckedChangeListener parent;

	ConfirmClickListener(CheckedChangeListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String email = parent.fragment.emailEdit.getText().toString();
		// Clearing mShowing makes the dialog's own dismissal after this click do nothing, so the
		// user can correct the address.
		if (!DateUtil.isMatch(email)) {
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为false，表示对话框已关闭
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(parent.fragment.appContext, "邮件地址格式错误", Toast.LENGTH_SHORT).show();
		}
		else {
			try {
				// An address refused before cleared mShowing; it is set again so that the dialog
				// closes after this click.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ProgressWheel loading = (ProgressWheel)((MainActivity)parent.fragment.getActivity()).findViewById(R.id.progress_wheel);
				loading.setVisibility(View.VISIBLE);
				loading.startSpinning();
			} catch (Exception e) {
				e.printStackTrace();
			}
			MailResultHandler handler = new MailResultHandler(parent.fragment);
			MailSendThread sendThread = new MailSendThread(parent.fragment, handler);

			sendThread.start();
		}
	}
}
