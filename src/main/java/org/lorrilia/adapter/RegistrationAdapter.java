/*
 * Binds UserAccount items to registritem rows, showing the email, a state label, a registration
 * label and a relative creation time. The first bind of a row stores a RegistrationViewHolder with
 * its four views as the row tag, and recycled rows reuse it instead of looking the views up again.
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
import org.lorrilia.model.UserAccount;
import org.lorrilia.update.DateUtil;

public final class RegistrationAdapter extends BaseAdapter {
  private Context context;

  private LayoutInflater inflater;

  private int layoutResId;

  private List<UserAccount> items;

  public RegistrationAdapter(Context acontext, List<UserAccount> aitems) {
    this.context = acontext;
    this.inflater = LayoutInflater.from(this.context);
    this.layoutResId = R.layout.registritem;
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

  @Override
  public final View getView(int aposition, View aconvertView, ViewGroup parent) {
    RegistrationViewHolder viewHolder;
    if (aconvertView == null) {
      aconvertView = this.inflater.inflate(this.layoutResId, parent, false);
      viewHolder = new RegistrationViewHolder();
      viewHolder.nameView = (TextView) aconvertView.findViewById(R.id.nameView);
      viewHolder.statusView = (TextView) aconvertView.findViewById(R.id.emailinvite_item_state);
      viewHolder.registerView = (TextView) aconvertView.findViewById(R.id.registerView);
      viewHolder.timeView = (TextView) aconvertView.findViewById(R.id.clocktag);
      aconvertView.setTag(viewHolder);
    } else
      viewHolder = (RegistrationViewHolder) aconvertView.getTag();
    UserAccount f = this.items.get(aposition);
    viewHolder.nameView.setText(f.getEmail());
    String status = "";
    // State 0 shows "待验证", 1 shows "已确认" and 2 shows "已删除"; any other value leaves the label
    // empty, and case 2 needs no break because it is the last case.
    int s = f.getState();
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
    String reg = "";
    // Type picks the second label independently: 0 gives "未注册", 1 gives "已注册", and anything else
    // is empty. An account with state 1 and type 0 therefore shows "已确认" and "未注册".
    int q = f.getType();
    switch (q) {
      case 0:
        reg = "未注册";
        break;
      case 1:
        reg = "已注册";
    }
    viewHolder.registerView.setText(reg);
    // The time text is recomputed on every bind, so a recycled row never keeps the previous
    // account's time.
    String data = DateUtil.formatRelativeTime(f.getCreated());
    viewHolder.timeView.setText(data);
    return aconvertView;
  }

  @SuppressWarnings("unused")
  private View.OnClickListener tagClickListener = new RegistrationTagClickListener(this);
  @SuppressWarnings("unused")
  private View.OnClickListener noOpClickListener = new RegistrationNoOpClickListener(this);
}
