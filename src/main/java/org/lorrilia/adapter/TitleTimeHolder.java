/*
 * Caches the title and update-time views of one titletimeitem row.
 */
package org.lorrilia.adapter;

import android.widget.TextView;

final class TitleTimeHolder {
  public TextView titleView;

  public TextView timeView;
}
