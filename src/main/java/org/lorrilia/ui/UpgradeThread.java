/*
 * Background thread that asks UserApi to upgrade the membership with the given type and subtype
 * and parses the reply as a result code. It posts that code to the handler, or -1 on any
 * exception. UpgradeResultHandler treats code 0 as success.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.api.UserApi;

final class UpgradeThread extends Thread {
    final int type;
    final int subtype;
    final Handler handler;
    final MemberUpgradeActivity activity;

    UpgradeThread(MemberUpgradeActivity activity, int type, int subtype, Handler handler) {
        this.activity = activity;
        this.type = type;
        this.subtype = subtype;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            // The UserApi is created on the first run and cached on the activity for later
            // upgrades.
            if (activity.upgradeRequest == null) {
                activity.upgradeRequest = new UserApi(activity.appContext);
            }

            String result = activity.upgradeRequest.upgradeMember(this.type, this.subtype);
            int resultValue = Integer.parseInt(result);
            message.what = resultValue;
        }
        catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }

        handler.sendMessage(message);
    }

}
