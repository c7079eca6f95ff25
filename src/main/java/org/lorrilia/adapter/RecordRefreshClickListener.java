/*
 * Click listener for a RecordAdapter whose onClick calls getFlag and then resetFlag, both
 * inherited from FlaggedAdapter.
 */
package org.lorrilia.adapter;

import android.view.View;

final class RecordRefreshClickListener implements View.OnClickListener {
  RecordRefreshClickListener(RecordAdapter a) {
    this.adapter = a;
  }

  final RecordAdapter adapter;

  public final void onClick(View aview) {
    adapter.getFlag();
    adapter.resetFlag();
  }

}
