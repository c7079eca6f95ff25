/*
 * Fetches a prepay order from a payment server and passes the returned fields to the IWXAPI held
 * by WxPayRequest. The AsyncTask order matters: onPreExecute shows a progress dialog on the UI
 * thread, doInBackground runs requestPrepayId off that thread, and onPostExecute dismisses the
 * dialog and reports errCode in a toast. progressDialog is the state these steps share.
 */
package org.lorrilia.wxpay;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class PrepayTask extends AsyncTask
{
	private ProgressDialog progressDialog;
	final WxPayRequest request;

	@Override
	protected final Object doInBackground(Object[] obj)
	{
		return this.requestPrepayId();
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		// requestPrepayId returns a WxPayResult on every path, so result is never null here.
		WxPayResult result = (WxPayResult)obj;
		if (this.progressDialog != null)
		{
			this.progressDialog.dismiss();
		}

		if (result.errCode == PrepayErrorCode.ERR_OK)
		{
			Toast.makeText(this.request.context, "获取prepayid成功", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this.request.context, String.format("获取prepayid失败，原因%s",result.errCode.name()), Toast.LENGTH_SHORT).show();
		}
	}

	public PrepayTask(WxPayRequest request)
	{
		super();
		this.request = request;
	}

	@Override
	protected final void onPreExecute()
	{
		this.progressDialog = ProgressDialog.show(this.request.context, "微信支付的结果", "正在获取预支付订单...");
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
	}
	
	// Requests the prepay id and, if the response carries the payment fields, sends the pay request
	private WxPayResult requestPrepayId()
	{
		String url=String.format("https://%s/pay/getWxPayPrepay?body=%s&attach=%s&out_trade_no=%s&total_fee=%s&goods_tag=%s&product_id=%s&detail=%s&app=lorrilia","payments.example",this.request.body,"",this.request.outTradeNo,this.request.totalFee,"","",this.request.detail);
		WxPayResult result = new WxPayResult();

		try {
			byte[] jsonBytes=HttpUtil.httpGet(url);
			// A null or empty response is reported as ERR_HTTP and is not parsed.
			if(jsonBytes!=null && jsonBytes.length>0)
			{
				String entity = new String(jsonBytes);

				if(entity.length()<=0)
				{
					result.errCode=PrepayErrorCode.ERR_JSON;
				}
				else
				{
					result.rawResponse=entity;
					try
					{
						JSONObject json=new JSONObject(result.rawResponse);
						if(json.has("prepayid"))
						{						
							result.prepayId=json.getString("prepayid");
							result.errCode = PrepayErrorCode.ERR_OK;
						}
						else
						{
							result.errCode=PrepayErrorCode.ERR_JSON;
						}
					}
					catch (Exception e)
					{
						result.errCode=PrepayErrorCode.ERR_JSON;
					}
				}		

				// The body is parsed a second time here. A parse failure, or a key missing for
				// getString, throws into the outer catch and replaces any earlier errCode with
				// ERR_OTHER. A retcode key sets ERR_JSON even when prepayid was found.
				JSONObject entityJson = new JSONObject(entity);  
				if(!entityJson.has("retcode"))  
				{  
					PayReq req = new PayReq();  
					req.appId = entityJson.getString("appid");  
					req.partnerId = entityJson.getString("partnerid");  
					req.prepayId = entityJson.getString("prepayid");  
					req.nonceStr = entityJson.getString("noncestr");  
					req.timeStamp = entityJson.getString("timestamp");  
					req.packageValue = entityJson.getString("package");  
					req.sign = entityJson.getString("sign");
					// sendReq runs on the background thread, before onPostExecute shows the toast.
					request.api.sendReq(req);
				}  
				else  
				{  
					result.errCode=PrepayErrorCode.ERR_JSON;
				}
			}
			else
			{
				result.errCode=PrepayErrorCode.ERR_HTTP;
			}
		}
		catch (Exception e) {
			result.errCode = PrepayErrorCode.ERR_OTHER;
		}

		return result;
	}

}
