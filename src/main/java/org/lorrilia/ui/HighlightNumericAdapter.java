/*
 * Numeric wheel adapter that draws one entry differently. getItem stores the index being rendered
 * in position before delegating, and the configureTextView override compares that index with
 * selected to color the entry during the same getItem call. Because position is a shared field,
 * calls must not overlap.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

// Adapter for wheels that display numeric values (e.g., year, day). Supports highlighting one item.
final class HighlightNumericAdapter extends NumericWheelAdapter {

	int position;
	final DatePickerActivity activity;
	int selected;

	/**
	 * Constructs a {@code HighlightNumericAdapter} for wheels that display
	 * numeric values (such as year or day). Supports highlighting one
	 * item with a blue text color.
	 *
	 * @param activity the parent {@link DatePickerActivity} instance
	 * @param context the context used for text rendering
	 * @param minValue the minimum numeric value to display
	 * @param maxValue the maximum numeric value to display
	 * @param selected the index of the item to highlight in blue
	 */
	public HighlightNumericAdapter(DatePickerActivity activity, Context context,
			int minValue, int maxValue, int selected) {
		super(context, minValue, maxValue);
		this.activity = activity;
		this.selected = selected;
		setTextSize(16);
	}

	/**
	 * Configures each TextView for display. Applies a blue text color
	 * if the current position matches the highlight index,
	 * and sets the typeface to SANS_SERIF.
	 *
	 * @param textView the TextView to configure
	 */
	@Override
	protected final void configureTextView(TextView textView) {
		super.configureTextView(textView);
		// selected is compared with the adapter index, not the displayed number, so the day
		// wheel's selected value 10 marks its eleventh entry.
		if (position == selected) {
			textView.setTextColor(-16776976);
		}
		// The typeface is applied to every entry after the superclass configuration, whether or
		// not the entry is highlighted.
		textView.setTypeface(Typeface.SANS_SERIF);
	}

	/**
	 * Saves the current position index before delegating to the parent
	 * adapter for view creation, so that {@link #configureTextView(TextView)} can
	 * determine whether this item should be highlighted in blue.
	 *
	 * @param index the position of the current item
	 * @param convertView the reused convert view
	 * @param parent the parent ViewGroup
	 * @return the configured view
	 */
	@Override
	public final View getItem(int index, View convertView, ViewGroup parent) {
		position = index;
		return super.getItem(index, convertView, parent);
	}
}
