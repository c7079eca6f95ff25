/*
 * Click listener keeping a VerificationAdapter reference; its onClick body is empty.
 */
package org.lorrilia.adapter;

import android.view.View;

final class VerificationNoOpClickListener implements View.OnClickListener {
  VerificationNoOpClickListener(VerificationAdapter a) {
    adapter = a;
  }

  final VerificationAdapter adapter;

  public final void onClick(View aview) {
  }
}
