/*
 * Tests the cart as a logged-in buyer, both as the main screen's tab and as a screen opened over
 * it. Ticks, counts and deletions are checked through the total text, the requests sent and the
 * toasts. Settling must start the order screen exactly once.
 */
package com.solratia.buyer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.activity.OrderInfoActivityForCart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart: the tab on the main screen, and the cart screen opened over it. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theCartTicksCountsDeletesAndSettles() {
		Buyer.login(app);
		app.click("main_rb3");
		assertTrue(app.texts().toString(), app.shows("赣南脐橙 5kg 中果 现摘现发"));

		assertTrue(app.click("tv_cart_item_des") instanceof GoodDetailActivity);
		// The detail is started with the cart row's goods id as the long extra "id".
		assertEquals(40101L, app.started().get(app.started().size() - 1).getLongExtra("id", 0));
		app.back();
		app.click("tv_cart_settlement");
		// With nothing ticked, settling only toasts.
		assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
		// Ticking all gives 433.90. Unticking all, then ticking the single row, leaves that row's
		// 49.90.
		app.click("cb_cart_all");
		assertEquals("433.90", Buyer.text(app, "tv_cart_allsum"));
		app.click("cb_cart_all");
		app.click("cb_cart_item_select");
		assertEquals("49.90", Buyer.text(app, "tv_cart_allsum"));
		// Adding doubles the row: 2 × 49.90 = 99.80.
		app.click("iv_cart_item_add");
		assertEquals("99.80", Buyer.text(app, "tv_cart_allsum"));
		// Two subtracts go 2 → 1 → 1: the count does not drop below 1, so the total is 49.90
		// again.
		app.click("iv_cart_item_sub");
		app.click("iv_cart_item_sub");
		assertEquals("49.90", Buyer.text(app, "tv_cart_allsum"));
		assertEquals("1", Buyer.text(app, "tv_cart_item_num"));

		assertTrue(app.click("tv_cart_settlement") instanceof OrderInfoActivityForCart);
		String fee = app.sent("cart_goodsExpressFee.do");
		// The fee request lists each ticked row's goodsId and goodsCount, each followed by a
		// comma.
		assertTrue(fee, fee.contains("goodsId=40101,") && fee.contains("goodsCount=1,"));
		app.back();

		app.click("iv_cart_item_trash");
		// button1 is the id an AlertDialog gives its positive button. Confirming sends
		// cart_delete.do with the row's cart id.
		app.click("button1");
		assertTrue(app.sent("cart_delete.do").contains("goodsCartId=70001"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.shows("赣南脐橙"));
	}

	@Test
	public void settlingInTheCartScreenOverTheMainScreenOpensOneOrder() {
		Buyer.login(app);
		app.open("ShopCartActivity");
		app.click("cb_cart_item_select");
		assertTrue(app.click("tv_cart_settlement") instanceof OrderInfoActivityForCart);
		// Every started intent aimed at the order screen is counted. The cart screen sits over the
		// main screen's cart tab, so exactly one start must result from one settle.
		int orders = 0;
		for (Intent i : app.started()) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(OrderInfoActivityForCart.class.getName())) {
				orders++;
			}
		}
		assertEquals(1, orders);
		assertTrue(app.shows("59.90"));
	}
}
