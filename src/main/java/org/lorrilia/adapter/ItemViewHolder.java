/*
 * Plain holder for the six text views of one judgeitem row, filled by ItemDetailAdapter.
 */
package org.lorrilia.adapter;

import android.widget.TextView;

final class ItemViewHolder {
  public TextView titleView;

  public TextView codeView;

  public TextView categoryView;

  public TextView typeView;

  public TextView levelView;

  public TextView scoreView;
}
