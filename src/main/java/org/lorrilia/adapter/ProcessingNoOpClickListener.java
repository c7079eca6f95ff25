/*
 * Click listener bound at construction to a ProcessingAdapter; its onClick body is empty.
 */
package org.lorrilia.adapter;

import android.view.View;

final class ProcessingNoOpClickListener implements View.OnClickListener {
  ProcessingNoOpClickListener(ProcessingAdapter a) {
    this.adapter = a;
  }

  final ProcessingAdapter adapter;

  public final void onClick(View aview) {
  }
}
