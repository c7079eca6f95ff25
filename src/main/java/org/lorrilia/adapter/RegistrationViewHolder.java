/*
 * Caches the four text views of one registritem row for RegistrationAdapter.
 */
package org.lorrilia.adapter;

import android.widget.TextView;

final class RegistrationViewHolder {
  public TextView nameView;

  public TextView registerView;

  public TextView statusView;

  public TextView timeView;
}
