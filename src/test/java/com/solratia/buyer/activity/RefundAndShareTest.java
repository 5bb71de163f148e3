/*
 * Opens the refund form and the share-post list directly, passing extras, after Buyer.login. It
 * runs on the phone-sized screen set by the Config qualifiers. The refund tests follow the count
 * buttons, the reason and an attached photo into the saved request, including the exact decimal
 * amount. The share test checks the list texts and, for an empty reply, the toast shown instead.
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Two screens nothing opens (on a phone-sized screen): the refund form and my share posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RefundAndShareTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * The item in order 9002 was bought twice at ￥128.00, so the count starts at 2. Minus takes it
	 * to 1, and two pluses stop at 2, so the count never exceeds what was bought. The amount is 2
	 * × 128.00 = ￥256.00, which is sent as refund=256.
	 */
	@Test
	public void aRefundCountsWithinTheItemAndSendsItsReasonAndPhoto() {
		Buyer.login(app);
		app.open("RefundActivity", "orderId=long:9002", "goodsId=long:40104");
		assertTrue(app.texts().toString(), app.shows("智利进口车厘子 1kg JJ级") && app.shows("2件") && app.shows("￥128.00"));
		app.click("iv_refund_sub");
		assertEquals("1", Buyer.text(app, "tv_refund_refundnum"));
		app.click("iv_refund_add");
		app.click("iv_refund_add");
		assertEquals("2", Buyer.text(app, "tv_refund_refundnum"));
		assertEquals("￥256.00", Buyer.text(app, "tv_refund_availmoney"));
		app.type("et_refund_reason", "收到的车厘子有压坏");
		app.click("iv_refund_upload");
		// The second chooser entry supplies the photo. It is uploaded first, and the save request
		// lists image id 7001 in imgPaths.
		app.item("select_dialog_listview", 1);
		// The click returns the activity current afterwards, so this shows that the form closed
		// after submitting.
		assertFalse(app.click("bt_refund") instanceof RefundActivity);
		assertTrue(app.sent("upload_refund.do").contains("refundimage1"));
		String refund = app.sent("order_refund_save.do");
		assertTrue(refund, refund.contains("imgPaths=7001&") && refund.contains("refundLog=收到的车厘子有压坏") && refund.contains("refund=256"));
		assertEquals("已提交退款申请", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The price 49.90 must reach the save request unchanged. Appending & to the recorded text
	 * makes the match require the value to end there, whether or not refund is the last parameter.
	 */
	@Test
	public void aRefundAsksForTheExactPriceOfTheItem() {
		app.server.reply("order_refund.do", "{\"returnCode\":\"1\",\"orderId\":9001,\"goodsId\":40101,\"item\":{\"goodsId\":40101,"
				+ "\"goodsName\":\"赣南脐橙 5kg 中果 现摘现发\",\"goodsCount\":1,\"goodsPrice\":49.90}}");
		Buyer.login(app);
		app.open("RefundActivity", "orderId=long:9001", "goodsId=long:40101");
		app.click("bt_refund");
		String refund = app.sent("order_refund_save.do");
		assertTrue(refund, (refund + "&").contains("refund=49.90&"));
	}

	@Test
	public void mySharePostsShowTheirPostersAndDraws() {
		Buyer.login(app);
		app.open("ShareOrederActivity");
		for (String t : new String[] { "林晓明", "(第128期)", "不锈钢真空保温杯 500ml", "保温效果很好，早上的热水晚上还是温的", "未填写姓名" }) {
			assertTrue(t + " in " + app.texts(), app.shows(t));
		}
		app.back();
		// An empty cloudShowOrders list produces the toast instead of rows.
		app.server.reply("my_angel_exchang_share.do", "{\"returnCode\":\"1\",\"cloudShowOrders\":[]}");
		app.open("ShareOrederActivity");
		assertEquals("还没有可晒单商品!", ShadowToast.getTextOfLatestToast());
	}
}
