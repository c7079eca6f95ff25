/*
 * Colors a grid of cells from a list of integers, one value per grid position. Positions from the
 * start index up to start index plus total minus one are day cells, which show a 1-based day
 * number and a background chosen from that position's value. All other positions are painted white
 * and get no day number.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.lorrilia.R;

public final class CalendarGridAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private int mResource;
	private ArrayList<Integer> mLstData;
	/**
	 * mIndex is the grid position that holds day 1, and mTotal is the number of day cells after
	 * it, counting day 1.
	 */
	private int mIndex,mTotal;

	public CalendarGridAdapter(Context context, ArrayList<Integer> data,int startIndex,int total) {
		super();
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mResource = R.layout.activity_calendar_frgagment_item;
		this.mLstData = data;
		this.mIndex=startIndex;
		this.mTotal=total;
	}

	public int getCount() {
		return mLstData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call instead of reusing convertView, so each cell
		// starts from the layout's defaults.
		convertView = mLayoutInflater.inflate(mResource,null);

		int fortune = -1;

		// The test keeps positions from mIndex up to mIndex+mTotal-1; with mIndex 3 and mTotal 30,
		// positions 3 to 32 are days, and position 3 shows "1".
		if(position>(mIndex-1) && position<(mIndex+mTotal)){
			TextView dayTxt = (TextView) convertView.findViewById(R.id.txt_day);
			dayTxt.setText(String.format("%s",position-mIndex+1));

			// The Integer is turned into text, parsed as a double and truncated back to an int, so
			// a stored 7 stays 7.
			fortune=Double.valueOf(String.valueOf(mLstData.get(position))).intValue();

			// Values 0-1, 2-3, 6-7 and 9-10 share a color in pairs; a value outside 0 to 10 keeps
			// the layout's own background.
			switch (fortune) {
			case 0:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.red));
				break;
			case 1:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.red));
				break;
			case 2:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.redfigure));
				break;
			case 3:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.redfigure));
				break;
			case 4:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.greenfigure));
				break;
			case 5:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.gray));
				break;
			case 6:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.derker));
				break;
			case 7:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.derker));
				break;
			case 8:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.greenstop));
				break;
			case 9:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.green));
				break;
			case 10:
				convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.green));
				break;
			}
		}else{
			convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.white));
		}
		
		return convertView;
	}
}
