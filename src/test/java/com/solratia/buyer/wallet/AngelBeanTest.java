/*
 * Drives the angel-bean screens of a logged-in buyer through an AppDriver rule, checking both what
 * the screen shows and which requests were sent. Every test starts from the state that loggedIn
 * sets up. It then opens grid item 3, or item 6 for the vouchers. It reads the screen with texts
 * and shows, request bodies with sent, and the latest toast through the toast helper. Asserts that
 * take texts or sent as their message print that screen or request on failure.
 */
package com.solratia.buyer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The angel-bean market (personal grid 3), its records and trend, and the vouchers (grid 6). */
@RunWith(RobolectricTestRunner.class)
public class AngelBeanTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Runs before every test, so each one starts logged in with the main_rb4 tab already clicked.
	 */
	@Before
	public void loggedIn() {
		Buyer.login(app);
		app.click("main_rb4");
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void marketShowsBalancePricesAndBothSides() {
		app.item("centreGrid", 3);
		assertTrue(app.texts().toString(), app.shows("今日最低价：￥2.0，最高价：￥3.0") && app.texts().contains("95"));
		assertTrue(app.texts().toString(), app.shows("王芳") && app.shows("卖出"));
		app.click("angel_bean_sell");
		assertTrue(app.sent("dou_list.do"), app.sent("dou_list.do").contains("countRows=5"));
		assertTrue(app.sent("dou_list.do").contains("status=0"));
		assertTrue(app.texts().toString(), app.shows("买入"));
	}

	@Test
	public void aBuyOrderIsPublishedWithThePassword() {
		app.item("centreGrid", 3);
		app.click("angel_bean_fabu");
		app.click("anglebean_finish");
		assertEquals("请输入要买入的数量", toast());
		app.type("anglebean_acount", "10");
		// The estimate is count times the price in use: 10 × 2.00 gives 20.00.
		assertTrue(app.texts().toString(), app.shows("预计花费：￥20.00"));
		app.click("dialog_angel_bean_auto_2");
		app.click("anglebean_finish");
		app.type("security_linear", "123456");
		String sale = app.sent("dou_sale.do");
		// The publish request is asserted only after the password is typed. Its price of 2.00
		// equals the lowest price the market shows.
		assertTrue(sale, sale.contains("price=2.00&") && sale.contains("totalDouNum=10") && sale.contains("status=1"));
		assertTrue(sale, sale.contains("isAuto=0"));
		assertEquals("发布成功，请关注规则", toast());
	}

	@Test
	public void anotherUsersOrderIsTradedAndOwnOrderCancelled() {
		app.item("centreGrid", 3);
		app.click("item_angel_bean_btn");
		// The row offers 40 beans at 2.5. Confirming with button1 and the password sends that
		// row's id, 501.
		assertTrue(app.texts().toString(), app.shows("确定以2.5元/颗的价格出售40颗"));
		app.click("button1");
		app.type("security_linear", "123456");
		assertTrue(app.sent("buy_dou.do"), app.sent("buy_dou.do").contains("id=501"));
		assertEquals("操作成功", toast());
		assertTrue(app.texts().toString(), !app.shows("王芳") && app.shows("撤单"));
		// The same button id now acts on the user's own order and sends id 502 to cancel it.
		app.click("item_angel_bean_btn");
		assertTrue(app.sent("cancel_order.do"), app.sent("cancel_order.do").contains("id=502"));
		assertTrue(app.texts().toString(), !app.shows("撤单"));
	}

	@Test
	public void recordsAndTrend() {
		app.item("centreGrid", 3);
		app.click("angel_bean_record");
		assertTrue(app.texts().toString(), app.shows("2.50元/颗"));
		app.back();
		app.click("angel_bean_trend");
		assertTrue(app.texts().toString(), app.texts().contains("500.00") && app.texts().contains("200"));
	}

	@Test
	public void vouchersShowTheCountAndEachTab() {
		app.item("centreGrid", 6);
		assertTrue(app.texts().toString(), app.texts().contains("150") && app.shows("新人代金券"));
		app.click("recharge_source_record");
		assertTrue(app.sent("integralLog.do"), app.sent("integralLog.do").contains("type=1"));
	}

	@Test
	public void aPriceOfALonePointIsNotCounted() {
		app.item("centreGrid", 3);
		app.click("angel_bean_fabu");
		app.type("anglebean_acount", "10");
		// A lone point is typed as the price. The later values 5 and 3 must still give 5 × 3 =
		// 15.00.
		app.type("anglebean_price", ".");
		app.type("anglebean_acount", "5");
		app.type("anglebean_price", "3");
		assertTrue(app.texts().toString(), app.shows("预计花费：￥15.00"));
	}
}
