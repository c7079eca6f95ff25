/*
 * Dialog click listener with an empty onClick body, so selecting it runs no app code at all.
 */
package org.lorrilia;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener
{
     final AppContext appContext;

      IgnoreClickListener(AppContext appContext)
      {
           this.appContext = appContext;
      }

      public final void onClick(DialogInterface dialog, int which)
      {
      }
}
