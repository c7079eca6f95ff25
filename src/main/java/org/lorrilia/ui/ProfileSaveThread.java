/*
 * Builds the updated profile from the editor's fields and the activity's parsed birth date, and
 * sends it through UserApi on a background thread. It then turns the server's numeric reply into a
 * message code for the handler.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;

import java.io.IOException;

import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;

final class ProfileSaveThread extends Thread {
	final ProfileSaveClickListener owner;
	final Handler handler;
	ProfileSaveThread(ProfileSaveClickListener listener, Handler hand) { 
		owner = listener; 
		handler = hand;
	}
	@Override
	public final void run() {
		Message msg = new Message();
		Integer result = 0;
    	UserProfile profile = null;
    	try {
    		// The profile read from the app context has the new values set on it before it is
    		// sent.
    		profile = owner.activity.appContext.readUserInfo();
    		profile.setXing(owner.surnameEdit.getText().toString().trim());
    		profile.setMing(owner.nameEdit.getText().toString().trim());
    		RadioButton selectedRadio = (RadioButton) owner.activity.findViewById(owner.genderGroup.getCheckedRadioButtonId());
    		profile.setSex(selectedRadio.getText().toString().trim());
    		// Birthday and hour come from the activity's birthDate, while the minute is always
    		// sent as "0".
    		profile.setBirthday(DateFormatter.formatDate(owner.activity.birthDate));
    		profile.setHour(String.valueOf(owner.activity.birthDate.getHour()));
    		profile.setMinute("0");
    		if (owner.activity.task == null)
				owner.activity.task = new UserApi(owner.activity.appContext);
    		// A reply that isn't an integer throws NumberFormatException and ends as -1, like an
    		// I/O failure; for example "1" parses to 1 and maps to code 1.
    		result = Integer.parseInt(owner.activity.task.updateUser(profile));
    	} catch(IOException | NumberFormatException e) {
    		e.printStackTrace(); 
    		msg.what = -1;
    		result = -1;
    	}
    	// Result codes 0 and 1 map onto message codes, any other is -1, and only success carries the
    	// profile.
    	if (result == 0) {
    		msg.what = 0;
    		msg.obj = profile;
    	} else if (result == 1)
    		msg.what = 1;
    	else
    		msg.what = -1;
    	handler.sendMessage(msg);
	}
}
