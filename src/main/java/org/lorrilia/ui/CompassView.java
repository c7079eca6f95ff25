/*
 * Draws its image drawable rotated about the view's centre by the angle last passed to setHeading,
 * which also requests the redraw.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassView extends ImageView {
	private float heading = 0.0F;
	private Drawable dial = null;

	public CompassView(Context context) {
		super(context);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompassView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is fetched and sized only on the first draw, so an image must be set by
		// then, and later size changes keep the first bounds.
		if (dial == null) {
			dial = getDrawable();
			dial.setBounds(0, 0, getWidth(), getHeight());
		}
		// save and restore keep the rotation from affecting anything drawn afterwards.
		canvas.save();
		canvas.rotate(heading, getWidth() / 2, getHeight() / 2);
		dial.draw(canvas);
		canvas.restore();
	}

	public final void setHeading(float heading) {
		this.heading = heading;
		invalidate();
	}
}
