/*
 * List adapter that shows each NameScore as a pairimportance row, with its score and its name as
 * text.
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
import org.lorrilia.model.NameScore;

public final class PairListAdapter extends BaseAdapter {
  private LayoutInflater inflater;

  private List<NameScore> items;

  private int selectedIndex = 0;

  private int layoutResId;

  public PairListAdapter(Context acontext, List<NameScore> aitems) {
    this.inflater = LayoutInflater.from(acontext);
    this.layoutResId = R.layout.pairimportance;
    this.items = aitems;
    this.selectedIndex = 0;
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int aposition) {
    return null;
  }

  public final long getItemId(int aposition) {
    return 0;
  }

  /**
   * A new row is inflated with no parent on every call, so any recycled aconvertView passed in is
   * replaced rather than reused.
   */
  public final View getView(int aposition, View aconvertView, ViewGroup aparent) {
    aconvertView = inflater.inflate(layoutResId, null);
    NameScore ns = this.items.get(aposition);
    TextView pairscoreView = (TextView) aconvertView.findViewById(R.id.pairscoreView);
    // getScore and getName must both be non-null, because toString is called on each before
    // display.
    pairscoreView.setText(ns.getScore().toString());
    TextView pairsView = (TextView) aconvertView.findViewById(R.id.pairsView);
    pairsView.setText(ns.getName().toString());
    int pos = this.selectedIndex;
    return aconvertView;
  }

}
