/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no registry serves: a left and a
 * right menu behind the content, shown and hidden by moving the content aside. The view behind is a
 * FrameLayout whose children sit at layout_gravity left (the menu) or right (the secondary menu).
 * Only the members the app calls.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchMode;
	private int shadowWidth;
	private Drawable shadow;
	private int behindOffset;
	private float fadeDegree;
	private boolean secondaryEnabled;
	/** 0 content shown, -1 left menu shown, 1 right menu shown. */
	private int opened;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
		update();
	}

	/** Sets the content shown above the menus. */
	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Sets the view behind the content. */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	/** Mode: LEFT, RIGHT or LEFT_RIGHT (menus on both sides). */
	public void setMode(int mode) {
		this.mode = mode;
		update();
	}

	/** Touch mode above the content. */
	public void setTouchModeAbove(int touchMode) {
		// Stored and never read, since nothing here handles touch; no swipe opens or closes a
		// menu, whereas SlidingMenu lets the user drag the content in this touch mode.
		this.touchMode = touchMode;
	}

	/** Default shadow width at the edge of the content. */
	public void setDefaultShadowWidth() {
		shadowWidth = (int) (15 * getResources().getDisplayMetrics().density);
	}

	/** Shadow drawable at the edge of the content. */
	public void setShadowDrawable(int drawableRes) {
		shadow = getResources().getDrawable(drawableRes);
	}

	/** Default offset: how much of the content stays visible beside an open menu. */
	public void setDefaultBehindOffset() {
		behindOffset = (int) (60 * getResources().getDisplayMetrics().density);
	}

	/** How much the menu fades while the content covers it (0..1). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		update();
	}

	/** Shows the content, both menus hidden (closes an open menu). */
	public void showContent() {
		// Jumps at once; SlidingMenu's showContent slides the content back with an animation by
		// default.
		opened = 0;
		update();
	}

	/** Enables the right (secondary) menu beside the left one. */
	public void enableSecondaryMenu() {
		secondaryEnabled = true;
		update();
	}

	/** Shows or hides the right (secondary) menu. */
	public void toggle() {
		// This opens or closes the right menu; SlidingMenu's toggle opens the primary menu when
		// the content shows and otherwise closes the open menu.
		opened = (opened == 1 || !hasRight()) ? 0 : 1;
		update();
	}

	/** Shows or hides the left menu. */
	public void toggleLeft() {
		opened = (opened == -1 || !hasLeft()) ? 0 : -1;
		update();
	}

	public boolean isMenuShowing() {
		// Left menu only; SlidingMenu's isMenuShowing is also true while the secondary menu shows.
		return opened == -1;
	}

	public boolean isSecondaryMenuShowing() {
		return opened == 1;
	}

	private boolean hasLeft() {
		return mode == LEFT || mode == LEFT_RIGHT;
	}

	private boolean hasRight() {
		return mode == RIGHT || (mode == LEFT_RIGHT && secondaryEnabled);
	}

	private void update() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int shift = Math.max(0, width - behindOffset);
		behind.setVisibility(opened == 0 ? INVISIBLE : VISIBLE);
		behind.setAlpha(opened == 0 ? 1f - fadeDegree : 1f);
		View menus = behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
		if (menus instanceof FrameLayout) {
			FrameLayout frame = (FrameLayout) menus;
			for (int i = 0; i < frame.getChildCount(); i++) {
				View menu = frame.getChildAt(i);
				int gravity = ((LayoutParams) menu.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
				boolean right = gravity == Gravity.RIGHT || gravity == Gravity.END;
				menu.setVisibility((opened == 1) == right ? VISIBLE : INVISIBLE);
			}
		}
		above.setTranslationX(-opened * shift);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (opened != 0 && shadow != null && shadowWidth > 0) {
			int edge = (int) above.getTranslationX() + (opened == -1 ? 0 : getWidth());
			int left = opened == -1 ? edge - shadowWidth : edge;
			shadow.setBounds(left, 0, left + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}
}
