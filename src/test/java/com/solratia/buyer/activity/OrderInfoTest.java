/*
 * Walks the order screen, reached from the cart or from a goods' buy button. It checks the
 * computed amounts, the limit on the bean field, address selection and the request that places the
 * order. Amounts are read with Buyer.text. Placed orders are read with app.sent, which gives the
 * recorded request to an endpoint, or an empty string when none was sent.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ordering what the cart holds: totals, beans, the address, and the order that goes to payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Logs in, selects the cart item and settles it, which lands on the order screen built from
	 * the cart.
	 */
	private void settleTheOranges() {
		Buyer.login(app);
		app.click("main_rb3");
		app.click("cb_cart_item_select");
		app.click("tv_cart_settlement");
	}

	@Test
	public void theCartOrderTakesBeansAndAPickedAddressToPayment() {
		settleTheOranges();
		// Goods of 49.90 plus freight of 10.00 make the real sum 59.90.
		assertEquals("49.90", Buyer.text(app, "tv_orderinfo_sum"));
		assertEquals("10.00", Buyer.text(app, "tv_orderinfo_freight"));
		assertEquals("59.90", Buyer.text(app, "tv_orderinfo_realsum"));

		// 20 beans is more than the account holds, so a toast shows and the field resets to 0.
		app.type("et_order_info_cash_coupon", "20");
		assertEquals("可用感恩豆不足", ShadowToast.getTextOfLatestToast());
		assertEquals("0", Buyer.text(app, "et_order_info_cash_coupon"));
		// 2 beans take 10.00 off, so the real sum drops from 59.90 to 49.90.
		app.type("et_order_info_cash_coupon", "2");
		assertEquals("49.90", Buyer.text(app, "tv_orderinfo_realsum"));
		// Bean use goes back to 0, so the order and payment below are for the full 59.90.
		app.type("et_order_info_cash_coupon", "0");

		app.click("tv_orderinfo_selectaddress");
		// Address row 2 is picked, and the order then carries addressId=5002.
		app.item("lv_address_info", 2);
		assertTrue(app.shows("林晓华"));
		assertTrue(app.click("bt_orderinfo_pay") instanceof OrderPayActivity);
		String order = app.sent("goods_buy_order.do");
		// The cart order lists the goods id followed by each spec name and value, separated by
		// colons. directBuy=false marks an order from the cart.
		assertTrue(order, order.contains("addressId=5002") && order.contains("goodsIds=40101=规格:5kg:果径:75-80mm")
				&& order.contains("directBuy=false"));
		// The pay screen prints the amount as 59.9, without the trailing zero.
		assertEquals("59.9", Buyer.text(app, "tv_payorder_money"));
	}

	@Test
	public void withoutAnAddressTheOrderAsksForOne() {
		// An empty address list leaves the order screen with the no-address text and none of the
		// usual address.
		app.server.reply("address_list.do", "{\"returnCode\":\"1\",\"addressVoList\":[]}");
		settleTheOranges();
		assertTrue(app.shows("暂无收货地址"));
		assertFalse(app.shows("林晓明"));
		app.click("bt_orderinfo_pay");
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// Paying is refused before any request is made, so sent gives an empty string.
		assertEquals("", app.sent("goods_buy_order.do"));
	}

	@Test
	public void buyingNowOrdersTheChosenSpecOfTheGoods() {
		Buyer.login(app);
		app.open("GoodDetailActivity", "id=long:40104");
		app.click("bt_gooddetail_buy");
		// tap picks the 1kg spec by its label before buying.
		app.tap("1kg");
		assertEquals(OrderInfoActivity.class, app.click("tv_goodtype_buy").getClass());
		assertTrue(app.sent("goods_buy.do"), app.sent("goods_buy.do").contains("goodsId=40104")
				&& app.sent("goods_buy.do").contains(":1kg"));
		assertTrue(app.texts().toString(), app.shows("智利进口车厘子 1kg JJ级") && app.shows("林晓明"));
		app.click("bt_orderinfo_pay");
		String order = app.sent("goods_buy_order.do");
		// directBuy=true marks this order as bought directly rather than from the cart.
		assertTrue(order, order.contains("goodsIds=40104=规格:1kg") && order.contains("directBuy=true"));
	}

	@Test
	public void beansLeftUncheckedAreNotSpent() {
		Buyer.login(app);
		app.open("GoodDetailActivity", "id=long:40104");
		app.click("bt_gooddetail_buy");
		app.tap("1kg");
		app.click("tv_goodtype_buy");
		// Clicking the bean checkbox turns bean use off, so the order sends isvoucher=0 and
		// voucherMoney=0.
		app.click("cb_order_info_select");
		app.click("bt_orderinfo_pay");
		String order = app.sent("goods_buy_order.do");
		assertTrue(order, order.contains("isvoucher=0") && order.contains("voucherMoney=0"));
	}
}
