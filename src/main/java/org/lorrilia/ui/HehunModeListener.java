/*
 * Reloads the hehun WebView when a mode button is tapped. The checked button is unchecked at once,
 * and its position in the group goes to openPage as the case id (0 male, 1 female, 2 combined).
 * The profiles passed are the ones stored in the app context at that moment.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class HehunModeListener implements RadioGroup.OnCheckedChangeListener {
	final HehunFragment owner;
	final View view;

	HehunModeListener(HehunFragment owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		final int radioId = owner.modeGroup.getCheckedRadioButtonId();
		final RadioButton radio = (RadioButton) owner.modeGroup
				.findViewById(radioId);
		radio.setChecked(false);
		final int current = owner.modeGroup.indexOfChild(radio);
		owner.openPage(current, owner.appContext.getMaleProfile(),
				owner.appContext.getFemaleProfile(), view);
	}
}
