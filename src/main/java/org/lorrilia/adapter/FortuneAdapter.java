/*
 * List adapter that turns each YearInfo into one line of text in a luckitem row. getView reuses a
 * recycled row when one is given, otherwise inflates a new one against the parent without
 * attaching it, then writes the formatted line into the row's single text view.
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
import org.lorrilia.model.YearInfo;

public final class FortuneAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<YearInfo> items;

  public FortuneAdapter(Context acontext, List<YearInfo> aitems) {
    this.context = acontext;
    inflater = LayoutInflater.from(acontext);
    layoutResId = R.layout.luckitem;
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
    YearInfo y = this.items.get(aposition);
    TextView titleView = (TextView) aconvertView.findViewById(R.id.tvYuncheng);
    // Five %s slots are filled from the YearInfo getters in order, so getters returning "a", "b",
    // "c", "d", "e" give "a年(b岁)、c年，大运d，e", and a null getter prints as "null".
    String content = String.format("%s年(%s岁)、%s年，大运%s，%s", y.getNian(), y.getSui(), y.getNianGanZhi(),
        y.getDaYun(), y.getDesc());
    titleView.setText(content);
    return aconvertView;
  }
}
