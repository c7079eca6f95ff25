/*
 * Binds NewsArticle items to favorite rows, showing each title and an update time turned into
 * relative text. It builds on FlaggedAdapter, whose flag RecordRefreshClickListener reads and
 * resets. Rows follow the holder pattern: a RecordViewHolder is stored as the row tag on first
 * inflation and taken back on reuse.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.model.NewsArticle;
import org.lorrilia.update.DateUtil;

public final class RecordAdapter extends FlaggedAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<NewsArticle> items;

  public RecordAdapter(Context acontext, List<NewsArticle> aitems) {
    this.context = acontext;
    inflater = LayoutInflater.from(acontext);
    layoutResId = R.layout.favorite;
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
    RecordViewHolder viewHolder;
    if (aconvertView == null) {
      // New rows are inflated with a null parent, so the list does not apply the layout parameters
      // declared on the layout's root.
      aconvertView = inflater.inflate(layoutResId, null);
      viewHolder = new RecordViewHolder();
      viewHolder.titleView = (TextView) aconvertView.findViewById(R.id.tv_msg_item_content);
      viewHolder.timeView = (TextView) aconvertView.findViewById(R.id.tv_msg_item_pubdate);
      aconvertView.setTag(viewHolder);
    } else {
      viewHolder = (RecordViewHolder) aconvertView.getTag();
    }
    NewsArticle f = this.items.get(aposition);
    viewHolder.titleView.setText(f.getTitle());
    // getUpdateTime is in seconds and is multiplied by 1000 in long arithmetic, so 1,500,000,000
    // becomes 1,500,000,000,000 ms without int overflow; that instant is formatted in the default
    // time zone, and the resulting text is what formatRelativeTime receives.
    long data = f.getUpdateTime();
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
        data * 1000));
    String date = DateUtil.formatRelativeTime(time);
    viewHolder.timeView.setText(date);
    return aconvertView;
  }

  @SuppressWarnings("unused")
  private View.OnClickListener tagClickListener = new RecordTagClickListener(this);
  @SuppressWarnings("unused")
  private View.OnClickListener noOpClickListener = new RecordNoOpClickListener(this);

  @SuppressWarnings("unused")
  private View.OnClickListener refreshClickListener = new RecordRefreshClickListener(this);

}
