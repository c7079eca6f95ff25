/*
 * Switches the divination form between modes when a direction option is checked. The checked
 * button's index picks the mode: 0 swaps in the date-range form, 1 the course form, and 2 shares a
 * screenshot of the root view. Nothing switches unless the app context is legal; otherwise a toast
 * explains why. A legal switch records one use.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.lorrilia.R;
import org.lorrilia.share.ShareHelper;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.IOSButton;

/**
 * 排盘模式切换
 */
final class ModeSwitchListener implements RadioGroup.OnCheckedChangeListener {
	final View rootView;
	final DivinationFragment form;

	ModeSwitchListener(DivinationFragment form, View rootView) {
		this.form = form;
		this.rootView = rootView;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int radioId = form.directionGroup.getCheckedRadioButtonId();
		RadioButton checked = (RadioButton) form.directionGroup
				.findViewById(radioId);
		// Unchecking the chosen button leaves the group with no selection after each switch.
		checked.setChecked(false);// 取消当前选中的
		// 选中哪一个
		int idx = form.directionGroup.indexOfChild(checked);
		if (!form.appContext.isLegal()) {
			UiHelper.showToastRes(rootView.getContext(),
					R.string.illegal_desc);
		} else {
			// Usage is recorded before the index is checked, so a share or an unmatched index also
			// counts.
			form.appContext.recordUsage(1);
			switch (idx) {
			case 0:
				// 开始择日
				form.searchButton.setText("开始择日");
				form.hintLayout.setVisibility(View.VISIBLE);
				// The lookups below run after the container is replaced, so the static inputs and
				// the buttons point at the views of the new layout.
				DivinationFragment.replaceContainer(form, R.layout.form_date, rootView);
				DivinationFragment.startDateInput = (EditText) rootView
						.findViewById(R.id.start_date_input);
				DivinationFragment.endDateInput = (EditText) rootView
						.findViewById(R.id.end_date_input);
				form.startDateButton = (IOSButton) rootView
						.findViewById(R.id.btn_start_date);
				// The new listeners tie each button to this switcher, whose form gives them the
				// fragment manager for the picker.
				form.startDateButton
						.setOnClickListener(new StartDateClickListener(
								ModeSwitchListener.this));
				form.endDateButton = (IOSButton) rootView
						.findViewById(R.id.btn_end_date);
				form.endDateButton
						.setOnClickListener(new EndDateClickListener(
								ModeSwitchListener.this));
				break;
			case 1:
				// 日课评鉴
				form.searchButton.setText("日课评鉴");
				form.hintLayout.setVisibility(View.GONE);
				DivinationFragment.replaceContainer(form, R.layout.form_course, rootView);
				// The course form has only a start date and an hour spinner; endDateInput is not
				// reassigned in this case.
				DivinationFragment.startDateInput = (EditText) rootView
						.findViewById(R.id.start_date_input);
				form.hourSpinner = (Spinner) rootView
						.findViewById(R.id.hour_spinner);
				form.startDateButton = (IOSButton) rootView
						.findViewById(R.id.btn_start_date);
				form.startDateButton
						.setOnClickListener(new CourseDateClickListener(
								ModeSwitchListener.this));
				break;
			case 2:
				ShareHelper.shareScreenshot(form.appContext, rootView);
				break;
			default:
				break;
			}
		}
	}
}
