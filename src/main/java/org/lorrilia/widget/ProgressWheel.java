/*
 * Draws a faint full ring with a 90-degree arc on top. Each onDraw advances the arc and schedules
 * the next frame while spinning and visible, and setVisibility clears spinning once the view is
 * hidden.
 */
package org.lorrilia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈进度条：startSpinning 后一段圆弧不停转动，隐藏时停止重绘
 */
public class ProgressWheel extends View {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning = false;
	private int progress = 0;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(0xFFCC3333);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(8);
		rimPaint.setColor(0x33CC3333);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(8);
	}

	/**
	 * 开始转动
	 */
	public void startSpinning() {
		spinning = true;
		// postInvalidate lets this be called from a thread other than the main one.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by the stroke width keeps the 8-px stroke from being clipped at the view's
		// edges.
		float inset = barPaint.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Angle 0 is three o'clock, so progress 0 starts the arc at twelve o'clock.
		canvas.drawArc(bounds, progress - 90, 90, false, barPaint);
		if (spinning && getVisibility() == View.VISIBLE) {
			// At 10 degrees every 30 ms a full turn takes 36 frames, about 1.1 s.
			progress = (progress + 10) % 360;
			postInvalidateDelayed(30);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Making the view visible again does not restart it; startSpinning must be called again.
		if (visibility != View.VISIBLE) {
			spinning = false;
		}
	}
}
