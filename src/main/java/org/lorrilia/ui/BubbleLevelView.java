/*
 * Draws three bubble-level bitmaps (center, left and right), each with a highlight bitmap centered
 * on top. All positions are fixed in the constructor: base offsets in dp are scaled by screen
 * density, then each highlight is shifted by half the size difference between it and its
 * background. onDraw only paints at these precomputed positions.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.lorrilia.R;

public class BubbleLevelView extends View {

	Paint paint = new Paint();
	float density = 0;

	float centerBaseX = 20, centerBaseY = 15 ;
	float leftBaseX = 5, leftBaseY = 20 ;
	float rightBaseX = 20, rightBaseY = 20 ;

	Bitmap centerBubble, centerBubbleHighlight;
	Bitmap leftBubble, leftBubbleHighlight;
	Bitmap rightBubble, rightBubbleHighlight;

	float centerBubbleX, centerBubbleY;
	float leftBubbleX, leftBubbleY;
	float rightBubbleX, rightBubbleY;
 
	public BubbleLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density ;

		// Offsets are in dp, so at density 2 the center base (20, 15) becomes (40, 30) pixels.
		centerBaseX *= density;
		centerBaseY *= density;
		leftBaseX *= density;
		leftBaseY *= density;
		rightBaseX *= density;
		rightBaseY *= density;

		// init bitmaps
		centerBubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_level_center_draw);
		centerBubbleHighlight = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_level_center_draw_highlight);
		leftBubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_level_left_draw);
		leftBubbleHighlight = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_level_left_draw_highlight);
		rightBubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_level_right_draw);
		rightBubbleHighlight = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_level_right_draw_highlight);
		// Integer halves center the highlight. A 100-pixel-wide background with a 30-pixel
		// highlight gives 50 - 15 = 35, so the highlight starts 35 pixels right of the base. A
		// highlight larger than its background gives a negative shift.
		centerBubbleX = centerBaseX + ((centerBubble.getWidth()/2) - (centerBubbleHighlight.getWidth()/2));
		centerBubbleY = centerBaseY + ((centerBubble.getHeight()/2) - (centerBubbleHighlight.getHeight()/2));
		leftBubbleX = leftBaseX + ((leftBubble.getWidth()/2) - (leftBubbleHighlight.getWidth()/2));
		leftBubbleY = leftBaseY + ((leftBubble.getHeight()/2) - (leftBubbleHighlight.getHeight()/2));
		rightBubbleX = rightBaseX + ((rightBubble.getWidth()/2) - (rightBubbleHighlight.getWidth()/2));
		rightBubbleY = rightBaseY + ((rightBubble.getHeight()/2) - (rightBubbleHighlight.getHeight()/2));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw background
		canvas.drawBitmap(centerBubble, centerBaseX, centerBaseY, paint);
		canvas.drawBitmap(leftBubble, leftBaseX, leftBaseY, paint);
		canvas.drawBitmap(rightBubble, rightBaseX, rightBaseY, paint);

		// draw bubbles
		canvas.drawBitmap(centerBubbleHighlight, centerBubbleX, centerBubbleY, paint);
		canvas.drawBitmap(leftBubbleHighlight, leftBubbleX, leftBubbleY, paint);
		canvas.drawBitmap(rightBubbleHighlight, rightBubbleX, rightBubbleY, paint);
	}

}
