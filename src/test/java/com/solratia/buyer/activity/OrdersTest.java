/*
 * Covers the order pages under the personal tab. These are a hub with a count per state, lists
 * loaded per state through buyer_order_status.do, and order details. They also include the cancel,
 * refund, receipt and delete actions, reviews and the parcel screen. openOrders logs in and opens
 * the hub. Requests are checked through app.sent and the recorded requests, and some tests
 * override replies with server.reply before the screen asks.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** My orders (text measured as a phone does, so that a detail's goods fit below the order): the hub, the lists by state, an order's details, its review and its parcel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {

	@Rule
	public final AppDriver app = new AppDriver();

	private void openOrders() {
		Buyer.login(app);
		app.click("main_rb4");
		app.click("go_myorders");
	}

	/**
	 * Counts the requests to buyer_order.do, which are the hub's count requests. The slash and the
	 * trailing space match that endpoint alone. Comparing the count before and after shows whether
	 * the hub reloaded.
	 */
	private int hubCountRequests() {
		int n = 0;
		for (String r : app.server.requests()) {
			n += r.contains("/buyer_order.do ") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void eachListAsksForItsState() {
		openOrders();
		assertTrue(app.texts().toString(), app.shows("待付款(1)") && app.shows("待评价(3)") && app.shows("全部订单(6)"));
		// No state shows a zero count in brackets.
		assertFalse(app.shows("(0)"));
		// Pairs each hub entry with the orderStatus its list must request: cancelled orders use 0,
		// all orders 70 and refunds 80.
		String[][] lists = { { "orders_to_be_paid", "10" }, { "orders_to_be_shipped", "20" }, { "orders_to_be_received", "30" },
				{ "orders_to_be_evaluated", "40" }, { "orders_cancel_order", "0" }, { "orders_all_order", "70" },
				{ "orders_refund_order", "80" } };
		for (String[] list : lists) {
			assertTrue(app.click(list[0]) instanceof OrdersExpandListActivity);
			// The trailing & makes the status match as a whole value, so 0 is not taken for the
			// start of a longer value.
			assertTrue(list[0], app.sent("buyer_order_status.do").contains("orderStatus=" + list[1] + "&"));
			assertTrue(app.shows("订单编号：D20160818001"));
			app.back();
		}
		// Leaves the hub for the personal tab, whose shortcuts open the same lists. After-sales
		// asks for 70, the same as all orders.
		app.back();
		String[][] shortcuts = { { "centre_to_be_paid", "10" }, { "centre_to_be_shipped", "20" }, { "centre_to_be_received", "30" },
				{ "centre_to_be_evaluated", "40" }, { "centre_after_sales", "70" } };
		for (String[] list : shortcuts) {
			app.click(list[0]);
			assertTrue(list[0], app.sent("buyer_order_status.do").contains("orderStatus=" + list[1] + "&"));
			app.back();
		}
	}

	@Test
	public void pullingUpPagesAndPullingDownReloads() {
		openOrders();
		app.click("orders_to_be_paid");
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) app.view("global_ptr_expand_listview");
		// Pulling up from the end asks for page 2. The reply has no more orders, which gives the
		// no-more-data toast.
		list.setRefreshingFromEnd();
		app.settle();
		assertTrue(app.sent("buyer_order_status.do").contains("currentPage=2"));
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		// Pulling down reloads page 1, and the order appears once, so the reload replaces the rows
		// instead of adding to them.
		list.setRefreshing();
		app.settle();
		assertTrue(app.sent("buyer_order_status.do").contains("currentPage=1"));
		assertEquals(1, Collections.frequency(app.texts(), "订单编号：D20160818001"));
	}

	@Test
	public void eachStateActsOnItsOrderAndTheHubRecounts() {
		openOrders();
		// Hub requests are counted before leaving the hub. Coming back after a cancel must add
		// exactly one.
		int hubRequests = hubCountRequests();
		app.click("orders_to_be_paid");
		app.click("expand_last_btn1");
		// The first reason is chosen and sent as stateInfo, and the cancelled order leaves the
		// list.
		app.click("reason_rb1");
		app.click("reason_commit");
		assertTrue(app.sent("order_cancel.do").contains("stateInfo=改买其他商品"));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.shows("D20160818001"));
		app.back();
		assertEquals(hubRequests + 1, hubCountRequests());

		// Each row holds the list to open, the button on its order, the endpoint that button1
		// confirms and the toast expected. Every request must name order 9001.
		String[][] actions = { { "orders_to_be_shipped", "expand_last_btn1", "order_refund_save.do", "已提交退款申请" },
				{ "orders_to_be_received", "expand_last_btn2", "order_receipt.do", "收货成功" },
				{ "orders_cancel_order", "expand_last_btn1", "order_delete.do", "删除成功" } };
		for (String[] action : actions) {
			app.click(action[0]);
			app.click(action[1]);
			app.click("button1");
			assertTrue(action[2], app.sent(action[2]).contains("9001"));
			assertEquals(action[3], ShadowToast.getTextOfLatestToast());
			assertFalse(app.shows("D20160818001"));
			app.back();
		}

		app.click("orders_all_order");
		// The all-orders list shows the no-return note, and its cancel button only toasts that
		// cancelling must be done on a PC.
		assertTrue(app.texts().toString(), app.shows("该商品不支持退货"));
		app.click("expand_child_order_btn1");
		assertEquals("为了您的账户安全，请前往PC端完成取消订单操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDetailsOfAnOrderToPayAndOfOneToReceive() {
		openOrders();
		app.click("orders_to_be_paid");
		// Row 0 opens the details, which are fetched by order_view.do with id 9001.
		assertTrue(app.item("global_ptr_expand_listview", 0) instanceof OrderDetailsActivity);
		assertTrue(app.sent("order_view.do").contains("id=9001"));
		List<String> texts = app.texts();
		for (String t : new String[] { "订单号：D20160818001", "待付款", "林晓明", "13800138000", "浙江省 杭州市 西湖区 文三路 90 号 3 幢 501",
				"赣南脐橙 5kg 中果 现摘现发", "10.00", "合计：￥59.90", "取消订单", "立即付款" }) {
			assertTrue(t + " in " + texts, texts.contains(t));
		}
		// Paying from the details starts the pay screen, passing orderIds as the one order number
		// with a trailing comma.
		assertTrue(app.click("order_details_right_btn") instanceof OrderPayActivity);
		List<Intent> started = app.started();
		assertEquals("D20160818001,", started.get(started.size() - 1).getStringExtra("orderIds"));
		// Three backs pass the pay screen, the details and the list to reach the hub.
		app.back();
		app.back();
		app.back();

		app.click("orders_to_be_received");
		app.item("global_ptr_expand_listview", 0);
		assertTrue(app.shows("查看物流"));
		// A returnCode of 0 to the receipt keeps the details open and toasts the backend's
		// resultMsg. A returnCode of 1 closes them back to the list, where the order is gone.
		app.server.reply("order_receipt.do", "{\"returnCode\":\"0\",\"resultMsg\":\"订单状态已变更\"}");
		app.click("order_details_right_btn");
		assertTrue(app.click("button1") instanceof OrderDetailsActivity);
		assertEquals("订单状态已变更", ShadowToast.getTextOfLatestToast());
		app.server.reply("order_receipt.do", "{\"returnCode\":\"1\",\"resultMsg\":\"成功\"}");
		app.click("order_details_right_btn");
		assertTrue(app.click("button1") instanceof OrdersExpandListActivity);
		assertTrue(app.sent("order_receipt.do").contains("id=9001"));
		assertFalse(app.shows("D20160818001"));
	}

	@Test
	public void theDetailsOfAnOrderOfTwoGoodsTotalBoth() {
		// Two goods make 1 × 49.90 + 2 × 128.00 = 305.90, which the goods total must show. The
		// order's totalprice of 315.90 also includes the 10.00 express fee.
		app.server.reply("order_view.do", "{\"returnCode\":\"1\",\"id\":9001,\"orderId\":\"D20160818001\",\"storeName\":\"杭州鲜果坊\","
				+ "\"totalprice\":315.90,\"addtime\":1471487415000,\"voucher\":0,\"orderViewItemVoList\":["
				+ "{\"goodsId\":40101,\"goodsName\":\"赣南脐橙 5kg 中果 现摘现发\",\"goodsCount\":1,\"goodsPrice\":49.90,\"expressFee\":10.00},"
				+ "{\"goodsId\":40104,\"goodsName\":\"智利进口车厘子 1kg JJ级\",\"goodsCount\":2,\"goodsPrice\":128.00,\"expressFee\":0.00}]}");
		openOrders();
		app.click("orders_to_be_paid");
		app.item("global_ptr_expand_listview", 0);
		assertEquals("￥305.90", Buyer.text(app, "order_details_good_total"));
	}

	@Test
	public void aReviewIsCheckedThenSentWithItsPhoto() {
		Buyer.login(app);
		app.click("main_rb4");
		app.click("centre_to_be_evaluated");
		assertTrue(app.click("expand_child_order_btn2") instanceof NotEvaluateActivity);
		// Commit checks the grade before the text, and each missing field gives its own toast.
		app.click("bt_notevaluate_commit");
		assertEquals("请选择评价等级", ShadowToast.getTextOfLatestToast());
		app.click("rb_notevaluate_good");
		app.click("bt_notevaluate_commit");
		assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
		app.type("et_notevaluate_comments", "橙子很甜，包装完好");
		// The three ratings are sent as floats, so 4 becomes 4.0.
		app.rate("notevaluate_rating1", 4);
		app.rate("notevaluate_rating2", 5);
		app.rate("notevaluate_rating3", 3);
		// The first photo slot opens a source dialog. Row 1 supplies the photo, which the review
		// sends as imgIds=7001 with a trailing comma.
		app.click("iv_notevaluate_pic1");
		app.item("select_dialog_listview", 1);
		assertTrue(app.click("bt_notevaluate_commit") instanceof OrdersExpandListActivity);
		String review = app.sent("order_evaluate.do");
		// A good grade is sent as evaluateBuyerVal=1 for goods 40101.
		assertTrue(review, review.contains("evaluateBuyerVal=1") && review.contains("goodsId=40101") && review.contains("imgIds=7001,"));
		assertTrue(review, review.contains("descriptionEvaluate=4.0") && review.contains("serviceEvaluate=5.0") && review.contains("shipEvaluate=3.0"));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// The reviewed goods leave the to-review list, while the other goods remain.
		assertFalse(app.shows("赣南脐橙"));
		assertTrue(app.shows("智利进口车厘子"));
	}

	@Test
	public void theParcelOfAnOrderToReceive() {
		openOrders();
		app.click("orders_to_be_received");
		app.item("global_ptr_expand_listview", 0);
		// The left button of a to-receive order opens the parcel screen, which is fetched by the
		// order number.
		assertTrue(app.click("order_details_left_btn") instanceof LogisticsActivity);
		assertTrue(app.sent("order_ship_view.do").contains("orderId=D20160818001"));
		List<String> texts = app.texts();
		for (String t : new String[] { "订单号：D20160818001", "收货地址：浙江省 杭州市 西湖区 文三路 90 号 3 幢 501", "物流公司：顺丰速运",
				"运单号：SF1029384756", "快件已到达杭州西湖集散中心" }) {
			assertTrue(t + " in " + texts, texts.contains(t));
		}
		app.back();
		// Opened by name with no order, the parcel screen toasts that the logistics could not be
		// loaded.
		app.open("LogisticsActivity");
		assertEquals("物流信息获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondCancelSendsNoEarlierReason() {
		openOrders();
		app.click("orders_to_be_paid");
		app.click("expand_last_btn1");
		app.click("reason_rb1");
		app.click("reason_commit");
		// The next order, 9002, is cancelled without choosing a reason. stateInfo must be absent
		// instead of carrying the first reason.
		app.click("expand_last_btn1");
		app.click("reason_commit");
		String cancel = app.sent("order_cancel.do");
		assertTrue(cancel, cancel.contains("9002") && !cancel.contains("stateInfo"));
	}
}
