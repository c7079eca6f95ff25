/*
 * Caches the name and status views of one datalistitem row.
 */
package org.lorrilia.adapter;

import android.widget.TextView;

final class VerificationViewHolder {
  public TextView titleView;

  public TextView statusView;
}
