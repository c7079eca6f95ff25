/*
 * Click listener holding a RegistrationAdapter; onClick reads the clicked view's tag and does
 * nothing else.
 */
package org.lorrilia.adapter;

import android.view.View;

final class RegistrationTagClickListener implements View.OnClickListener {
  RegistrationTagClickListener(RegistrationAdapter a) {
    this.adapter = a;
  }

  final RegistrationAdapter adapter;

  public final void onClick(View aview) {
    aview.getTag();
  }
}
