/*
 * Shows the dialog_image layout as an activity; its touch listener is created with the activity
 * itself, while worker and handler are not assigned here.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import org.lorrilia.R;

public class ImageDialog extends BaseActivity {

	Thread worker;
	Handler handler;

	private View.OnTouchListener touchListener = new DismissOnTouchListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image);
	}

}
