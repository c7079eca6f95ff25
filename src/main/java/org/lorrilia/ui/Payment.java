/*
 * onCreate must run first, because it fixes the order number, order type, amounts and person that
 * every later step reads. Each pay click starts a background thread that records the order, then
 * starts one channel. Alipay signs the order here and pays on a new thread. WeChat goes through
 * PrepayTask. UnionPay goes through UnpaidOrderFetchThread and returns in onActivityResult. Coins
 * go through ResultFetchThread. completeOrder is the shared success step, and onActivityResult
 * calls it for UnionPay.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.lorrilia.R;
import org.lorrilia.alipay.RsaSigner;
import org.lorrilia.api.UserApi;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.PaymentHelper;
import org.lorrilia.update.UiHelper;
import org.lorrilia.wxpay.PrepayTask;
import org.lorrilia.wxpay.WxPayRequest;

/**
 * 支付：显示订单（产品、说明、金额），记下订单（PaymentRecordThread），再按所选方式付款：
 * 1 支付宝，2 微信支付，3 银联，4 金币。付款成功后completeOrder完成订单：批命书（OrderType 1）
 * 记为已付并发送，会员（OrderType 2 半年、3 一年）在服务器升级。
 * Extras: OrderType, Subject, Desc, Sum（元）, Dollar（美元）。
 */
public class Payment extends BaseActivity {

	// 支付宝商户配置（签约后由支付宝提供）
	static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER";
	static final String ALIPAY_SELLER = "YOUR_ALIPAY_SELLER";
	static String alipayPrivateKey = "YOUR_ALIPAY_RSA_PRIVATE_KEY";
	/**
	 * Built with String.format from three parts and sent as notify_url inside the signed order
	 * string.
	 */
	static final String ALIPAY_NOTIFY_URL = String.format("%s%s%s", "http://", "pay.server.example", "/pay/alipaynotify");

	// 一元合10个金币
	static final int COINS_PER_YUAN = 10;

