/*
 * Pays a cart order through each payment style on the pay screen. orderTheOranges logs in and
 * places the order, and pay picks a style and commits it. Balance payment goes through the
 * six-digit password field and ends on the success screen. Alipay and UnionPay stay on the pay
 * screen. Overridden backend replies produce their toasts or the password prompt.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying an order placed from the cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * The main screen right after login, kept so the test can check that going home returns to
	 * this same instance.
	 */
	private Activity home;

	private void orderTheOranges() {
		Buyer.login(app);
		home = app.current();
		app.click("main_rb3");
		app.click("cb_cart_item_select");
		app.click("tv_cart_settlement");
		app.click("bt_orderinfo_pay");
	}

	private void pay(String style) {
		// A style must be picked before commit, or the pay screen only toasts.
		app.click(style);
		app.click("bt_pay_commit");
	}

	@Test
	public void theBalancePaysWithTheEncryptedPassword() {
		orderTheOranges();
		pay("psv_pay_balancepay");
		assertTrue(app.texts().toString(), app.shows("￥59.9"));
		// Typing six digits into the password field submits the payment. The request must carry a
		// password, but not the typed digits.
		assertTrue(app.type("security_linear", "123456") instanceof SuccessActivity);
		String order = app.sent("order_pay.do");
		// orderIds ends with a comma after the single id.
		assertTrue(order, order.contains("payType=AGPay") && order.contains("orderIds=D20160818001,")
				&& order.contains("passWord=") && !order.contains("passWord=123456"));
		assertTrue(app.shows("支付成功"));
		// home is the main screen the app started with, not a second one over it
		assertSame(home, app.click("tv_success_home"));
	}

	@Test
	public void outsidePaymentsStayUnpaid() {
		orderTheOranges();
		app.click("bt_pay_commit");
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		pay("psv_recharge_alipay");
		// Alipay sends payType=alipay and, once cancelled, leaves the order on the pay screen.
		assertTrue(app.sent("order_pay.do").contains("payType=alipay"));
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof OrderPayActivity);
		pay("psv_pay_unionpay");
		assertTrue(app.sent("order_pay.do").contains("payType=unionpay"));
		assertTrue(app.current() instanceof OrderPayActivity);
	}

	@Test
	public void otherAnswersOfTheBackend() {
		orderTheOranges();
		// WeChat Pay without the WeChat app installed stops at a toast.
		pay("psv_pay_wxpay");
		assertEquals("您的手机未安装微信！", ShadowToast.getTextOfLatestToast());

		// A reply with tn "0" gives the insufficient-balance toast, and no success screen follows.
		app.server.reply("order_pay.do", "{\"returnCode\":\"1\",\"tn\":\"0\"}");
		pay("psv_pay_balancepay");
		app.type("security_linear", "123456");
		assertEquals("您的余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
		assertFalse(app.current() instanceof SuccessActivity);

		// selectPwd.do answering status 0 means no payment password is set, so choosing balance
		// prompts to set one first.
		app.server.reply("selectPwd.do", "{\"returnCode\":\"1\",\"status\":\"0\"}");
		pay("psv_pay_balancepay");
		assertTrue(app.texts().toString(), app.shows("未设置支付密码，请先注册"));
	}
}
