/*
 * Draws the lucky-wheel pointer and animates it on its own thread. The constructor starts run,
 * which waits while paused. spinTo sets a target far ahead of angle, and setPaused(false) wakes
 * the thread, which then adds 15 or 10 degrees every 10 ms and calls postInvalidate so onDraw
 * redraws. When the target is reached, the thread pauses itself and sends message 0 with the prize
 * index; detaching the view ends the thread.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import org.lorrilia.R;

// ImageView subclass that renders and animates the rotating pointer of the lucky wheel
public final class RotatingPointerView extends ImageView implements Runnable {

	// Pointer bitmap
	private Bitmap bitmap;

	// Currently targeted prize sector index
	private volatile int prizeIndex = 0;
	// Whether the pointer is drawn
	private boolean visible = false;
	// Whether the pointer rotation is paused
	private volatile boolean paused = true;
	// Current pointer rotation angle in degrees
	volatile float angle = 0.0F;
	// Matrix for pointer transformations
	Matrix matrix = new Matrix();
	// Target angle for the current spin
	volatile float targetAngle = 0.0F;
	// Width used to center the pointer
	int width = 0;
	// Handler to notify the parent when spin is complete
	protected Handler handler;
	// Cleared when the view leaves the screen; the rotation thread then ends
	private volatile boolean running = true;

	/**
	 * @param context
	 *            the view context
	 * @param width
	 *            the width used to center the pointer
	 * @param handler
	 *            the handler notified when a spin ends
	 */
	public RotatingPointerView(Context context, int width, Handler handler) {
		super(context);

		// Save width
		this.width = width;

		// Save the handler
		this.handler = handler;

		// Decode the pointer bitmap resource
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wheel_pointer);
		visible = true;
		// Start the rotation animation thread
		new Thread(this).start();
	}

	// Draws the pointer bitmap rotated by the current angle.
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matrix.reset();
		canvas.drawColor(0);
		if (visible) {
			// Configure anti-aliased bitmap paint
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// Position the pointer horizontally centered and vertically within the frame
			matrix.setTranslate(width / 2 - bitmap.getWidth() / 2, DisplayUtil.dipToPx(getContext(), 300.0F) / 2
					- bitmap.getHeight() + DisplayUtil.dipToPx(getContext(), 20.0F));
			// Rotate about a point near the bottom of the pointer
			matrix.preRotate(angle, bitmap.getWidth() / 2, bitmap.getHeight() * 4 / 5);
			// The translation centers the bitmap within width and puts its bottom 20 dp below the
			// middle of a 300 dp frame. preRotate turns the bitmap about the point at 4/5 of its
			// height before that translation.
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	// Runs the pointer rotation animation loop, rotating at variable speed and notifying when target angle is reached.
	@Override
	public final void run() {
		try {
			while (true) {
				if (!running) {
					return;
				}
				if (paused) {
					// Waits, without spinning, until a spin starts or the view goes
					synchronized (this) {
						// Both flags are re-checked after each wakeup, so a spurious wakeup or a
						// notify from setPaused(true) returns the thread to waiting.
						while (paused && running) {
							wait();
						}
					}
					continue;
				}

				// Check whether the pointer has rotated past the target angle
				if (targetAngle != 0 && angle >= targetAngle) {
					// Pause the rotation until the next spin
					paused = true;
					// Reset the target angle to zero
					targetAngle = 0;

					// Send a message back to the handler with result
					Message message = new Message();
					// The loop stops on the first frame where angle reaches or passes targetAngle;
					// since the last turn advances 10 per frame, the pointer can rest up to just
					// under 10 degrees past it.
					message.what = 0;
					message.obj = prizeIndex;
					// The message is handled on the handler's thread, while this thread goes back
					// to waiting until setPaused(false).
					handler.sendMessage(message);
				} else {
					// Rotate at a faster rate while more than one turn remains,
					// and at a slower rate within the last turn
					if (targetAngle - angle < 360) {
						// Slowly increase the rotation angle for the final turn
						angle += 10;
					} else {
						// Quickly increase the rotation angle for long spins
						angle += 15;
					}

					// Invalidate the view to trigger onDraw, updating the visible pointer position
					postInvalidate();
					// Sleep for 10 milliseconds between frames
					Thread.sleep(10);
				}
			}
		} catch (InterruptedException e) {
			// An interrupt ends the loop for good and is reported as message 1.
			e.printStackTrace();
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	/**
	 * Spins the pointer to a target prize by setting the target angle. The prize index maps to an angle on the wheel. Adds 3600 + 360 degrees of rotation for visual effect before reaching the target.
	 * 
	 * @param index
	 *            the prize index
	 */
	public final void spinTo(int index) {
		float sectorAngle = 0;
		// Save the target prize index
		this.prizeIndex = index;

		// Calculate the target angle based on the prize index
		switch (index) {
		// Indexes 2 to 6 map to 60-degree steps from 60 to 300; index 1 and any other value keep a
		// sector angle of 0.
		case 2:
			sectorAngle = 60;
			break;
		case 3:
			sectorAngle = 120;
			break;
		case 4:
			sectorAngle = 180;
			break;
		case 5:
			sectorAngle = 240;
			break;
		case 6:
			sectorAngle = 300;
			break;
		default:
			break;
		}

		// Calculate the current angle within one full rotation
		int round = (int) angle / 360;
		// Example: angle 4000 gives round 11 and offset 40. For index 3 the offset becomes 40 -
		// 120 = -80, so the target is 4000 + 3960 + 80 = 8040, which is 120 modulo 360, the sector
		// angle, after eleven extra turns.
		float offset = round == 0 ? angle : (angle - round * 360);
		// Calculate the difference between the current angle and the target angle
		offset = offset - sectorAngle;
		// Add 3600 (10 full turns) plus one more turn to the target angle for visual effect
		this.targetAngle = angle + 3600 + 360 - offset;
	}

	// Sets the paused state of the pointer rotation animation
	public final void setPaused(boolean paused) {
		// paused is written before notifyAll, so the woken thread sees the new value when it
		// re-checks its wait condition.
		this.paused = paused;
		synchronized (this) {
			notifyAll();
		}
	}

	// Ends the rotation thread when the screen goes
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing running and notifying lets a waiting thread return; a thread that is between
		// frames exits after its current sleep.
		running = false;
		synchronized (this) {
			notifyAll();
		}
	}
}
