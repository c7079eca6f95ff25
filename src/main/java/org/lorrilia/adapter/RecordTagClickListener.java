/*
 * Click listener tied to a RecordAdapter; onClick only reads the clicked view's tag.
 */
package org.lorrilia.adapter;

import android.view.View;

final class RecordTagClickListener implements View.OnClickListener {
  RecordTagClickListener(RecordAdapter a) {
    this.adapter = a;
  }

  final RecordAdapter adapter;

  public final void onClick(View aview) {
    aview.getTag();
  }
}
