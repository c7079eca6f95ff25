/*
 * Dialog click listener that opens RegistActivity from the Context it was built with, whichever
 * button was chosen.
 */
package org.lorrilia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.lorrilia.ui.RegistActivity;

final class RegisterClickListener implements DialogInterface.OnClickListener
{
     final AppContext appContext;
     final Context context;

       RegisterClickListener(AppContext appContext, Context context)
       {
            this.appContext = appContext;
            this.context = context;
       }

       public final void onClick(DialogInterface dialog, int which)
       {
            Intent intent = new Intent(this.context, RegistActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
            // Activity, such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
       }
}
