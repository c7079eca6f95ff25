/*
 * Back button for the yearly trend chart: it moves the fragment plot's fixed ten-unit domain
 * window ten units left and redraws it, stopping once the start reaches zero.
 */
package org.lorrilia.ui;

import android.view.View;

import com.androidplot.xy.BoundaryMode;

final class OffsetDownListener implements View.OnClickListener {
    final ResultHandler handler;

    OffsetDownListener(ResultHandler handler) {
    	this.handler = handler;
    }

    public final void onClick(View v) {
        // From a pageIndex of 10 the window becomes 0 to 10; at 0 the click does nothing, so
        // ten-unit steps never push the start below zero.
        if (handler.fragment.pageIndex > 0) {
        	handler.fragment.pageIndex -= 10;

        	handler.fragment.plot.setDomainBoundaries(
            		handler.fragment.pageIndex,
            		BoundaryMode.FIXED, 
            		handler.fragment.pageIndex + 10,
                    BoundaryMode.FIXED);
        	handler.fragment.plot.redraw();
        }
    }
}
