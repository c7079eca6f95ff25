/*
 * Runs the Payment screen through Alipay, WeChat, UnionPay and coin payment against the test
 * server and the test SDK classes. The SDK classes answer cancelled unless a test first calls
 * payNextOrder or payNextRequest. A reading, OrderType 1, is marked paid on the phone and in the
 * DaoManager store, and then sent by /user/sendOrder. Memberships, types 2 and 3, are upgraded
 * only if the server sees the order paid, which PaymentEndpoints.markPaid stands for. Tests read
 * the server's stored records to check amounts and fields.
 */
package org.lorrilia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.model.UserProfile;
import org.lorrilia.standin.PaymentEndpoints;
import org.lorrilia.ui.LoginActivity;
import org.lorrilia.ui.Payment;
import org.lorrilia.wxapi.WXPayEntryActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

public class PaymentTest extends PayTestCase {

	private static JudgeRecord stored(long id) {
		// Re-reads the store so that status written by Payment is seen. It returns null when no
		// record has that id.
		for (JudgeRecord r : DaoManager.loadJudgeRecords()) {
			if (r.getRecordId() == id) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void alipayPaysTheReadingSignedThenMarksItPaidAndSendsIt() throws Exception {
		JudgeRecord record = person();
		// A fresh RSA pair per test: the private half goes into Payment, and the public half
		// checks the signature below.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		setStatic(Payment.class, "alipayPrivateKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
		Payment payment = pay(1, "掌控人生一生详批服务", 50, 10);
		// The label joins the sum in yuan, the dollar amount and a coin figure; for sum 50 the
		// coin figure is 500.
		assertEquals("50元（10美元，500金币）", ((TextView) payment.findViewById(R.id.tvPaySum)).getText().toString());
		((TextView) payment.findViewById(R.id.et_payment_email)).setText(" zhang@mail.example ");

		// Without this call the next PayTask answers cancelled, as the next test shows.
		PayTask.payNextOrder();
		payment.findViewById(R.id.btnAliPay).performClick();
		// Both the sendOrder request and a stored order must exist before checking.
		waitFor(() -> served("/user/sendOrder") && !records("orders").isEmpty());
		// WheelHideHandler hides the spinner once the reading is sent
		waitFor(() -> payment.findViewById(R.id.pw_spinner).getVisibility() == View.INVISIBLE);

		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", app().getUserInfo().getStatus());
		assertEquals(1, stored(record.getRecordId()).getStatus().intValue());
		assertEquals(View.GONE, payment.findViewById(R.id.layoutAliPay).getVisibility());
		Map<String, Object> order = records("orders").get(0);
		// SerialNum packs surname,given;sex;date and time with seconds, so 10:30 becomes 10:30:00.
		assertEquals("张,三;男;1990-05-06 10:30:00", order.get("SerialNum"));
		assertEquals("zhang@mail.example", order.get("Email"));
		// Payway 1 marks Alipay; coin payment below stores 4.
		assertEquals(1, order.get("Payway"));
		// Sum is stored as a double.
		assertEquals(50.0, order.get("Sum"));
		assertEquals(app().getUserAgent(), order.get("Memo"));
		// the order string reached Alipay signed with the merchant key (RsaSigner, Base64Codec)
		String payInfo = PayTask.lastOrderInfo;
		// The signature follows &sign=" in the order string.
		int at = payInfo.indexOf("&sign=\"");
		assertTrue(payInfo.contains("total_fee=\"50.00\""));
		// at + 7 skips the seven characters of &sign=". The value runs to the next quote and is
		// URL-decoded before Base64 decoding.
		String sign = URLDecoder.decode(payInfo.substring(at + 7, payInfo.indexOf('"', at + 7)), "UTF-8");
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(keys.getPublic());
		// The signed content is everything before &sign, checked as UTF-8 bytes with SHA1withRSA.
		check.update(payInfo.substring(0, at).getBytes("UTF-8"));
		assertTrue(check.verify(Base64.getDecoder().decode(sign)));
	}

	@Test
	public void alipayAnswersCancelledByDefaultAndAnUnsignedOrderIsRefused() throws Exception {
		person();
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		setStatic(Payment.class, "alipayPrivateKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
		Payment payment = pay(1, "掌控人生一生详批服务", 50, 10);
		payment.findViewById(R.id.btnAliPay).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A cancelled payment leaves status "0" and sends nothing.
		assertEquals("0", app().getUserInfo().getStatus());
		assertFalse(served("/user/sendOrder"));

		setStatic(Payment.class, "alipayPrivateKey", "YOUR_ALIPAY_RSA_PRIVATE_KEY");
		payment.findViewById(R.id.btnAliPay).performClick();
		// With this key string, signing fails and the toast shows at once, before any payment is
		// attempted.
		assertEquals("支付宝订单签名失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatPrepaysThenItsResultPageCompletesTheReadingAndWaitsForTheDialog() throws Exception {
		JudgeRecord record = person();
		Payment payment = pay(1, "掌控人生一生详批服务", 50, 10);
		// This makes the next WeChat request answer paid.
		WXAPIFactory.payNextRequest();
		payment.findViewById(R.id.btnWxPay).performClick();
		waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);

		Map<String, Object> prepay = records("wxprepay").get(0);
		// Fee is in cents, so 50 yuan becomes 5000.
		assertEquals(5000, prepay.get("Fee"));
		assertEquals("掌控人生一生详批服务", prepay.get("Body"));
		assertEquals("掌控人生一生详批服务：姓名张三", prepay.get("Detail"));
		// The prepayid the server issued is the one the request sent to WeChat.
		assertEquals(prepay.get("prepayid"), WXAPIFactory.lastRequest.prepayId);

		Intent answer = shadowOf(payment).getNextStartedActivity();
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		// The result text ends with the result code, ";0" here.
		assertTrue(((TextView) result.findViewById(R.id.layout_payreslt_resultText)).getText().toString().endsWith(";0"));
		assertEquals("1", app().getUserInfo().getStatus());
		assertEquals(1, stored(record.getRecordId()).getStatus().intValue());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The result page stays open until the dialog's OK. Only after that does it finish and
		// send the reading.
		assertFalse(result.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(result::isFinishing);
		waitFor(() -> served("/user/sendOrder"));
	}

	@Test
	public void wechatPaysAMembershipThatTheServerAndThePhoneUpgrade() throws Exception {
		Map<String, Object> account = signIn("he", 0);
		Payment payment = pay(2, "掌控人生白银会员半年服务", 30, 6);
		WXAPIFactory.payNextRequest();
		payment.findViewById(R.id.btnWxPay).performClick();
		waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null && !records("orders").isEmpty());
		// markPaid runs before the result page opens, because the upgrade asks the server whether
		// the order is paid.
		assertTrue(PaymentEndpoints.markPaid(server.store, (String) records("orders").get(0).get("Id")));
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(payment).getNextStartedActivity()).setup();
		// GradeId 2 is silver, both on the phone and in the server account.
		waitFor(() -> app().readUserInfo().getGradeId().intValue() == 2);
		assertEquals("白银会员", app().readUserInfo().getGrade());
		assertEquals(2, ((Number) account.get("GradeId")).intValue());
	}

	/** Pays by UnionPay, the plug-in answering paid; returns the plug-in's intent once the order is recorded. */
	private Intent unionPay(Payment payment) throws Exception {
		PayActivity.payNextOrder();
		payment.findViewById(R.id.btnUnPay).performClick();
		// UnionPay is started for a result, and the order is recorded before it starts.
		waitFor(() -> shadowOf(payment).peekNextStartedActivityForResult() != null && !records("orders").isEmpty());
		return shadowOf(payment).getNextStartedActivityForResult().intent;
	}

	/** The plug-in's screen runs and its answer returns to Payment. */
	private static void answer(Payment payment, Intent plugin) {
		Activity screen = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
		// The plug-in screen's own result intent is delivered back to Payment.
		shadowOf(payment).receiveResult(plugin, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
	}

	@Test
	public void unionPayPaysAMembershipThatTheServerUpgrades() throws Exception {
		Map<String, Object> account = signIn("liu", 0);
		Payment payment = pay(3, "掌控人生白金会员一年服务", 50, 10);
		Intent plugin = unionPay(payment);
		// Cents: 50 yuan is 5000. The plug-in gets the server's transaction number in "tn".
		assertEquals(5000, records("unionpay").get(0).get("Cents"));
		assertEquals(records("unionpay").get(0).get("Tn"), plugin.getStringExtra("tn"));
		// the pay provider tells the server the order is paid
		assertTrue(PaymentEndpoints.markPaid(server.store, (String) records("orders").get(0).get("Id")));
		answer(payment, plugin);
		waitFor(payment::isFinishing);

		assertEquals("帐号升级支付成功", ShadowToast.getTextOfLatestToast());
		UserProfile user = app().readUserInfo();
		assertEquals("白金会员", user.getGrade());
		// The membership is valid to today plus one year plus one day, compared by the yyyy-MM-dd
		// prefix.
		Calendar valid = Calendar.getInstance();
		valid.add(Calendar.DATE, 1);
		valid.add(Calendar.YEAR, 1);
		assertTrue(user.getGradeValid().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(valid.getTime())));
		assertEquals(3, ((Number) account.get("GradeId")).intValue());
	}

	@Test
	public void aMembershipTheServerDoesNotSeePaidIsNotUpgraded() throws Exception {
		Map<String, Object> account = signIn("sun", 0);
		Payment payment = pay(2, "掌控人生白银会员半年服务", 30, 6);
		// Without markPaid the server refuses the upgrade. Payment stays open and the grade stays
		// 1 on both sides.
		answer(payment, unionPay(payment));
		waitFor(() -> "帐号升级支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(payment.isFinishing());
		assertEquals(1, app().readUserInfo().getGradeId().intValue());
		assertEquals(1, ((Number) account.get("GradeId")).intValue());
	}

	@Test
	public void unionPayWithoutATransactionNumberSaysTheNetworkFailed() throws Exception {
		signIn("zhou", 0);
		// With sum 0 no transaction number comes back. Payment shows the network dialog, and the
		// negative button closes it without starting the plug-in.
		Payment payment = pay(2, "掌控人生白银会员半年服务", 0, 0);
		payment.findViewById(R.id.btnUnPay).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败,请重试!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		assertNull(shadowOf(payment).getNextStartedActivityForResult());
	}

	@Test
	public void coinsBuyHalfAYearOfSilverOnBothSides() throws Exception {
		// Silver costs 300 coins here, so 800 leaves 500 on the phone and on the server.
		Map<String, Object> account = signIn("wang", 800);
		Payment payment = pay(2, "掌控人生白银会员半年服务", 30, 6);
		payment.findViewById(R.id.btnCreditPay).performClick();
		waitFor(payment::isFinishing);

		assertEquals("帐号升级支付成功", ShadowToast.getTextOfLatestToast());
		UserProfile user = app().readUserInfo();
		assertEquals("白银会员", user.getGrade());
		assertEquals(500, user.getCredit().intValue());
		assertEquals(500, ((Number) account.get("Credit")).intValue());
		assertEquals(2, ((Number) account.get("GradeId")).intValue());
		// Payway 4 marks coin payment.
		assertEquals(4, records("orders").get(0).get("Payway"));
	}

	@Test
	public void coinsAreRefusedWhenTooFewAndAskForLoginWhenSignedOut() throws Exception {
		person();
		Payment payment = pay(1, "掌控人生一生详批服务", 50, 10);
		// When signed out, coin payment opens a login dialog whose OK starts LoginActivity.
		payment.findViewById(R.id.btnCreditPay).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你还没有登录，请先登录", shadowOf(login).getTitle().toString());
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

		Map<String, Object> account = signIn("chen", 100);
		payment.findViewById(R.id.btnCreditPay).performClick();
		// 100 coins are too few for this reading, so the balance stays 100 and the status stays
		// "0".
		waitFor(() -> "积分余额不够支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, ((Number) account.get("Credit")).intValue());
		assertEquals("0", app().getUserInfo().getStatus());
	}
}
