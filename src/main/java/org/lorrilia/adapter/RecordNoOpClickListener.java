/*
 * Click listener tied to a RecordAdapter at construction; its onClick does nothing.
 */
package org.lorrilia.adapter;

import android.view.View;

final class RecordNoOpClickListener implements View.OnClickListener {
  RecordNoOpClickListener(RecordAdapter a) {
    this.adapter = a;
  }

  final RecordAdapter adapter;

  public final void onClick(View aview) {
  }

}
