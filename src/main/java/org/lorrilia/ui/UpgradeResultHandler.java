/*
 * Applies a membership upgrade to the in-memory user and finishes the screen. For result 0 it
 * picks a new grade, deducts credit and computes a new expiry formatted as yyyy-MM-dd HH:mm:ss.
 * Any other result shows a failure toast. Users below grade 2 get a term counted from now plus one
 * day, while others get a term counted from their stored expiry.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class UpgradeResultHandler extends Handler {
    final int orderType;
    final MemberUpgradeActivity activity;

    UpgradeResultHandler(MemberUpgradeActivity activity, int orderType) {
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time = Calendar.getInstance().getTime();
            Calendar c = Calendar.getInstance();
            c.setTime(time);
            // The extra day takes effect only in the branch for users below grade 2; the other
            // branch resets the calendar to the stored expiry date.
            c.add(Calendar.DATE,1);
            if(activity.user.getGradeId() < 2){
                // Order types other than 2 and 3 change nothing here, but the code still reaches
                // login, the success toast and finish.
                switch(orderType) {
                    case 2 : {
                        activity.user.setGrade("白银会员");
                        activity.user.setGradeId(2);
                        // Example: an upgrade made at 10:00 expires six months and one day later
                        // at 10:00, and 300 credit is deducted.
                        c.add(Calendar.MONTH, 6);
                        activity.user.setCredit(activity.user.getCredit() - 300);
                        time = c.getTime();
                        activity.user.setGradeValid(df.format(time));
                        break;
                    }
                    case 3 : {
                        activity.user.setGrade("白金会员");
                        activity.user.setGradeId(3);
                        // Type 3 adds one year and costs 500 credit.
                        c.add(Calendar.YEAR, 1);
                        activity.user.setCredit(activity.user.getCredit() - 500);
                        time = c.getTime();
                        activity.user.setGradeValid(df.format(time));
                        break;
                    }
                }
            }
            else{
                // Extension starts from the stored expiry string parsed by DateUtil, so the new
                // term is added to the remaining term rather than to today.
                Date date  = DateUtil.parseDateTime(activity.user.getGradeValid()); 
                switch(orderType) {
                    case 2 : {
                        activity.user.setGrade("白金会员");
                        activity.user.setGradeId(3);
                        c.setTime(date);
                        c.add(Calendar.MONTH, 6);
                        activity.user.setCredit(activity.user.getCredit() - 300);
                        time = c.getTime();
                        activity.user.setGradeValid(df.format(time));
                        break;
                    }
                    case 3 : {
                        activity.user.setGrade("白金会员");
                        activity.user.setGradeId(3);
                        c.setTime(date);
                        c.add(Calendar.YEAR, 1);
                        activity.user.setCredit(activity.user.getCredit() - 500);
                        time = c.getTime();
                        activity.user.setGradeValid(df.format(time));
                        break;
                    }
                }
            }
            // login receives the modified user, so the new grade, credit and expiry take effect in
            // the app context.
            activity.appContext.login(activity.user);
            UiHelper.showToast(activity.appContext, "会员升级成功");
            activity.finish();
        }
        else {
            UiHelper.showToast(activity.appContext, "会员升级失败");
        }
    }

}
