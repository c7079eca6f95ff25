/*
 * Plain Button subclass with only the two-argument constructor that layout inflation calls.
 */
package org.lorrilia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 圆角按钮，在布局里当作普通按钮使用
 */
public class IOSButton extends Button {

	public IOSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
