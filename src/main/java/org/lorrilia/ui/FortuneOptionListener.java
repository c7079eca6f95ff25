/*
 * Handles the row of radio buttons that steps the fortune view's date back or forward, or opens
 * the share dialog. The button is chosen by its position in the group, not by its id. The
 * selection is then cleared, so pressing the same button again fires another change.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.share.ShareHelper;

final class FortuneOptionListener implements RadioGroup.OnCheckedChangeListener {
	final PersonalFateFragment fragment;
	final View view;
	
	FortuneOptionListener(PersonalFateFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {	
		int radioID = fragment.periodGroup.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton)fragment.periodGroup.findViewById(radioID);
		int index = fragment.periodGroup.indexOfChild(rb);
		
		// A logged-out user only gets a toast. The date is not shifted and the button is left
		// checked.
		if (!fragment.appContext.isLoggedIn()) {
			org.lorrilia.update.UiHelper.showToastRes(view.getContext(), R.string.session_expired);
			return;
		}
		
        fragment.appContext.setState(2);
        // Positions 0 and 1 call shiftDate with the flag false or true, then reload the same
        // periodType through switchPeriod. Position 2 only opens the share dialog and leaves the
        // date alone.
        switch (index) {
	        case 0:
	        	fragment.currentDate = PersonalFateFragment.shiftDate(fragment, fragment.currentDate, false);
	        	PersonalFateFragment.switchPeriod(fragment, fragment.periodType, view);
	        	break;
	        case 1:
	        	fragment.currentDate = PersonalFateFragment.shiftDate(fragment, fragment.currentDate, true);
	        	PersonalFateFragment.switchPeriod(fragment, fragment.periodType, view);
	        	break;
	        case 2:
	        	ShareHelper.showShareDialog(true, null, fragment.appContext, null);
	        	break;
        }
        
        rb.setChecked(false);
	}

}
