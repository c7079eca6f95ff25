/*
 * String wheel adapter that draws one entry differently. getItem records the index being rendered
 * in position before delegating, and configureTextView compares that index with selected to color
 * the entry, then sets a sans-serif typeface on every entry.
 */
package org.lorrilia.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

// Adapter for wheels that display text values (e.g., month names). Supports highlighting one item with a blue text color.
final class TextWheelAdapter extends ArrayWheelAdapter<String> {

	int position;
	final DatePickerActivity activity;
	int selected;

	/**
	 * Constructs a {@code TextWheelAdapter} for wheels that display text values
	 * (such as month names). Supports highlighting one item with a
	 * blue text color.
	 *
	 * @param activity the parent {@link DatePickerActivity} instance
	 * @param context the context used for text rendering
	 * @param items the array of strings to display (e.g., month names)
	 * @param selected the index of the item to highlight in blue
	 */
	public TextWheelAdapter(DatePickerActivity activity, Context context,
			String[] items, int selected) {
		super(context, items);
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
		// The comparison uses the array index, so WheelValueChangeListener's selected value 2
		// marks the third month name, whichever month that is for the chosen year.
		if (position == selected) {
			textView.setTextColor(-16776976); // blue highlight
		}
		textView.setTypeface(Typeface.SANS_SERIF);
	}

	/**
	 * Saves the current position index before delegating to the parent
	 * adapter for view creation, so that {@link #configureTextView(TextView)} can
	 * determine whether this item should be highlighted.
	 *
	 * @param index the position of the current item
	 * @param convertView the reused convert view
	 * @param parent the parent ViewGroup
	 * @return the configured view
	 */
	@Override
	public final View getItem(int index, View convertView, ViewGroup parent) {
		// position must be set before super.getItem, because configureTextView reads it during
		// that call; overlapping calls would color the wrong entry.
		position = index;
		return super.getItem(index, convertView, parent);
	}
}
