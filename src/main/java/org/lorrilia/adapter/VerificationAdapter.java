/*
 * Binds Visitor items to datalistitem rows, showing the guest and a label for its type. The first
 * bind of a row stores a VerificationViewHolder as the row tag, and later binds of that recycled
 * row reuse it.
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
import org.lorrilia.model.Visitor;

public final class VerificationAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<Visitor> items;

  public VerificationAdapter(Context acontext, List<Visitor> aitems) {
    this.context = acontext;
    this.inflater = LayoutInflater.from(this.context);
    layoutResId = R.layout.datalistitem;
    items = aitems;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int aposition) {
    return null;
  }

  public final long getItemId(int aposition) {
    return 0;
  }

  public final View getView(int aposition, View aconvertView, ViewGroup aparent) {
    VerificationViewHolder viewHolder;
    if (aconvertView == null) {
      aconvertView = inflater.inflate(layoutResId, aparent, false);
      viewHolder = new VerificationViewHolder();
      viewHolder.titleView = (TextView) aconvertView.findViewById(R.id.friend_item_username);
      viewHolder.statusView = (TextView) aconvertView.findViewById(R.id.statusIcon);
      aconvertView.setTag(viewHolder);
    } else {
      viewHolder = (VerificationViewHolder) aconvertView.getTag();
    }
    // The item is fetched after the holder is settled; a position outside the list makes List.get
    // throw IndexOutOfBoundsException.
    Visitor f = this.items.get(aposition);
    viewHolder.titleView.setText(f.getGuest());
    String status = "";
    // Type 0 shows "待验证", 1 shows "已确认" and 2 shows "已删除"; any other value gives an empty label.
    int s = f.getType();
    switch (s) {
      case 0:
        status = "待验证";
        break;
      case 1:
        status = "已确认";
        break;
      case 2:
        status = "已删除";
    }
    viewHolder.statusView.setText(status);
    // The status view keeps the raw type as its tag and the title view keeps the Visitor, so code
    // holding either view can read the value it shows without looking in the list.
    viewHolder.statusView.setTag(f.getType());
    viewHolder.titleView.setTag(f);
    return aconvertView;
  }

  @SuppressWarnings({"unused"})
  private final View.OnClickListener tagClickListener = new VerificationTagClickListener(this);
  @SuppressWarnings({"unused"})
  private final View.OnClickListener noOpClickListener = new VerificationNoOpClickListener(this);

}
