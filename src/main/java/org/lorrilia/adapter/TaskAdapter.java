/*
 * Binds UserBrief items to tasklist rows, showing the memo, a credit amount, the id in an edit
 * field, a task button and an icon looked up by name. A recycled row is reused as given, and every
 * view it shows is rewritten on each bind, so no value from an earlier item stays.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.lorrilia.R;
import org.lorrilia.model.UserBrief;

public final class TaskAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<UserBrief> items;

  public TaskAdapter(Context acontext, List<UserBrief> ilist) {
    this.context = acontext;
    inflater = LayoutInflater.from(acontext);
    layoutResId = R.layout.tasklist;
    items = ilist;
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
    UserBrief s = this.items.get(aposition);
    TextView taskDescView = (TextView) aconvertView.findViewById(R.id.taskDescView);
    taskDescView.setText(s.getMemo().trim());
    // 金币
    TextView taskCreditView = (TextView) aconvertView.findViewById(R.id.taskCreditView);
    // Credit defaults to 0 when it is null, so 5 shows "5金币" and null shows "0金币".
    Integer credit = 0;
    if (s.getCredit() != null)
      credit = s.getCredit();
    taskCreditView.setText(String.format("%s金币", credit));
    // 任务按钮
    Button doTaskButton = (Button) aconvertView.findViewById(R.id.doTaskButton);
    Integer tid = s.getId();
    EditText countView = (EditText) aconvertView.findViewById(R.id.countView);
    // The id is written as text; a null id shows "null" through String.valueOf(Object).
    countView.setText(String.valueOf(tid));
    // Text and enabled state are set on every bind, because a recycled row keeps whatever its
    // button last had.
    doTaskButton.setText("做任务");
    doTaskButton.setEnabled(true);
    // 任务图标
    Context ctx = aconvertView.getContext();
    String icon = s.getIcon();
    // The icon string is a drawable name resolved in this package at bind time; getIdentifier
    // returns 0 when no drawable has that name.
    int drawableId = ctx.getResources().getIdentifier(icon, "drawable", ctx.getPackageName());
    ImageView taskCreditLeftView =
        (ImageView) aconvertView.findViewById(R.id.taskCreditLeftView);
    taskCreditLeftView.setImageResource(drawableId);
    return aconvertView;
  }
}
