/*
 * Forward button for the yearly trend chart: it moves the fragment plot's fixed ten-unit domain
 * window ten units right and redraws it, up to a start of 70.
 */
package org.lorrilia.ui;

import android.view.View;

import com.androidplot.xy.BoundaryMode;

final class OffsetUpListener implements View.OnClickListener {
    final ResultHandler handler;

    OffsetUpListener(ResultHandler handler) {
    	this.handler = handler;
    }

    public final void onClick(View v) {
        // At a pageIndex of 60 the window moves to 70 to 80, the last one; at 70 the click is
        // ignored, matching the eighty-element axis noted in ResultHandler.
        if (handler.fragment.pageIndex < 70) {
        	handler.fragment.pageIndex += 10;

        	handler.fragment.plot.setDomainBoundaries(
            		handler.fragment.pageIndex,
            		BoundaryMode.FIXED, 
            		handler.fragment.pageIndex + 10,
                    BoundaryMode.FIXED);
        	handler.fragment.plot.redraw();
        }
    }
}
