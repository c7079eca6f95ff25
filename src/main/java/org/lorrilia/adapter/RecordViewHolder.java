/*
 * Caches the title and time views of a favorite row for RecordAdapter.
 */
package org.lorrilia.adapter;

import android.widget.TextView;

final class RecordViewHolder {
  public TextView titleView;

  public TextView timeView;
}
