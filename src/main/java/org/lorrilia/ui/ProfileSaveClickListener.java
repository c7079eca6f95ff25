/*
 * Save button for the profile editor. It checks that surname, given name and birthday are
 * non-blank, in that order, and toasts and focuses the first empty one. Once all three are filled
 * it spins the ring and starts a ProfileSaveThread paired with a new ProfileSaveHandler.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import org.lorrilia.R;
import org.lorrilia.widget.ProgressWheel;

final class ProfileSaveClickListener implements View.OnClickListener {
	final ModifyUserInfoActivity activity;
	/**
	 * These fields are held so the save thread can read the entered names and the selected gender
	 * through this listener.
	 */
	final EditText surnameEdit, nameEdit;
	final RadioGroup genderGroup;
	ProfileSaveClickListener(ModifyUserInfoActivity a, EditText ed1, EditText ed2, RadioGroup g) {
		activity = a;
		surnameEdit = ed1;
		nameEdit = ed2;
		genderGroup = g;
	}
	@Override
	public final void onClick(View v) {
		if (surnameEdit.getText().toString().trim().equals("")) {
			Context context = activity;
			Toast toast = Toast.makeText(context, "请输入姓", Toast.LENGTH_SHORT);
			toast.show();
			surnameEdit.requestFocus();
			return;
		} else if (nameEdit.getText().toString().trim().equals("")) {
			Context context = activity;
			Toast toast = Toast.makeText(context, "请输入名", Toast.LENGTH_SHORT);
			toast.show();
			nameEdit.requestFocus();
			return;
		} else if (activity.birthdayInput.getText().toString().trim().equals("")) {
			Context context = activity;
			Toast toast = Toast.makeText(context, "请输入生日日期", Toast.LENGTH_SHORT);
			toast.show();
			activity.birthdayInput.requestFocus();
			return;
		} else {
			ProgressWheel wheel = (ProgressWheel) activity.findViewById(R.id.ring_load);
    		wheel.setVisibility(View.VISIBLE);
    		wheel.startSpinning();
    		// A fresh handler is made for each click, on the click's thread, so that the thread's
    		// result is delivered back to the UI thread.
    		Handler handler = new ProfileSaveHandler(this);
    		new ProfileSaveThread(this, handler).start();
		}
	}
}
