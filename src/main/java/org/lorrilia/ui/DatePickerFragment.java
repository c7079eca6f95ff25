/*
 * Date picker dialog that opens on today and writes the chosen day, as yyyy-MM-dd, into
 * DivinationFragment's static date fields. Which field receives it depends on
 * DivinationFragment.pickTarget, which the click listener sets just before showing the dialog.
 */
package org.lorrilia.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选取公元时间
 */
public final class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {
	// 创建一个日期对话框实例并且返回它给调用的Activity
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// 当前时间
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar months are zero-based, as DatePickerDialog expects, so no offset is needed
		// either here or in onDateSet.
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	// 选择好日期之后
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		String date = formater.format(calendar.getTime());
		// Target 1 fills the start date and sets the end date twelve months later. Target 2 fills
		// only the end date and target 3 only the start date; any other value changes nothing.
		if (DivinationFragment.pickTarget == 1) {// 选择开始时间
			DivinationFragment.startDateInput.setText(date);
			// 一年后
			calendar.add(Calendar.MONTH, 12);
			DivinationFragment.endDateInput.setText(formater.format(calendar
					.getTime()));
		} else if (DivinationFragment.pickTarget == 2) {// 选择结束时间
			DivinationFragment.endDateInput.setText(date);
		} else if (DivinationFragment.pickTarget == 3) {// 日期推移
			DivinationFragment.startDateInput.setText(date);
		}
	}
}
