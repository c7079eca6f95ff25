/*
 * Binds NewsArticle items to titletimeitem rows with the title and a relative update time. Each
 * row keeps a TitleTimeHolder as its tag, so recycled rows skip the view lookups. The title view
 * is also tagged with the article itself.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.model.NewsArticle;
import org.lorrilia.update.DateUtil;

public final class TimeRecordAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<NewsArticle> items;

  public TimeRecordAdapter(Context acontext, List<NewsArticle> aitems) {
    this.context = acontext;
    inflater = LayoutInflater.from(acontext);
    layoutResId = R.layout.titletimeitem;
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
    TitleTimeHolder viewHolder;
    if (aconvertView == null) {
      aconvertView = inflater.inflate(layoutResId, aparent, false);
      viewHolder = new TitleTimeHolder();
      viewHolder.titleView = (TextView) aconvertView.findViewById(R.id.tv_article_title);
      viewHolder.timeView = (TextView) aconvertView.findViewById(R.id.tv_article_updatedate);
      aconvertView.setTag(viewHolder);
    } else
      viewHolder = (TitleTimeHolder) aconvertView.getTag();
    NewsArticle f = (NewsArticle) this.items.get(aposition);
    // Tagging the title view with the article lets code holding that view recover the article it
    // shows.
    viewHolder.titleView.setTag(f);
    viewHolder.titleView.setText(f.getTitle());
    // getUpdateTime is in seconds, and multiplying by 1000L keeps the arithmetic in long, so
    // 1,700,000,000 becomes 1,700,000,000,000 ms. That instant is formatted in the default time
    // zone before DateUtil turns the text into relative time.
    String dateTime =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.getUpdateTime() * 1000L));
    System.out.println(dateTime);
    String data = DateUtil.formatRelativeTime(dateTime);
    viewHolder.timeView.setText(data);
    return aconvertView;
  }
}
