/*
 * Dialog click listener that ignores which button fired it and passes its stored Context to
 * UiHelper.restartLogin.
 */
package org.lorrilia;

import android.content.Context;
import android.content.DialogInterface;

import org.lorrilia.update.UiHelper;

final class ExitClickListener implements DialogInterface.OnClickListener
{
     final AppContext appContext;
     final Context context;

      ExitClickListener(AppContext appContext, Context context)
      {
           this.appContext = appContext;
           this.context = context;
      }

      public final void onClick(DialogInterface dialog, int which)
      {
           UiHelper.restartLogin(this.context);
      }
}
