/*
 * Tests the buyer's O2O order list, reached from the Me tab through my orders, and the store
 * owner's activation screen, which is opened directly. The buyer side checks the list request's
 * order type, cancelling an order with a reason so that it leaves the list, and the detail page
 * with its total. The owner side goes from the order tabs to a detail where an amount is entered,
 * then to payment by balance. There the reply's tn field decides between the low-balance toast and
 * the success screen.
 */
package com.solratia.buyer.o2owealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** O2O orders: the buyer's list, cancelling one and its details; the store owner activating an offline order. */
@RunWith(RobolectricTestRunner.class)
public class O2oOrdersTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void loggedIn() {
		Buyer.login(app);
	}

	/**
	 * The three clicks have to run in this order, since each needs the screen the previous one
	 * opened.
	 */
	private void openO2oOrders() {
		app.click("main_rb4");
		app.click("go_myorders");
		app.click("orders_o2o_order");
	}

	@Test
	public void theListShowsTheOrdersAndACancelledOneGoes() {
		openO2oOrders();
		assertEquals(O2oOrderActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("未激活") && app.shows("订单编号：2016081800001"));
		assertTrue(app.sent("buyer_order_status.do"), app.sent("buyer_order_status.do").contains("orderType=2000"));

		app.click("o2o_order_cancel");
		// The first reason is sent as stateInfo with order id 90001, and the cancelled order's
		// number must then be gone from the screen.
		app.click("reason_rb1");
		app.click("reason_commit");
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		String cancel = app.sent("order_cancel.do");
		assertTrue(cancel, cancel.contains("id=90001") && cancel.contains("stateInfo=改买其他商品"));
		assertFalse(app.texts().toString(), app.shows("2016081800001"));
	}

	@Test
	public void anOrderShowsItsDetails() {
		openO2oOrders();
		app.click("o2o_order_check");
		assertEquals(O2oOrderDetailActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("待激活") && app.texts().contains("0571-88886666")
				&& app.shows("订单号：2016081800001"));
		assertTrue(app.sent("order_view.do"), app.sent("order_view.do").contains("id=90001"));
	}

	@Test
	public void anOrdersDetailTotalsWhatItCosts() {
		openO2oOrders();
		app.click("o2o_order_check");
		// The detail page must show the order's total with the currency sign.
		assertTrue(app.texts().toString(), app.shows("合计：￥99.80"));
	}

	@Test
	public void theStoreOwnerActivatesAnOfflineOrderFromTheBalance() {
		app.open("O2oActionActivity");
		assertTrue(app.texts().toString(), app.shows("姓名：王芳") && app.texts().contains("去激活"));
		assertTrue(app.sent("seller_orderList.do"), app.sent("seller_orderList.do").contains("userId=10086"));
		// The sell tab loads Activate_orderList.do from page 1, and its rows carry no activate
		// button. The buy tab is then chosen again so that o2o_order_check opens an order that can
		// be activated.
		app.click("angel_o2o_sell");
		assertTrue(app.texts().toString(), app.shows("姓名：赵磊") && !app.texts().contains("去激活"));
		assertTrue(app.sent("Activate_orderList.do"), app.sent("Activate_orderList.do").contains("currentPage=1"));
		app.click("angel_o2o_buy");

		app.click("o2o_order_check");
		assertEquals(O2oActionDetailActivity.class, app.current().getClass());
		assertTrue(app.sent("seller_order_detail.do"), app.sent("seller_order_detail.do").contains("orderId=2016081900001"));
		assertTrue(app.texts().toString(), app.texts().contains("200.00"));
		// An empty amount is refused with a toast. Entering 200.00 moves on to a payment of 40.00,
		// the value sent as orderActivateFee below.
		app.type("et_action", "");
		app.click("order_detail_action");
		assertEquals("订单金额不能为空", ShadowToast.getTextOfLatestToast());
		app.type("et_action", "200.00");
		app.click("order_detail_action");
		assertTrue(app.texts().toString(), app.texts().contains("40.00"));

		app.click("psv_pay_balancepay");
		// The reply is set before committing, so the first attempt gets tn "0" and raises the
		// low-balance toast. With tn "1", the second attempt opens the success screen.
		app.server.reply("O2O_activate_order.do", "{\"returnCode\":\"1\",\"tn\":\"0\"}");
		app.click("bt_pay_commit");
		app.type("security_linear", "123456");
		assertEquals("您的余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());

		app.server.reply("O2O_activate_order.do", "{\"returnCode\":\"1\",\"tn\":\"1\"}");
		app.click("bt_pay_commit");
		app.type("security_linear", "123456");
		assertEquals(O2oActionSuccessActivity.class, app.current().getClass());
		assertTrue(app.shows("激活成功"));
		String activate = app.sent("O2O_activate_order.do");
		assertTrue(activate, activate.contains("orderActivateFee=40.00") && activate.contains("payType=AGPay")
				&& activate.contains("orderId=2016081900001"));
		// The success screen's order button leads back to the activation list.
		app.click("tv_o2osuccess_order");
		assertEquals(O2oActionActivity.class, app.current().getClass());
	}
}
