/*
 * Click handler for the lottery button: after the login check it reads the draw count and limits,
 * then either points the user to the task or friend-invite screen, shows an interval or
 * daily-limit toast, or starts the draw.
 */
package org.lorrilia.ui;

import android.view.View;

import org.lorrilia.dao.DaoManager;
import org.lorrilia.R;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;

final class LotteryClickListener implements View.OnClickListener {
    final CircleActivity activity;

    LotteryClickListener(CircleActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View view) {
    	if(activity.appContext.requireLogin(view.getContext())){
    		DaoManager.getInstance(activity.appContext);
    		// A result of -1 leads to the interval toast below; any other value is compared with
    		// the daily limit as today's draw count.
    		Integer drawCount = DaoManager.recordTimedAction(activity.appContext);
    		Integer drawTimesToday = DateUtil.toInt(activity.appContext.getString(R.string.lottery_times_today));
    		Integer drawTimesPerTask = DateUtil.toInt(activity.appContext.getString(R.string.lottery_times_per_task));
    		Integer drawIntervalTime = DateUtil.toInt(activity.appContext.getString(R.string.lottery_interval_time));
    		Integer times = activity.appContext.getLotteryCount();// 已转
    		Integer friendNumber = activity.appContext.getRelation();
    		Integer taskNumber = activity.appContext.getTaskCount();// 任务数目
        	
        	// Integer division sets the quotas: with 3 draws per task, 7 draws give 7 / 3 = 2, so
        	// 2 tasks suffice and only 1 task sends the user to TaskActivity; likewise 25 draws
        	// give 25 / 10 = 2, which needs at least 2 friends.
        	if(times / drawTimesPerTask > taskNumber){// 任务数目不够
        		// 提示跳转到任务界面
        		UiHelper.showConfirmStart(activity, TaskActivity.class, 
        				String.format("你已抽奖%s次，你的任务数不够，你需要去完成1个任务才可继续抽奖。", times));
        	}else if(times / 10 > friendNumber){
        		// 提示跳转到邀请好友界面
				UiHelper.showConfirmStart(activity, AddFriendActivity.class, 
        				String.format("你已抽奖%s次，你的好友数不够，你需要邀请1个好友成功加入才可继续抽奖。", times));
			}else{
        		// The interval and daily-limit checks run only after both the task and friend
        		// quotas are met.
        		if(drawCount.equals(-1)){
            		UiHelper.showToast(activity.appContext, 
            				String.format("每次抽奖间隔最少%s钟，感谢你的支持。", drawIntervalTime));
            	}else if(drawCount < drawTimesToday){
	        		// A count equal to the daily limit falls through to the limit toast, so with a
	        		// limit of 5 the draws counted 0 to 4 are allowed.
	        		CircleActivity.startDraw(activity);
	        	}else{
	        		UiHelper.showToast(activity.appContext, 
	        				String.format("每天最多只能抽奖%s次，请明天再抽奖，感谢支持。", drawTimesToday));
	        	}
        	}
    	}
    	
    }
}
