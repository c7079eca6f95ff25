/*
 * Fills list rows from Triplet items: the first value, trimmed, is the name, the second is the
 * description, and the third is the image resource id for the row icon.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.lorrilia.R;
import org.lorrilia.model.Triplet;

/**
 * 图标加文字列表适配器
 */
public final class IconTextAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int mResource;
	private ArrayList<Triplet> mTriplet;

	public IconTextAdapter(Context mContext, ArrayList<Triplet> mTriplet) {
		super();
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
		this.mResource = R.layout.icontextlistitem;
		this.mTriplet = mTriplet;
	}

	public int getCount() {
		return mTriplet.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused when present; each field is set again below, so a recycled row
		// shows the current item.
		if (convertView == null)
			convertView = mLayoutInflater.inflate(mResource, parent, false);
		// 装载数据
		Triplet item = mTriplet.get(position);
		TextView jian = (TextView) convertView
				.findViewById(R.id.popmenu_item_name);
		// getFirst() must be non-null, since trim is applied to it.
		jian.setText(item.getFirst().trim());
		TextView fan = (TextView) convertView
				.findViewById(R.id.popmenu_item_desc);
		// A null second value is shown as empty text.
		String los = (item.getSecond() != null) ? item.getSecond() : "";
		fan.setText(los);
		ImageView image = (ImageView) convertView
				.findViewById(R.id.popmenu_item_image);
		// getThird() is passed straight to setImageResource, so it must be a drawable resource id.
		image.setImageResource(item.getThird());
		return convertView;
	}
}
