/*
 * Click listener holding a RegistrationAdapter from construction; its onClick has an empty body.
 */
package org.lorrilia.adapter;

import android.view.View;

final class RegistrationNoOpClickListener implements View.OnClickListener {
  RegistrationNoOpClickListener(RegistrationAdapter a) {
    this.adapter = a;
  }

  final RegistrationAdapter adapter;

  public final void onClick(View aview) {
  }
}
