/*
 * Fills recmessage rows from UserMessage items using the view holder pattern. The first bind of a
 * new row looks up its four views once and stores the holder as the row's tag, and later binds of
 * that recycled row take the holder back from the tag. Each bind then maps the message state to
 * both a label and an icon and passes the creation value to DateUtil.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.model.UserMessage;
import org.lorrilia.update.DateUtil;

/**
 * Adapter for UserMessage rows. It shows the content, a state label, a relative creation time and a
 * state icon.
 */
public final class ProcessingAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<UserMessage> items;

  public ProcessingAdapter(Context acontext, List<UserMessage> aitems) {
    this.context = acontext;
    this.inflater = LayoutInflater.from(this.context);
    layoutResId = R.layout.recmessage;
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
    ProcessingViewHolder viewHolder;
    if (aconvertView == null) {
      aconvertView = inflater.inflate(layoutResId, aparent, false);
      viewHolder = new ProcessingViewHolder();
      viewHolder.titleView = (TextView) aconvertView.findViewById(R.id.tv_msg_item_content);
      viewHolder.statusView = (TextView) aconvertView.findViewById(R.id.tv_msg_item_state);
      viewHolder.timeView = (TextView) aconvertView.findViewById(R.id.tv_msg_item_pubdate);
      viewHolder.imageView = (ImageView) aconvertView.findViewById(R.id.statusImageView);
      aconvertView.setTag(viewHolder);
    } else
      viewHolder = (ProcessingViewHolder) aconvertView.getTag();
    UserMessage f = this.items.get(aposition);
    // The content view carries the UserMessage as its tag, so code holding that view can reach the
    // message it shows.
    viewHolder.titleView.setTag(f);
    viewHolder.titleView.setText(f.getContent());
    String status = "";
    // getState is unboxed here, so a null state throws; 0 gives "待处理", 1 gives "已处理", and any
    // other value leaves the label empty.
    int s = f.getState();
    switch (s) {
      case 0:
        status = "待处理";
        break;
      case 1:
        status = "已处理";
        break;
    }
    viewHolder.statusView.setText(status);
    String data = DateUtil.formatRelativeTime(f.getCreated());
    viewHolder.timeView.setText(data);
    // The icon follows the same state: 0 picks gold_ico, while anything else, such as 1 or 5,
    // picks silver_ico.
    if (f.getState().equals(0))
      viewHolder.imageView.setImageResource(R.drawable.gold_ico);
    else
      viewHolder.imageView.setImageResource(R.drawable.silver_ico);
    return aconvertView;
  }

  @SuppressWarnings({"unused"})
  private final View.OnClickListener tagClickListener = new ProcessingTagClickListener(this);
  @SuppressWarnings({"unused"})
  private final View.OnClickListener noOpClickListener = new ProcessingNoOpClickListener(this);

}
