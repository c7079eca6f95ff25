/*
 * Click handler for a row of year tags: it resets every tag in the row to a white background, asks
 * the fragment to fill the year labels for the clicked tag's number, then marks the clicked tag
 * red.
 */
package org.lorrilia.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TagClickListener implements View.OnClickListener {
    final BaziFragment owner;
    final LinearLayout ll;
    final View rootView;

    TagClickListener(BaziFragment owner, LinearLayout ll, View rootView) {
    	this.owner = owner;
    	this.ll = ll;
        this.rootView = rootView;
    }

    public final void onClick(View view) {

        // Every child of ll is cast to TextView, so the row must contain only TextViews.
        for (int i = 0; i < ll.getChildCount(); i++) {
            ((TextView) ll.getChildAt(i)).setBackgroundColor(Color.WHITE);
        }
        // The clicked view's tag must be the text of an int, such as "3", or parseInt throws
        // before the red highlight is applied.
        owner.fillYearLabels(
        		Integer.parseInt(((TextView) view).getTag().toString()), rootView);

        ((TextView) view).setBackgroundColor(Color.RED);
    }
}
