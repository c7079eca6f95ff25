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
		            // msg.obj holds the returned angle. pointToIndex turns it into the prize
		            // shown, and the same value is added to the credit.
		            int angels = Integer.parseInt(String.valueOf(msg.obj));// 返回的角度
		            this.activity.startGift(CircleActivity.pointToIndex(angels));// 渲染
		            
		            // 奖项保存
		            if(this.activity.user == null || this.activity.user.getUsername() == null){
		            	this.activity.user = this.activity.appContext.getAccount();
		            }
		            
		            this.activity.user.setCredit(this.activity.user.getCredit() + 
		            		CircleActivity.pointToIndex(angels));
		            // Saved after every draw, so the credit survives a restart.
		            this.activity.appContext.saveAccount(this.activity.user);
		            
		            break;
		        }
	        }
	    }
	}
