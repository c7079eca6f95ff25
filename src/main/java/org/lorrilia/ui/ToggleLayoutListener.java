/*
 * Toggles the naming screen's result panel between collapsed (height 0) and sized to its content,
 * using firstLaunch as the toggle flag. A true flag collapses the panel and clears the flag; a
 * false flag expands it and sets the flag. The empty panel is set to fill its parent in both
 * cases.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.LinearLayout;

final class ToggleLayoutListener implements View.OnClickListener {
	final QiMingActivity activity;
	
	ToggleLayoutListener(QiMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LinearLayout.LayoutParams resultParams = (LinearLayout.LayoutParams)activity.resultPanel.getLayoutParams();
		LinearLayout.LayoutParams emptyParams = (LinearLayout.LayoutParams)activity.emptyPanel.getLayoutParams();
  	  
		if (activity.firstLaunch) {
			activity.firstLaunch = false;
			// result panel
			resultParams.height = 0;
			
			// empty panel
			emptyParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		else {
			activity.firstLaunch = true;
			// result panel
			resultParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			
			// empty panel
			emptyParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
	  
		// The layout params are changed in place, so they must be set back on the views for a new
		// layout pass to apply them.
		activity.resultPanel.setLayoutParams(resultParams);
		activity.emptyPanel.setLayoutParams(emptyParams);
	}
}
