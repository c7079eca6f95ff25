/*
 * Click handler that opens the payment screen for the one-year platinum order. It passes order
 * type 3, the subject, the description and the price amounts as intent extras.
 */
package org.lorrilia.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class YearUpgradeClickListener implements OnClickListener {
    final MemberUpgradeActivity activity;

    YearUpgradeClickListener(MemberUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(arg0.getContext(), Payment.class);
        // The value 3 is the order type that UpgradeResultHandler maps to a one-year term costing
        // 500 credit.
        intent.putExtra("OrderType", 3);
        intent.putExtra("Subject", "掌控人生白金会员一年服务");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date time = Calendar.getInstance().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        c.add(Calendar.YEAR, 1);
        c.add(Calendar.DATE, 1);
        intent.putExtra("Desc", "掌控人生白金会员一年服务");
        // Sum and Dollar are put as int extras, so the receiving screen must read them as ints.
        intent.putExtra("Sum", 50);
        intent.putExtra("Dollar", 10);

        activity.startActivity(intent);

    }

}
