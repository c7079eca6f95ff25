/*
 * Worker thread that runs one calculation, chosen by type, on the current user info and posts the
 * result to the given Handler, with the type as what and the result as obj. On an exception, what
 * becomes -1 when the network is unavailable or -2 otherwise, and ResultHandler turns those codes
 * into error toasts.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 排盘查询
 */
final class QueryThread extends Thread {
	final BaziFragment owner;
    final int type;
    final Handler handler;

    QueryThread(BaziFragment owner, int type, Handler handler) {
    	this.owner = owner;
        this.type = type;
        this.handler = handler;
    }

    public final void run() {
    	// pendingText is cleared before the calculation starts.
    	owner.pendingText = "";
    	
        Message msg = new Message();
        msg.what = type;
        
    	try {
    		// A type outside 1 to 4 leaves obj null and still sends the message with that type.
    		switch (type) {
	    		case 1: {// 命盘
	    			msg.obj = owner.calculator.calculateChart(owner.appContext.getUserInfo());
	    			break;
	    		}
	    		case 2: {// 四象
	    			msg.obj = owner.calculator.calculatePersonality(owner.appContext.getUserInfo());
	    			break;
	    		}
	    		case 3: {// 流年吉凶
	    			msg.obj = owner.calculator.calculateYearFortune(owner.appContext.getUserInfo());
	    			break;
	    		}
	    		case 4: {// 切换流年的流年走势
	    			msg.obj = owner.calculator.calculateYearTrend(owner.appContext.getUserInfo());
	    			break;
	    		}
    		}
        } catch (Exception e) {
        	if(!owner.appContext.isNetworkAvailable()){
        		msg.what = -1;
    		}else{
    			msg.what = -2;
    		}        
        }

        // The message is sent from this worker thread; the Handler delivers it on the thread of
        // its own Looper.
        handler.sendMessage(msg);
    }
}
