/*
 * List adapter that shows one JudgeRecord per judgeitem row, filling six text views with its name,
 * code, category, type, level and score. getView reuses a recycled row if one is given, otherwise
 * it inflates one against the parent without attaching it.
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
import org.lorrilia.dao.JudgeRecord;

public final class ItemDetailAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<JudgeRecord> items;

  public ItemDetailAdapter(Context acontext, List<JudgeRecord> aitems) {
    this.context = acontext;
    inflater = LayoutInflater.from(acontext);
    layoutResId = R.layout.judgeitem;
    items = aitems;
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

  public final View getView(int aposition, View aconvertView, ViewGroup aparent) {
    JudgeRecord item = this.items.get(aposition);
    if (aconvertView == null) {
      aconvertView = inflater.inflate(layoutResId, aparent, false);
    }
    // The holder is a local built on every call and never stored, so all six lookups run on each
    // bind; the row's tag is the record, not the holder.
    ItemViewHolder viewHolder = new ItemViewHolder();
    viewHolder.titleView = (TextView) aconvertView.findViewById(R.id.nametag);
    viewHolder.codeView = (TextView) aconvertView.findViewById(R.id.codetag);
    viewHolder.categoryView = (TextView) aconvertView.findViewById(R.id.categorytag);
    viewHolder.typeView = (TextView) aconvertView.findViewById(R.id.typetag);
    viewHolder.levelView = (TextView) aconvertView.findViewById(R.id.leveltag);
    viewHolder.scoreView = (TextView) aconvertView.findViewById(R.id.scoretag);
    // Both the name view and the row carry the JudgeRecord as their tag, so code holding either
    // view can get back the record it shows.
    viewHolder.titleView.setTag(item);
    aconvertView.setTag(item);
    // getName must not return null, because it is trimmed before display.
    viewHolder.titleView.setText(item.getName().trim());
    viewHolder.codeView.setText(item.getCode());
    viewHolder.typeView.setText(item.getType());
    viewHolder.categoryView.setText(item.getCategory());
    viewHolder.scoreView.setText(item.getScore());
    viewHolder.levelView.setText(item.getLevel());
    return aconvertView;
  }
}
