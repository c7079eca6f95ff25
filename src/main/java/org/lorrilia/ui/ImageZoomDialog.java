/*
 * Full-screen image viewer that loads a bitmap on a background thread from the img_url extra and
 * lets the user drag it with one finger or pinch it with two. Each touch event rebuilds the shared
 * matrix from savedMatrix, the snapshot taken when the gesture began. constrainMatrix then limits
 * the zoom and recentres or pins the edges, and the result is applied to the image view. touchMode
 * tracks the gesture: 0 idle, 1 dragging, 2 pinching. onClick instead rescales a copy of the
 * original bitmap by a running factor.
 */
package org.lorrilia.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import org.lorrilia.R;

public class ImageZoomDialog extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	private Button zoomOutButton;
	private Button zoomInButton;

	ViewSwitcher viewSwitcher;
	ImageView imageView;
	DisplayMetrics displayMetrics;

	Button actionButton;

	// Matrix used for image zooming
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger distance when the pinch began; the current distance divided by it gives the scale
	 * factor.
	 */
	float oldDistance = 1f;
	/**
	 * Smallest pinch scale allowed, set by fitToScreenWidth: the scale that fits the bitmap to the
	 * screen width, or 1 if the bitmap is already narrower.
	 */
	float zoomMinimumScale;

	private float zoomX = 1;
	private float zoomY = 1;
	Bitmap originalBitmap;
	private Bitmap scaledBitmap;
	private int lastMode = 0;

	int touchMode = 0;

	/**
	 * Scale the image down so that it fits the screen width
	 */
	final void fitToScreenWidth() {
		// Example: a 2160-pixel-wide bitmap on a 1080-pixel screen gives 0.5, and the matrix is
		// halved; a 720-pixel bitmap keeps 1 and the matrix is left alone.
		if (originalBitmap.getWidth() >= displayMetrics.widthPixels) {
			zoomMinimumScale = (float) displayMetrics.widthPixels
					/ originalBitmap.getWidth();
		} else {
			zoomMinimumScale = 1f;
		}
		if (zoomMinimumScale < 1.0) {
			matrix.postScale(zoomMinimumScale, zoomMinimumScale);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer_activity);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		imageView = (ImageView) findViewById(R.id.image_viewer_image_image_view);
		imageView.setOnTouchListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.image_viewer_view_switcher);

		actionButton = (Button) findViewById(R.id.image_viewer_action_button);
		actionButton
				.setOnClickListener(new SaveImageClickListener(this));


		// originalBitmap must be non-null before the first touch reaches onTouch, because
		// constrainMatrix reads its size.
		String url = getIntent().getStringExtra("img_url");
		String waitingMessage = getString(R.string.label_loading_resource);

		ImageLoadHandler imageLoadHandler = new ImageLoadHandler(this,
				waitingMessage);
		ImageLoadThread imageLoadThread = new ImageLoadThread(this, url,
				imageLoadHandler);
		imageLoadThread.start();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		ImageView imageView = (ImageView) view;
		// What to do based on the action
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

		// primary finger touches screen
		case MotionEvent.ACTION_DOWN:
			// The snapshot makes each move translate from the start of the gesture instead of
			// adding up per-event deltas.
			savedMatrix.set(matrix);
			startPoint.set(motionEvent.getX(), motionEvent.getY());
			touchMode = (1);
			break;

		// primary finger moves
		case MotionEvent.ACTION_MOVE:
			// drag image along with finger
			if (touchMode == (1)) {
				matrix.set(savedMatrix);
				matrix.postTranslate(motionEvent.getX() - startPoint.x,
						motionEvent.getY() - startPoint.y);
				// pinch zoom using two fingers
			} else if (touchMode == (2)) {
				float newDistance = spacing(motionEvent);
				// make sure two fingers were detected and make sure the two
				// fingers are not too close together, else the image will get
				// distorted
				if (newDistance > 10f) {
					matrix.set(savedMatrix);
					// Example: fingers 100 pixels apart at the start and 150 now give 1.5, applied
					// about the midpoint saved on the second finger-down.
					float scale = (newDistance / oldDistance);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;

		// fingers lifted
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; a remaining finger will not drag again until a
			// fresh ACTION_DOWN.
			touchMode = (0);
			break;
		// secondary finger touches screen
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(motionEvent);
			// Below 10 pixels no pinch starts, so a near-zero oldDistance is never used as a
			// divisor.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				midPoint.set(
						(motionEvent.getX(0) + motionEvent.getX(1)) / 2,
						(motionEvent.getY(0) + motionEvent.getY(1)) / 2);
				touchMode = (2);
			}
			break;
		}

		constrainMatrix();
		imageView.setImageMatrix(matrix);
		return true;
	}

	final void constrainMatrix() {

		// Constrain scale
		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);
		// Scale limits apply only while pinching. Dropping below the minimum resets the matrix to
		// a pure scale with no translation, which the translate step below then re-centres. Going
		// past 4 restores the snapshot taken at the start of the gesture.
		if (touchMode == (2)) {
			if (matrixValues[Matrix.MSCALE_X] < zoomMinimumScale) {
				matrix.setScale(zoomMinimumScale, zoomMinimumScale);
			}
			if (matrixValues[Matrix.MSCALE_X] > 4) {
				matrix.set(savedMatrix);
			}
		}

		// Constrain translate
		Matrix imageMatrix = new Matrix();
		imageMatrix.set(matrix);
		// Maps the bitmap's bounds through the current matrix to get its rectangle on screen.
		RectF imageRect = new RectF(0, 0, originalBitmap.getWidth(),
				originalBitmap.getHeight());
		imageMatrix.mapRect(imageRect);
		float imageHeight = imageRect.height();
		float imageWidth = imageRect.width();
		float deltaX = 0;
		float deltaY = 0;

		// Vertically
		if (imageHeight < displayMetrics.heightPixels) {
			deltaY = (displayMetrics.heightPixels - imageHeight) / 2
					- imageRect.top;
		} else if (imageRect.top > 0) {
			deltaY = -imageRect.top;
		} else if (imageRect.bottom < displayMetrics.heightPixels) {
			deltaY = imageView.getHeight() - imageRect.bottom;
		}

		// horizontally
		if (imageWidth < displayMetrics.widthPixels) {
			deltaX = (displayMetrics.widthPixels - imageWidth) / 2
					- imageRect.left;
		} else if (imageRect.left > 0) {
			deltaX = -imageRect.left;
		} else if (imageRect.right < displayMetrics.widthPixels) {
			deltaX = displayMetrics.widthPixels - imageRect.right;
		}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Determine the space between the first two fingers
	 */
	@SuppressLint("NewApi")
	private static float spacing(MotionEvent event) {
		// Example: fingers at (0,0) and (30,40) are 50 pixels apart. The event must carry at least
		// two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public void onClick(View v) {
		if (v == zoomInButton) {
			try {
				int width = originalBitmap.getWidth();
				int height = originalBitmap.getHeight();

				// The factors compound, so one zoom-in followed by one zoom-out returns to 1 (1.25
				// × 0.8).
				zoomX *= 1.25;
				zoomY *= 1.25;

				Matrix matrix = new Matrix();
				matrix.postScale(zoomX, zoomY);

				// The original is rescaled each time, so resampling losses do not pile up;
				// filtering is on.
				scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
						height, matrix, true);

				imageView.setImageBitmap(scaledBitmap);
			} catch (Exception e) {

			}
		} else if (v == zoomOutButton) {
			int width = originalBitmap.getWidth();
			int height = originalBitmap.getHeight();

			zoomX *= 0.8;
			zoomY *= 0.8;

			Matrix matrix = new Matrix();
			matrix.postScale(zoomX, zoomY);

			scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
					height, matrix, true);

			imageView.setImageBitmap(scaledBitmap);
		}
	}
}
