/*
 * Reacts to the main radio group: the checked button's position picks the reading, which maps to
 * tasks 1 to 4, and the last position either opens payment or asks for an e-mail address to send
 * the reading to. The wheel is shown first. Each branch that starts no task hides it again, except
 * the e-mail dialog, whose buttons handle it.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.ProgressWheel;

final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	CheckedChangeListener(BaziFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	final BaziFragment fragment;
	final View view;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// A negative id means no button is checked, as after clearCheck, and nothing is done then.
		if (fragment.groupMain.getCheckedRadioButtonId() < 0)
			return;

		ProgressWheel loading = (ProgressWheel) ((MainActivity) fragment.getActivity()).findViewById(R.id.progress_wheel);
		loading.setVisibility(View.VISIBLE);
		loading.startSpinning();
		int id = fragment.groupMain.getCheckedRadioButtonId();
		RadioButton btn = (RadioButton) fragment.groupMain.findViewById(id);
		btn.setChecked(true);

		// The position among the group's children, not the view id, selects the branch, so
		// reordering the buttons in the layout changes which task runs.
		int groupIndex = fragment.groupMain.indexOfChild(btn);
		switch (groupIndex) {
		// Positions 0 to 2 each swap in their own birthday layout and run tasks 1 to 3, the same
		// way showContent does.
		case 0:
			if (fragment.appContext.getUserInfo() == null) {
				UiHelper.showToastRes(view.getContext(), R.string.msg_error_login);
				loading.setVisibility(View.INVISIBLE);
				break;
			}
			if (fragment.handler == null)
				fragment.handler = fragment.createHandler(view);

			View contentView = LayoutInflater.from(view.getContext()).inflate(
					R.layout.activity_bazi_birthday_dialog, null);
			fragment.contentLayout.removeAllViews();
			fragment.contentLayout.addView(contentView);

			fragment.runTask(fragment.handler, 1);
			break;
		case 1:
			if (fragment.appContext.getUserInfo() == null) {
				UiHelper.showToastRes(view.getContext(), R.string.msg_error_login);
				loading.setVisibility(View.INVISIBLE);
				break;
			}
			if (fragment.handler == null)
				fragment.handler = fragment.createHandler(view);

			contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.activity_bazi_birthday_dialog2, null);
			fragment.contentLayout.removeAllViews();
			fragment.contentLayout.addView(contentView);

			fragment.runTask(fragment.handler, 2);
			break;
		case 2:
			if (fragment.appContext.getUserInfo() == null) {
				UiHelper.showToastRes(view.getContext(), R.string.msg_error_login);
				loading.setVisibility(View.INVISIBLE);
				break;
			}
			if (fragment.handler == null)
				fragment.handler = fragment.createHandler(view);

			contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.activity_bazi_birthday_dialog5, null);
			fragment.contentLayout.removeAllViews();
			fragment.contentLayout.addView(contentView);

			fragment.runTask(fragment.handler, 3);
			break;
		case 3:
			// A logged-in user whose status is not "1" cannot see the lifetime reading: the button
			// is unchecked and a toast is shown instead of a task.
			if (fragment.appContext.getUserInfo() != null && !fragment.appContext.getUserInfo().getStatus().equals("1")) {
				btn.setChecked(false);
				try {
					loading.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putInt("OrderType", 1);

				UiHelper.showToast(fragment.appContext, "一生运势，需付款才可以查看");
				break;
			}

			if (fragment.appContext.getUserInfo() == null) {
				UiHelper.showToastRes(view.getContext(), R.string.msg_error_login);
				loading.setVisibility(View.INVISIBLE);
				break;
			}

			// Runs task 4 without replacing the content layout and with the existing handler.
			fragment.runTask(fragment.handler, 4);
			break;
		case 4:

			if (fragment.appContext.getUserInfo() == null) {
				UiHelper.showToastRes(fragment.appContext, R.string.msg_error_login);
				loading.setVisibility(View.INVISIBLE);
				break;
			}
			// The pay button's label decides between opening payment and mailing the reading.
			if (fragment.payButton.getText().equals("付款")) {
				UserProfile ui = fragment.appContext.getUserInfo();
				
				// An unpaid user's status is saved as "0" before the Payment activity opens with
				// order type 1. A paid user on this label only gets the wheel hidden.
				if (!fragment.appContext.getUserInfo().getStatus().equals("1")) {
					ui.setStatus("0");
					fragment.appContext.setUserInfo(ui);
					Intent intent = new Intent(view.getContext(), Payment.class);
					
					intent.putExtra("OrderType", 1);
					fragment.startActivity(intent);
					
				}
				
				// Payment is open, or the reading is already paid: the wheel is not needed any more.
				loading.setVisibility(View.INVISIBLE);
				break;
			}
			// A new field is made on each selection and kept on the fragment for
			// ConfirmClickListener and MailSendThread to read.
			fragment.emailEdit = new EditText(view.getContext());

			// Prefills the stored e-mail address. If reading it fails, the error is printed and
			// the field stays empty.
			if (fragment.appContext.readUserInfo() != null) {
				try {
					fragment.emailEdit.setText(fragment.appContext.readUserInfo().getEmail());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			fragment.dialogBuilder = new AlertDialog.Builder(view.getContext());
			fragment.dialogBuilder.setTitle("发送批命书到邮箱").setIcon(android.R.drawable.ic_dialog_info).setView(fragment.emailEdit);

			fragment.dialogBuilder.setNegativeButton("取 消", new CancelClickListener(this));
			fragment.dialogBuilder.setPositiveButton("确 定", new ConfirmClickListener(this));
			// Closing the dialog with the back key hides the wheel as Cancel does.
			fragment.dialogBuilder.setOnCancelListener(new CancelClickListener(this));

			fragment.dialogBuilder.show();
			break;
		}
	}
}
