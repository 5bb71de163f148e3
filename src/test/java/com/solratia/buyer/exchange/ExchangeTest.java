/*
 * Tests the gift zone through the AppDriver rule: browsing gifts without a login, the detail's
 * count limit, and paying with angel gold through the pay screen and payment password. It also
 * covers the exchange orders' receipt, deletion, detail and logistics. Most tests override backend
 * replies with server.reply before the screen that loads them is opened, because each screen
 * requests its data as it opens.
 */
package com.solratia.buyer.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.R;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.LogisticsActivity;
import com.solratia.buyer.activity.NewBalancePwdActivity;
import com.solratia.buyer.activity.SuccessActivity;
import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The gift zone: browsing gifts, paying with angel gold, and the exchange orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeTest {

	@Rule
	public final AppDriver app = new AppDriver();

	private void loggedIn() {
		Buyer.login(app);
	}

	@Test
	public void giftsBrowseWithoutLoginAndTheDetailCountsWithinTheLimit() {
		app.launch(WelComeActivity.class);
		app.click("main_rb2");
		app.back(); // the cart page beside asks for a login
		assertTrue(app.texts().toString(), app.shows("320天使金"));
		assertTrue(app.click("ig_goods_btn") instanceof ExchangeGoodsDetailActivity);
		assertTrue(app.sent("exchange_goods_view.do"), app.sent("exchange_goods_view.do").contains("id=50301"));
		// The stub gift has stock 150 and a limit of 2 per person.
		assertTrue(app.texts().toString(), app.texts().contains("库存：150") && app.shows("每人限兑：2件"));
		// One add makes the count 2, so the price reads 2 × 320 = 640. A second add would pass the
		// limit, so it only toasts.
		app.click("exchange_good_detail_add");
		assertTrue(app.shows("640天使金"));
		app.click("exchange_good_detail_add");
		assertEquals("已达到兑换上限", ShadowToast.getTextOfLatestToast());
		// Paying without a login opens the login screen instead.
		assertTrue(app.click("exchange_good_detail_pay") instanceof LoginActivity);
	}

	@Test
	public void payingTwoGiftsSendsCountAndAddressAndClosesTheDetail() {
		loggedIn();
		app.click("main_rb2");
		// The detail is kept so that, after paying, it can be checked as finishing.
		Activity detail = app.click("ig_goods_btn");
		app.click("exchange_good_detail_add");
		assertTrue(app.click("exchange_good_detail_pay") instanceof AngleGoldPayInfoActivity);
		assertTrue(app.texts().toString(), app.shows("x2") && app.shows("1500个") && app.shows("文三路"));
		app.click("btn_exchange_pay");
		assertTrue(app.shows("￥640"));
		// Typing the six digits into the password widget completes payment and opens the success
		// screen.
		assertTrue(app.type("security_linear", "123456") instanceof SuccessActivity);
		String confirm = app.sent("exchange_goods_pay_confirm.do");
		// The confirm request must carry the gift id, the count of 2 and the default address 701,
		// but not the typed password as pwd=123456.
		assertTrue(confirm, confirm.contains("integralGoodsId=50301") && confirm.contains("exchangeCount=2")
				&& confirm.contains("addressId=701") && !confirm.contains("pwd=123456"));
		assertTrue(detail.isFinishing());
		assertTrue(app.shows("支付成功"));
		assertTrue(app.click("tv_success_order") instanceof ExchangeOrderActivity);
	}

	@Test
	public void payingChecksGoldAddressAndPaymentPassword() {
		loggedIn();
		// Gift 50303 is opened directly by its long id extra. Its pay is refused for stock, so no
		// pay screen opens.
		app.open("ExchangeGoodsDetailActivity", "id=long:50303");
		app.click("exchange_good_detail_pay");
		assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
		app.back();

		// A payment of 640 against 100 coin must be refused as too little gold.
		app.server.reply("exchange_goods_pay.do", "{\"returnCode\":\"1\",\"payment\":640,\"coin\":100,\"addressVoList\":[{\"id\":701}]}");
		app.open("ExchangeGoodsDetailActivity", "id=long:50301");
		app.click("exchange_good_detail_pay");
		app.click("btn_exchange_pay");
		assertEquals("礼品金不足", ShadowToast.getTextOfLatestToast());
		// Back returns to the 50301 detail, so each later pay click reopens the pay screen with
		// the newest reply.
		app.back();

		// The same price with enough coin but an empty address list is refused for the address.
		app.server.reply("exchange_goods_pay.do", "{\"returnCode\":\"1\",\"payment\":320,\"coin\":1500,\"addressVoList\":[]}");
		app.click("exchange_good_detail_pay");
		app.click("btn_exchange_pay");
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		app.back();

		app.server.reply("exchange_goods_pay.do", "{\"returnCode\":\"1\",\"payment\":320,\"coin\":1500,\"addressVoList\":[{\"id\":701}]}");
		// A status of "0" from selectPwd.do means no payment password is set. The dialog's
		// positive button then opens the screen for setting one.
		app.server.reply("selectPwd.do", "{\"returnCode\":\"1\",\"status\":\"0\"}");
		app.click("exchange_good_detail_pay");
		app.click("btn_exchange_pay");
		assertTrue(app.texts().toString(), app.shows("未设置支付密码，请先注册"));
		assertTrue(app.click("button1") instanceof NewBalancePwdActivity);
	}

	@Test
	public void exchangeOrdersConfirmReceiptDeleteAndShowTheirDetail() {
		loggedIn();
		app.click("main_rb4");
		app.click("go_myorders");
		assertTrue(app.click("orders_exchange_order") instanceof ExchangeOrderActivity);
		assertTrue(app.texts().toString(), app.shows("EX20160915000801") && app.shows("确认收货"));
		// Confirming receipt toasts, sends the order id 801, and removes that order's receipt
		// button.
		app.click("exchange_order_receipt");
		app.click("button1");
		assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.sent("integral_order_cofirm.do").contains("id=801"));
		assertFalse(app.shows("确认收货"));
		app.click("exchange_order_delete");
		app.click("button1");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.sent("exchange_order_del.do").contains("id=801"));
		assertFalse(app.shows("EX20160915000801"));

		// the order still waiting for shipment: its detail tells so instead of opening the logistics
		ListView list = (ListView) app.current().findViewById(R.id.general_list);
		// The button is taken from the list's child 1, so the order waiting for shipment is opened
		// and not the first row's.
		list.getChildAt(1).findViewById(R.id.exchange_order_check).performClick();
		assertTrue(app.settle() instanceof ExchangeOrderDetailActivity);
		assertTrue(app.texts().toString(), app.shows("待发货") && app.shows("EX20160918000803"));
		app.click("order_details_left_btn");
		assertEquals("等待卖家发货", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadNeitherPaysNorOpensTheLogistics() {
		loggedIn();
		// A failed pay-info load keeps the pay button on the same screen and never asks for the
		// password status.
		app.server.reply("exchange_goods_pay.do", "{\"returnCode\":\"0\",\"resultMsg\":\"系统繁忙\"}");
		app.open("ExchangeGoodsDetailActivity", "id=long:50301");
		assertTrue(app.click("exchange_good_detail_pay") instanceof AngleGoldPayInfoActivity);
		assertTrue(app.click("btn_exchange_pay") instanceof AngleGoldPayInfoActivity);
		assertTrue(app.requests("selectPwd.do").isEmpty());

		// With the order detail failing, its left button stays on the detail screen and toasts.
		app.server.reply("exchange_order_detail.do", "{\"returnCode\":\"0\",\"resultMsg\":\"系统繁忙\"}");
		// Two backs leave the pay screen and the gift detail, returning to the main screen.
		app.back();
		app.back();
		app.click("main_rb4");
		app.click("go_myorders");
		app.click("orders_exchange_order");
		app.click("exchange_order_check");
		assertTrue(app.click("order_details_left_btn") instanceof ExchangeOrderDetailActivity);
		assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderDetailOpensTheLogistics() {
		loggedIn();
		app.click("main_rb4");
		app.click("go_myorders");
		app.click("orders_exchange_order");
		app.click("exchange_order_check");
		assertTrue(app.texts().toString(), app.shows("待收货") && app.shows("林晓明") && app.shows("文三路 90 号"));
		assertTrue(app.click("order_details_left_btn") instanceof LogisticsActivity);
		// The logistics request must carry the order id.
		assertTrue(app.sent("igGoods_ship_view.do").contains("orderId"));
		assertTrue(app.texts().toString(), app.shows("顺丰速运") && app.shows("SF1024889301"));
	}

	@Test
	public void theAddressPickedOnThePayScreenIsTheOneSent() {
		loggedIn();
		// The address list is replaced with one address, 702, which the pay screen's picker will
		// show.
		app.server.reply("address_list.do", "{\"returnCode\":\"1\",\"addressVoList\":[{\"id\":702,\"truename\":\"林晓华\","
				+ "\"mobile\":\"13900139000\",\"areaname1\":\"广东省\",\"areaname2\":\"深圳市\",\"areaname3\":\"福田区\",\"areaInfo\":\"深南大道 6008 号\"}]}");
		app.open("ExchangeGoodsDetailActivity", "id=long:50301");
		app.click("exchange_good_detail_pay");
		app.click("tv_orderinfo_selectaddress");
		assertTrue(app.item("lv_address_info", 1) instanceof AngleGoldPayInfoActivity); // row 0 is the list's header
		assertTrue(app.texts().toString(), app.shows("深南大道 6008 号"));
		app.click("btn_exchange_pay");
		app.type("security_linear", "123456");
		// The picked address 702, not the default 701, must be sent.
		assertTrue(app.sent("exchange_goods_pay_confirm.do").contains("addressId=702"));
	}
}
