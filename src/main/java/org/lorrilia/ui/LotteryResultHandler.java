package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 抽奖处理
 */
final class LotteryResultHandler extends Handler {
	    final CircleActivity activity;

	    LotteryResultHandler(CircleActivity activity) {
	    	super();
	    	this.activity = activity;
	    }
	    
	    public final void handleMessage(Message msg) {

	        switch (msg.what) {
		        case 0: {// 奖项组装
		            // msg.obj holds the slot under the pointer. prizeValue turns it into the
		            // coins sent to the server, and the same value is added to the credit.
		            int prizeIndex = Integer.parseInt(String.valueOf(msg.obj));// 返回的奖项
		            CircleActivity.submitPrize(this.activity, CircleActivity.prizeValue(prizeIndex));// 渲染
		            
		            // 奖项保存
		            if(this.activity.user == null || this.activity.user.getUsername() == null){
		            	this.activity.user = this.activity.appContext.readUserInfo();
		            }
		            
		            this.activity.user.setCredit(this.activity.user.getCredit() + 
		            		CircleActivity.prizeValue(prizeIndex));
		            // Saved after every draw, so the credit survives a restart.
		            this.activity.appContext.login(this.activity.user);
		            
		            break;
		        }
	        }
	    }
	}
