/*
 * Holds the four views of one recmessage row between binds in ProcessingAdapter.
 */
package org.lorrilia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProcessingViewHolder {
  public TextView titleView;

  public TextView statusView;

  public TextView timeView;

  public ImageView imageView;
}
