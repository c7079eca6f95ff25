/*
 * Click handler that opens the payment screen for the half-year silver membership order, passing
 * order type 2, the subject, the description and the price amounts as intent extras.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.lorrilia.update.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class HalfYearUpgradeClickListener implements OnClickListener {
    final MemberUpgradeActivity activity;

    HalfYearUpgradeClickListener(MemberUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(arg0.getContext(), Payment.class);
        // The value 2 is the order type that UpgradeResultHandler maps to a six-month term costing
        // 300 credit.
        intent.putExtra("OrderType", 2);
        intent.putExtra("Subject", "掌控人生白银会员半年服务");
        UiHelper.currentTimestamp();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date time = Calendar.getInstance().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        c.add(Calendar.MONTH, 6);
        c.add(Calendar.DATE, 1);
        intent.putExtra("Desc", "掌控人生白银会员半年服务");
        // Sum and Dollar are put as int extras, so the receiving screen must read them as ints.
        intent.putExtra("Sum", 30);
        intent.putExtra("Dollar", 6);

        activity.startActivity(intent);
    }

}
