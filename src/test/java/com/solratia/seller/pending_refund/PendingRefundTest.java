/*
 * Follows the dashboard order tiles into seller_order_list.do and the refund queue. The today,
 * this-week and last-week tiles differ in the or value they send: 0, 2 and 1. The refund tile
 * lists pages of orderStatus=44. Agreeing to or refusing a refund sends its own request and then
 * reloads page 1.
 */
package com.solratia.seller.pending_refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The day and week order lists the dashboard tiles open, and orders waiting for a refund. */
@RunWith(RobolectricTestRunner.class)
public class PendingRefundTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theDayAndWeekTilesAskForTheirPeriodAndARefundIsAgreedOrRefused() {
		HomeFragmentTest.openSellerHome(app);
		app.click("main_home_shipped_root");
		assertTrue(app.texts().contains("今日订单"));
		// Today's list asks with or=0; its second row button opens the order detail.
		assertTrue(app.sent("seller_order_list.do").contains("or=0"));
		app.click("item_oder_btn2");
		assertTrue(app.sent("seller_order_detail.do").contains("orderId=2016082000001"));
		app.back();
		// Two backs return from the detail and from the list to the dashboard.
		app.back();
		app.click("main_home_order_access_amount_root");
		assertTrue(app.sent("seller_order_list.do").contains("or=2"));
		app.back();
		app.click("main_home_trading_amount_root");
		assertTrue(app.sent("seller_order_list.do").contains("or=1"));
		assertTrue(app.texts().toString(), app.texts().contains("上周订单") && app.texts().contains("鲜果礼盒(线下商品)"));
		app.back();

		app.click("main_home_order_refund_root");
		String list = app.sent("seller_order_list.do");
		assertTrue(list, list.contains("orderStatus=44") && list.contains("storeId=801") && list.contains("currentPage=1"));
		assertTrue(app.texts().toString(), app.texts().contains("待退款") && app.texts().contains("订单号：2016081700001"));
		// Pulling up loads page 2.
		app.pull("global_ptr_listview", false);
		assertTrue(app.sent("seller_order_list.do").contains("currentPage=2"));
		// Counting list requests here shows that agreeing adds exactly one reload, and that reload
		// is for page 1.
		int lists = app.requests("seller_order_list.do").size();
		app.click("item_oder_btn2");
		assertTrue(app.sent("seller_order_refund_save.do").contains("orderId=2016081700001"));
		assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(lists + 1, app.requests("seller_order_list.do").size());
		assertTrue(app.sent("seller_order_list.do").contains("currentPage=1"));
		// Refusing a refund also goes back to page 1 after a page-2 pull.
		app.pull("global_ptr_listview", false);
		app.click("item_oder_btn1");
		assertTrue(app.sent("seller_no_order_refund.do").contains("orderId=2016081700001"));
		assertTrue(ShadowToast.showedToast("已拒绝退款"));
		assertTrue(app.sent("seller_order_list.do").contains("currentPage=1"));
		app.back();
		// An empty sellerOrderViewList answer gives the 没有相关数据 toast.
		app.server.reply("seller_order_list.do", "{\"returnCode\":\"1\",\"sellerOrderViewList\":[]}");
		app.click("main_home_order_refund_root");
		assertEquals("没有相关数据", ShadowToast.getTextOfLatestToast());
	}
}
