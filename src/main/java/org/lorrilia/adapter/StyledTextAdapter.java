/*
 * Binds ScoreEntry items to dayunitem rows with a title, summary, footer and icon, where values in
 * each entry choose the text styles and the icon background. A fresh row is inflated without a
 * parent on every call. The three text-view fields are overwritten each time, so they only ever
 * point at the last row bound.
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
import org.lorrilia.model.ScoreEntry;

public final class StyledTextAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private TextView footerView;

  private TextView contentView;

  private TextView titleView;

  private java.util.ArrayList<ScoreEntry> items;

  public StyledTextAdapter(Context acontext, ArrayList<ScoreEntry> aitems) {
    this.context = acontext;
    this.inflater = LayoutInflater.from(this.context);
    this.layoutResId = R.layout.dayunitem;
    this.items = aitems;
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

  public final View getView(int aposition, View aconvertView, ViewGroup parent) {
    aconvertView = this.inflater.inflate(this.layoutResId, null);
    ScoreEntry e = this.items.get(aposition);
    this.titleView = (TextView) aconvertView.findViewById(R.id.home_item_line1);
    // getTitle is trimmed and so must be non-null; the same applies to getDetail below.
    this.titleView.setText(e.getTitle().trim());
    // getScore is used as a style resource id for the title; when it is null, R.style.itemtitle is
    // used instead.
    if (e.getScore() != null)
      this.titleView.setTextAppearance(aconvertView.getContext(), e.getScore().intValue());
    else
      this.titleView.setTextAppearance(aconvertView.getContext(), R.style.itemtitle);
    this.contentView = (TextView) aconvertView.findViewById(R.id.home_item_line2);
    this.contentView.setText(e.getSummary());
    // getRank likewise picks the summary style, falling back to R.style.detailcontent when it is
    // null.
    if (e.getRank() != null)
      this.contentView.setTextAppearance(aconvertView.getContext(), e.getRank().intValue());
    else
      this.contentView.setTextAppearance(aconvertView.getContext(), R.style.detailcontent);
    this.footerView = (TextView) aconvertView.findViewById(R.id.footerView);
    this.footerView.setText(e.getDetail().trim());
    View iconImgView = aconvertView.findViewById(R.id.iconView);
    // getWeight is applied as a background resource id, so it must name a drawable.
    iconImgView.setBackgroundResource(e.getWeight());
    return aconvertView;
  }
}
