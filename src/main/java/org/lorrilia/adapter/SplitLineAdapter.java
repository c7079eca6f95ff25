/*
 * Shows each semicolon-separated string as a numbered splititem row, using its first and third
 * fields as the title and the detail.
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

public final class SplitLineAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<String> items;

  public SplitLineAdapter(Context acontext, List<String> aitems) {
    this.context = acontext;
    inflater = LayoutInflater.from(acontext);
    layoutResId = R.layout.splititem;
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
    if (aconvertView == null) {
      aconvertView = inflater.inflate(layoutResId, aparent, false);
    }
    String line = (String) this.items.get(aposition);
    TextView idView = (TextView) aconvertView.findViewById(R.id.idView);
    // Numbering is one-based, so position 0 shows "1".
    idView.setText(String.valueOf(aposition + 1));
    TextView titleView = (TextView) aconvertView.findViewById(R.id.jiri_item_tv_ri);
    // Each line needs at least three fields. For example, "a;b;c" shows a and c. By contrast,
    // "a;b;" splits into only two parts, because split drops trailing empty strings, so index 2
    // throws.
    titleView.setText(line.split(";")[0]);
    TextView detailView = (TextView) aconvertView.findViewById(R.id.jiri_item_tv_jixiong);
    detailView.setText(line.split(";")[2]);
    // The row's tag is the first field, split again from the line, so that field can be read back
    // from the row view.
    aconvertView.setTag(line.split(";")[0]);
    return aconvertView;
  }
}
