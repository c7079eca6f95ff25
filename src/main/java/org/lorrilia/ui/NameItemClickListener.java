/*
 * Opens the detail screen for a name tapped in the suggestion grid. A UserProfile is built from
 * the surname input, the tapped name, the checked sex button's label and the activity's refDate.
 * It is sent to MingDetailActivity as the User extra.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.model.UserProfile;

final class NameItemClickListener implements AdapterView.OnItemClickListener {
	final NameListHandler owner;
	
	NameItemClickListener(NameListHandler handler) {
		owner = handler;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		RadioGroup sexGroup = (RadioGroup)owner.activity.findViewById(R.id.rp_user_sex);
		
		UserProfile user = new UserProfile();
		user.setId(1);
		user.setXing(owner.activity.surnameInput.getText().toString().trim());
		// pos indexes nameList directly. This lines up with the grid because NameListHandler
		// builds the adapter from that same list.
		user.setMing(owner.activity.nameList.get(pos).getName());
		
		// The sex value is the checked button's visible label, trimmed, not a code.
		String sex = ((RadioButton)owner.activity.findViewById(sexGroup.getCheckedRadioButtonId())).getText().toString().trim();
		user.setSex(sex);
		user.setBirthday(DateFormatter.formatDate(owner.activity.refDate));
		// Only the hour is taken from refDate; the minute is always sent as 0.
		user.setHour(String.valueOf(owner.activity.refDate.getHour()));
		user.setMinute("0");
		user.setStatus("0");
		user.setOrderNO("");
		
		Intent intent = new Intent(owner.activity, MingDetailActivity.class);
		intent.putExtra("User", user);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.activity.startActivity(intent);
	}
}
