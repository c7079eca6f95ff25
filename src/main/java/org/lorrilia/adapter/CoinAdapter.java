/*
 * Shows coin transactions in a list, one row per Transaction, with its trimmed memo, its amount
 * followed by the 金币 suffix, and its creation time parsed and reformatted through DateUtil.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.model.Transaction;
import org.lorrilia.update.DateUtil;

public final class CoinAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int mResource;
	private List<Transaction> mTriplet;

	public CoinAdapter(Context mContext, List<Transaction> mTriplet) {
		super();
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
		this.mResource = R.layout.coinlistitem;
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
		// A recycled row is reused as it is, because every text field is overwritten below and no
		// stale text remains.
		if (convertView == null)
			convertView = mLayoutInflater.inflate(mResource, parent, false);
		// 装载数据
		Transaction item = mTriplet.get(position);
		TextView memo = (TextView) convertView
				.findViewById(R.id.coin_history_memo);
		// getMemo() must not return null, because trim is called on it directly.
		memo.setText(item.getMemo().trim());
		TextView amount = (TextView) convertView
				.findViewById(R.id.coin_history_amount);
		amount.setText(String.format("%s金币", item.getAmount()));
		TextView time = (TextView) convertView
				.findViewById(R.id.coin_history_time);
		// The created string is parsed as a date-time and then formatted back out as a date.
		time.setText(DateUtil.formatDate(DateUtil.parseDateTime(item.getCreated())));
		return convertView;
	}
}
