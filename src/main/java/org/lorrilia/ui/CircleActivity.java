/*
 * Runs a prize wheel. startDraw spins to a random entry of remainingPrizes when it has any, and
 * otherwise loads the prize list on WheelPrizeDataThread. Results come back through Handler
 * objects that hold the activity, and submitPrize sends a won prize on PrizeFetchThread. The wheel
 * view is built in code, sized to the screen width and 300 dp high.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.widget.FrameLayout;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lorrilia.model.UserProfile;
import org.lorrilia.R;
import org.lorrilia.api.CreditTrackApi;
import org.lorrilia.widget.IOSButton;

public class CircleActivity extends BaseActivity {

	UserProfile user = null;
	
    final List<Integer> remainingPrizes = new ArrayList<Integer>();
	CreditTrackApi prizeTask = null;

    RotatingPointerView wheelView;
    IOSButton drawButton;
    private IOSButton rewardButton;
    private IOSButton resetButton;
    private FrameLayout container;
        
    private final Handler wheelHandler = new LotteryResultHandler(this); 
    
    // maps a prize slot to its value
    static Integer prizeValue(Integer index) {
    	// Slots 1 to 6 map to fixed values, so slot 3 gives 100. Any other index gives 0.
    	Integer value = 0;
    	switch (index) {
    	case 1:
    		value = 500;
    		break;
    	case 2:
    		value = 30;
    		break;
    	case 3:
    		value = 100;
    		break;
    	case 4:
    		value = 50;
    		break;
    	case 5:
    		value = 200;
    		break;
    	case 6:
    		value = 10;
    		break;
    	default:
    		break;
    	}
    	return value;
    }
    
    // spins to a random remaining prize, or loads the prize list first
    static void startDraw(CircleActivity activity) {
    	// prizeOrder is handed to the result handler only when the list must be loaded, and the
    	// spin path ignores it.
    	Integer[] prizeOrder = {6, 2, 4, 3, 5, 1};
    	if (activity.remainingPrizes.size() > 0) {
    		// The random index picks an entry, and the entry itself goes to spinTo. With the list
    		// [4, 1, 6], nextInt(3) returning 1 spins to 1.
    		int nextInt = new Random().nextInt(activity.remainingPrizes.size());
    		// The draw button is disabled before the spin and is not re-enabled in this class.
    		activity.drawButton.setEnabled(false);
    		activity.wheelView.setPaused(true);
    		Integer prize = activity.remainingPrizes.get(nextInt);
    		activity.wheelView.spinTo(prize.intValue());
    		activity.wheelView.setPaused(false);
    	} else {
    		WheelResultHandler prizeListHandler = new WheelResultHandler(activity, prizeOrder);
    		new WheelPrizeDataThread(activity, prizeListHandler).start();
    	}
    }
    
    static void submitPrize(CircleActivity activity, int prize) {
    	PrizeResultHandler submitHandler = new PrizeResultHandler(activity, prize);
    	new PrizeFetchThread(activity, prize, submitHandler).start();
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		super.setTitleText("抽奖");
        setContentView(R.layout.activity_pointer);
        
        container = (FrameLayout) findViewById(R.id.circle_pointer_container);
        drawButton = (IOSButton) findViewById(R.id.draw_button);
                
		Display display = getWindowManager().getDefaultDisplay();
		// The width in pixels is passed to RotatingPointerView, and the height is 300 dp converted
		// to pixels.
		int width = display.getWidth();

		wheelView = new RotatingPointerView(this,
				width, wheelHandler);
		container.addView(wheelView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				DisplayUtil.dipToPx(this, 300.0F)));
		
        rewardButton = (IOSButton) findViewById(R.id.reward_button);
        rewardButton.setOnClickListener(new ShareClickListener(this));
        
        resetButton = (IOSButton) findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new MoneyClickListener(this));
        
        // This is the same view found above. The lookup repeats, but the listener is set only
        // here.
        drawButton = (IOSButton) findViewById(R.id.draw_button);
        drawButton.setOnClickListener(new LotteryClickListener(this));
		
        // user stays null when no user info is stored.
        if(appContext.readUserInfo() != null){
        	user = appContext.readUserInfo();
        }
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		prizeTask = null;
	}
}
