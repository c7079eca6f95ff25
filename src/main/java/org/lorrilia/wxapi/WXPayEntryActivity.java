/*
 * Receives WeChat payment results: on creation and on each new intent it hands the incoming intent
 * to the WeChat API, which calls back onResp. For a payment response it writes the order number
 * and error code into the result text, shows a dialog whose dismissal goes to
 * PayResultDismissListener, then records success through PaymentHelper or toasts a cancel or
 * failure. The layout must be set before handleIntent runs, because onResp writes to resultText.
 */
package org.lorrilia.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.ui.BaseActivity;
import org.lorrilia.update.PaymentHelper;
import org.lorrilia.update.UiHelper;

/**
 * 微信支付结果回调页面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
    private IWXAPI api;
	 	
	private TextView resultText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_payresult);
        resultText = (TextView)findViewById(R.id.layout_payreslt_resultText);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 处理微信传入的回调
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent keeps getIntent pointing at the latest callback rather than
		// the one that created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public final void onResp(BaseResp resp) {
		//获取用户数据对象
        UserProfile userProfile = appContext.getUserInfo();
        //实例化api
        UserApi mUserApi = new UserApi(appContext);
        
		// 类型5为支付回调
		if (resp.getType() == 5) {

           String str = String.format(
                   "微信支付结果： %s;%s;%s", Integer.valueOf(0), appContext.getOrderNo(), String.valueOf(resp.errCode));
           resultText.setText(str);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("微信支付结果");
            builder.setMessage(String.format(
                    "微信支付结果：  %s;%s", appContext.getOrderNo(), String.valueOf(resp.errCode)));
            builder.setPositiveButton("确定", null);
            builder.setOnDismissListener(new PayResultDismissListener(this));
            builder.show();
           // Error code 0 counts as paid, -2 as cancelled by the user, and any other value as a
           // failure; for example -1 shows the failure toast.
           if(resp.errCode==0){
               //支付成功
               PaymentHelper.handlePaySuccess(userProfile, appContext, mUserApi, appContext.getOrderNo());
           }
           else if(resp.errCode==-2){
               UiHelper.showToastWithDuration(this, "微信支付己取消", 100000);
           }else {
                UiHelper.showToastWithDuration(this, "微信支付失败", 100000);
            }

        }
	}
}
