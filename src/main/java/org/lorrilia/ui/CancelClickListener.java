/*
 * Hides the activity's progress wheel when the e-mail dialog's negative button is pressed or the
 * dialog is cancelled. A failing lookup or cast is caught and printed, so the dialog still closes
 * normally.
 */
package org.lorrilia.ui;

import android.content.DialogInterface;
import android.view.View;

import org.lorrilia.R;
import org.lorrilia.widget.ProgressWheel;

final class CancelClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	final CheckedChangeListener parent;

	CancelClickListener(CheckedChangeListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			ProgressWheel loading = (ProgressWheel) ((MainActivity) parent.fragment.getActivity()).findViewById(R.id.progress_wheel);
			loading.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
