/*
 * Click listener bound to a ProcessingAdapter; onClick reads the clicked view's tag and goes no
 * further.
 */
package org.lorrilia.adapter;

import android.view.View;

final class ProcessingTagClickListener implements View.OnClickListener {
  ProcessingTagClickListener(ProcessingAdapter a) {
    this.adapter = a;
  }

  final ProcessingAdapter adapter;

  public final void onClick(View aview) {
    aview.getTag();
  }
}