	UserApi cachedUser;
	/**
	 * Fixed in onCreate and used by every payment path, by completeOrder and by the copy stored in
	 * appContext.
	 */
	String orderNo;
	/**
	 * Defaults to 1 when the OrderType extra is absent. completeOrder treats every value other
	 * than 1 as a membership and gives 12 months only for 3.
	 */
	int orderType;
	/**
	 * May be null. In that case desc stays null unless it is passed in, and a type-1 order gets a
	 * new number that is not saved to any record.
	 */
	UserProfile person;
	EditText emailInput;
	String subject;
	String desc;
	/**
	 * Price in yuan. It is multiplied by 10 for coins and by 100 for the WeChat amount.
	 */
	Integer rmbAmount;
	/**
	 * Only displayed; no payment path charges in dollars.
	 */
	Integer dollarAmount;
	// 银联支付环境："00"正式，"01"测试
	String defaultOrderNo = "00";
	/**
	 * Assigned in onCreate as an AlipayResultHandler bound to this activity, before any pay button
	 * can be clicked.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("支付");
		setContentView(R.layout.activity_payment);

		Intent intent = getIntent();
		orderType = intent.getIntExtra("OrderType", 1);
		person = appContext.getUserInfo();
		// 从八字页直接付款时只带OrderType 1，其余按一生详批服务
		subject = intent.getStringExtra("Subject");
		if (subject == null)
			subject = "掌控人生一生详批服务";
		desc = intent.getStringExtra("Desc");
		if (desc == null && person != null)
			desc = String.format("姓名：%s%s,性别：%s,生日(公历):%s %s:%s，详细批命", person.getXing(), person.getMing(),
					person.getSex(), person.getBirthday(), person.getHour(), person.getMinute());
		// Sum defaults to 50 and Dollar to 10. With those values the sum line reads
		// 50元（10美元，500金币）.
		rmbAmount = Integer.valueOf(intent.getIntExtra("Sum", 50));
		dollarAmount = Integer.valueOf(intent.getIntExtra("Dollar", 10));

		// 批命书的订单号是该人物记录的备注；没有时新建一个并存入记录
		if (orderType == 1 && person != null && !DateUtil.isBlank(person.getOrderNO())) {
			// The number is reused, so a person record keeps one order number: paying again for
			// the same reading uses the number already stored in its note.
			orderNo = person.getOrderNO();
		} else {
			// This branch covers memberships, a blank note and a missing person. For type 1 the
			// new number is written to the in-memory person and to the record's note, so the next
			// visit takes the branch above.
			orderNo = UiHelper.buildUniqueTag(orderType, appContext);
			if (orderType == 1 && person != null) {
				person.setOrderNO(orderNo);
				DaoManager.getInstance(appContext).updateRecordNote(DateUtil.toInt(person.getId()), orderNo);
			}
		}
		// 微信支付的结果回到WXPayEntryActivity，由这两项找到订单
		appContext.setOrderNo(orderNo);
		appContext.putSetting("order.type", String.valueOf(orderType));

		// Must exist before a pay click, because the Alipay path runs right after a button press.
		handler = new AlipayResultHandler(this);

		((TextView) findViewById(R.id.tvOrder)).setText(orderNo);
		((TextView) findViewById(R.id.tvPayProdName)).setText(subject);
		((TextView) findViewById(R.id.tvPayDesc)).setText(desc);
		((TextView) findViewById(R.id.tvPaySum)).setText(String.format("%s元（%s美元，%s金币）", rmbAmount,
				dollarAmount, Integer.valueOf(rmbAmount.intValue() * COINS_PER_YUAN)));
		emailInput = (EditText) findViewById(R.id.et_payment_email);
		// The email is filled in only for a logged-in user; otherwise the field starts empty.
		if (appContext.isLoggedIn())
			emailInput.setText(appContext.readUserInfo().getEmail());

		// The codes 1 to 4 given here are the cases that startPay switches on.
		findViewById(R.id.btnAliPay).setOnClickListener(new PayWayClickListener(this, 1));
		findViewById(R.id.btnWxPay).setOnClickListener(new PayWayClickListener(this, 2));
		findViewById(R.id.btnUnPay).setOnClickListener(new PayWayClickListener(this, 3));
		findViewById(R.id.btnCreditPay).setOnClickListener(new PayWayClickListener(this, 4));
		// 没有PayPal的支付代码
		findViewById(R.id.btnPaypal).setVisibility(View.GONE);
	}

	/**
	 * 记下订单，再以payway付款。金币支付要先登录。
	 */
	final void startPay(int payway) {
		// Coin payment needs an account, so without a login the order is not recorded and no
		// payment starts.
		if (payway == 4 && !appContext.isLoggedIn()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("你还没有登录，请先登录");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			// The dialog's buttons go to ExitConfirmOkListener and ExitConfirmCancelListener.
			builder.setPositiveButton("确定", new ExitConfirmOkListener(this));
			builder.setNegativeButton("取消", new ExitConfirmCancelListener(this));
			builder.create().show();
			return;
		}
		// Recording the order starts before the chosen method runs and does not depend on it, so
		// it happens even if that payment later fails or is canceled. Its reply goes to
		// EmptyMessageHandler.
		new PaymentRecordThread(this, payway, new EmptyMessageHandler(this)).start();
		switch (payway) {
		case 1:
			payByAlipay();
			break;
		// Example: 50 yuan is sent as the string 5000.
		case 2:
			// 微信的金额以分计；PrepayTask自带进度框
			new PrepayTask(new WxPayRequest(this, orderNo, subject,
					String.valueOf(rmbAmount.intValue() * 100), desc)).execute();
			break;
		case 3:
			findViewById(R.id.pw_spinner).setVisibility(View.VISIBLE);
			// The spinner is shown while UnpaidOrderFetchThread runs and UnionPayHandler handles
			// its reply. The plug-in's final outcome arrives in onActivityResult.
			new UnpaidOrderFetchThread(this, new UnionPayHandler(this, this)).start();
			break;
		case 4:
			findViewById(R.id.pw_spinner).setVisibility(View.VISIBLE);
			// Coins charged are yuan × 10, so 50 yuan costs 500 coins. The same value goes to the
			// thread and to PointsPaymentHandler.
			Integer coins = Integer.valueOf(rmbAmount.intValue() * COINS_PER_YUAN);
			new ResultFetchThread(this, appContext.readUserInfo().getId(), coins,
					Integer.valueOf(orderType), new PointsPaymentHandler(this, coins)).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the order string, signs it, URL-encodes the signature and appends it with sign_type.
	 * The full string is handed to AlipayPayRunnable on a new thread.
	 */
	private void payByAlipay() {
		// Locale.US keeps a dot in total_fee, so 50 yuan is written as 50.00 whatever the device
		// locale is.
		String orderInfo = String.format(Locale.US,
				"partner=\"%s\"&seller_id=\"%s\"&out_trade_no=\"%s\"&subject=\"%s\"&body=\"%s\"&total_fee=\"%.2f\"&notify_url=\"%s\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"",
				ALIPAY_PARTNER, ALIPAY_SELLER, orderNo, subject, desc, Double.valueOf(rmbAmount.doubleValue()),
				ALIPAY_NOTIFY_URL);
		// The signature covers exactly orderInfo, so the sign fields must be appended only after
		// this call.
		String sign = RsaSigner.signSha1WithRsa(orderInfo, alipayPrivateKey);
		// A failed signature stops here, before the spinner is shown or a thread is started.
		if (sign == null) {
			UiHelper.showToast(this, "支付宝订单签名失败");
			return;
		}
		try {
			// Only the signature is URL-encoded; the signed fields are sent exactly as they were
			// signed.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		findViewById(R.id.pw_spinner).setVisibility(View.VISIBLE);
		new Thread(new AlipayPayRunnable(this, orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"")).start();
	}

	/**
	 * 付款成功：批命书记为已付（当前人物和记录的状态"1"）并发到邮箱；会员在服务器升级，
	 * UpgradePaymentHandler再存下新的等级和期限。
	 */
	final void completeOrder(int payway) {
		// completeOrder's payway argument does not affect what happens here; only orderType
		// chooses the branch.
		findViewById(R.id.pw_spinner).setVisibility(View.VISIBLE);
		if (orderType == 1) {
			// The reading is marked paid locally before the server update starts.
			PaymentHelper.markReadingPaid(person, appContext);
			findViewById(R.id.layoutAliPay).setVisibility(View.GONE);
			// The pay section is hidden, then OrderUpdateThread updates orderNo and
			// WheelHideHandler receives its reply.
			new OrderUpdateThread(this, orderNo, new WheelHideHandler(this)).start();
		} else {
			// 本地的金币已由PointsPaymentHandler扣过，所以给UpgradePaymentHandler的是所购月数
			UserProfile account = appContext.readUserInfo();
			// Example: orderType 3 passes 12 months; 2, or any other value except 1, passes 6.
			new PaymentCheckThread(this, account, orderType,
					new UpgradePaymentHandler(this, account, orderType, orderType == 3 ? 12 : 6)).start();
		}
	}

	/**
	 * 银联支付插件的结果："success"、"fail"或"cancel"。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data or no extras shows nothing and leaves the order incomplete.
		if (data == null || data.getExtras() == null)
			return;
		String payResult = data.getExtras().getString("pay_result");
		// Calling equalsIgnoreCase on the constant tolerates a null pay_result. An unrecognized
		// value shows no message.
		if ("success".equalsIgnoreCase(payResult)) {
			UiHelper.showToast(this, "银联支付成功");
			completeOrder(3);
		} else if ("fail".equalsIgnoreCase(payResult)) {
			UiHelper.showToast(this, "银联支付失败");
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			UiHelper.showToast(this, "银联支付已取消");
		}
	}
}
