/*
 * Dialog button listener that only dismisses its dialog; showAlert attaches it to the confirm
 * button.
 */
package org.lorrilia.update;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
@Override
public final void onClick(DialogInterface dialog, int which) {

dialog.dismiss();

}
}
