/*
 * Click listener keeping a VerificationAdapter; onClick reads the clicked view's tag and stops
 * there.
 */
package org.lorrilia.adapter;

import android.view.View;

final class VerificationTagClickListener implements View.OnClickListener {
  VerificationTagClickListener(VerificationAdapter a) {
    adapter = a;
  }

  final VerificationAdapter adapter;

  public final void onClick(View aview) {
    aview.getTag();
  }
}
