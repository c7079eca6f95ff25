/*
 * Switches the fortune view between its day, week, month and year tabs. Each change shows the
 * progress wheel, resets currentDate to now and rereads the user info. If requireLogin allows it,
 * the tab position then sets periodType 1 to 4 and switchPeriod is called. Month and year are
 * gated by member grade, and lower grades get an upgrade prompt instead of a load. The wheel is
 * hidden again at the end of the call.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Calendar;

import org.lorrilia.R;
import org.lorrilia.widget.ProgressWheel;

final class FortuneTabListener implements RadioGroup.OnCheckedChangeListener {
	final PersonalFateFragment fragment;
	final View view;
	
	FortuneTabListener(PersonalFateFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		MainActivity activity = (MainActivity)fragment.getActivity();
		ProgressWheel pw = (ProgressWheel)activity.findViewById(R.id.progress_wheel);
		pw.setVisibility(View.VISIBLE);
		pw.startSpinning();
		
		int radioID = fragment.tabGroup.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton)fragment.tabGroup.findViewById(radioID);
		rb.setChecked(true);
		// The position within the group, not the view id, picks the period, so reordering the
		// buttons in the layout changes the mapping.
		int index = fragment.tabGroup.indexOfChild(rb);
		
		// Every tab switch resets currentDate to the present, discarding any stepping done with
		// the option buttons.
		fragment.currentDate = Calendar.getInstance().getTime();
		fragment.userInfo = fragment.appContext.readUserInfo();
		// When requireLogin returns false, nothing is loaded and periodType keeps its previous
		// value.
		if (fragment.appContext.requireLogin(fragment.getActivity())) {
			switch (index) {
				case 0:
					fragment.periodType = 1;
					PersonalFateFragment.switchPeriod(fragment, fragment.periodType, view);
					break;
				case 1:
					fragment.periodType = 2;
					PersonalFateFragment.switchPeriod(fragment, fragment.periodType, view);
					break;
				case 2:
					// monthly fortune needs grade 2 or higher
					if (fragment.userInfo.getGradeId() < 2) {
						// A rejected grade leaves periodType unchanged, so the option buttons keep
						// stepping the period that was loaded before.
						org.lorrilia.update.UiHelper.showConfirmStart(fragment.getActivity(), 
								MemberUpgradeActivity.class, "你目前是普通会员，请升级会员，才能查看。");
						
					}
					else {
						fragment.periodType = 3;
						PersonalFateFragment.switchPeriod(fragment, fragment.periodType, view);
					}
					break;
				case 3:
					// yearly fortune needs grade 3 or higher
					if (fragment.userInfo.getGradeId() < 3) {
						org.lorrilia.update.UiHelper.showConfirmStart(fragment.getActivity(), 
								MemberUpgradeActivity.class, "此功能需要白金会员才能查看，请升级会员。");
						
					}
					else {
						fragment.periodType = 4;
						PersonalFateFragment.switchPeriod(fragment, fragment.periodType, view);
					}
					break;
			}
		}
		
		pw = (ProgressWheel)((MainActivity)fragment.getActivity()).findViewById(R.id.progress_wheel);
		pw.setVisibility(View.INVISIBLE);
	}

}
