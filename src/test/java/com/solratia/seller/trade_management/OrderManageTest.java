/*
 * Tests the seller order screens opened from dashboard grid item 2. It covers the status tabs and
 * their counts, an order's detail, the shipping form, barcode scanning from the album, tracking,
 * and activating an offline order. Each tab maps to an orderStatus sent to seller_order_list.do,
 * and a row's buttons open detail, delivery or tracking screens depending on the tab. The shipping
 * and activation forms are checked for refusals that send nothing. Scripted replies show when a
 * screen stays open and when it returns to the list.
 */
package com.solratia.seller.trade_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.solratia.buyer.AppDriver;
import com.solratia.seller.goods_release.main.view.EditTextWithDes;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** The store's orders: lists by status, an order's detail, shipping it and tracking it. */
@RunWith(RobolectricTestRunner.class)
public class OrderManageTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void eachTabListsItsOrdersWithTheCounts() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 2);
		String first = app.sent("seller_order_list.do");
		// The default tab asks for orderStatus=20 with store 801 and user 10088, and the tab
		// labels carry the counts from the reply.
		assertTrue(first, first.contains("orderStatus=20") && first.contains("storeId=801") && first.contains("userId=10088"));
		assertTrue(app.texts().toString(), app.texts().contains("待发货(2)") && app.texts().contains("待付款(1)")
				&& app.texts().contains("订单号：2016082000001") && app.texts().contains("x2"));
		// The tabs send status 10 for unpaid, 30 for shipped, 1000 for complete and 0 for
		// cancelled.
		app.click("order_manage_obligations_value");
		assertTrue(app.sent("seller_order_list.do").contains("orderStatus=10"));
		assertTrue(app.texts().toString(), app.texts().contains("鲜果礼盒(线下商品)"));
		app.click("order_manage_delivered_value");
		assertTrue(app.sent("seller_order_list.do").contains("orderStatus=30"));
		app.click("order_status_complete");
		assertTrue(app.sent("seller_order_list.do").contains("orderStatus=1000"));
		// A reply with zero counts and no order list gives the 没有相关商品信息 toast.
		app.server.reply("seller_order_list.do", "{\"returnCode\":\"1\",\"waitOrderCount\":0,\"obligationCount\":0,\"yetOrderCount\":0}");
		app.click("order_status_cancel");
		assertTrue(app.sent("seller_order_list.do").contains("orderStatus=0"));
		assertEquals("没有相关商品信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDetailShowsPaymentAndAddressAndACancelledOrderHasNoButton() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 2);
		// On the default tab the first button opens the detail: a 139.80 total of which 10.00 was
		// paid in 感恩豆, plus the payment method and the address.
		app.click("item_oder_btn1");
		assertTrue(app.sent("seller_order_detail.do").contains("orderId=2016082000001"));
		assertTrue(app.texts().toString(), app.texts().contains("待发货") && app.texts().contains("139.80元（感恩豆支付10.00元）")
				&& app.texts().contains("支付方式：支付宝支付") && app.texts().contains("收货地址：浙江省 杭州市 西湖区 文三路100号")
				&& app.texts().contains("发货"));
		app.back();
		app.click("order_status_cancel");
		app.click("item_oder_btn2");
		// A cancelled order's detail hides the action button.
		assertTrue(app.texts().contains("已取消"));
		assertFalse(app.view("shipped_good_detail_btn").isShown());
	}

	@Test
	public void shippingNeedsEveryFieldAndReloadsTheList() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 2);
		app.click("item_oder_btn2");
		// Shipping with no express company chosen is refused with the express prompt.
		app.click("delivery_delivery_btn");
		assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
		app.click("delivery_express");
		app.item("general_list_view", 0);
		app.type("delivery_tracking_number", "zt7788990011");
		app.type("delivery_tracking_price", "10");
		// With the order number cleared, shipping is refused and no shipping request is sent.
		app.type("delivery_order_number", "");
		app.click("delivery_delivery_btn");
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("seller_order_shipping.do"));

		app.type("delivery_order_number", "2016082000001");
		// A returnCode 0 reply with an error message is toasted, and the delivery screen stays
		// open.
		app.server.reply("seller_order_shipping.do", "{\"returnCode\":\"0\",\"resultMsg\":\"运单号已使用\"}");
		app.click("delivery_delivery_btn");
		assertEquals("运单号已使用", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current().getClass().getSimpleName().equals("DeliveryActivity"));

		// The same code with the message 发货成功 ships: the screen returns to the list, which
		// reloads.
		app.server.reply("seller_order_shipping.do", "{\"returnCode\":\"0\",\"resultMsg\":\"发货成功\"}");
		int lists = app.requests("seller_order_list.do").size();
		app.click("delivery_delivery_btn");
		String ship = app.sent("seller_order_shipping.do");
		// The body holds the order, express class 1, the waybill exactly (fixed by the trailing
		// &), item 5001 and fee 10.
		for (String sent : new String[] {"orderId=2016082000001", "kuaidiClassId=1", "kuaidiNum=zt7788990011&", "itemId=5001", "kuaidiFee=10"}) {
			assertTrue(sent + " in " + ship, ship.contains(sent));
		}
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("OrderManageActivity", app.current().getClass().getSimpleName());
		// More list requests than before show that the list reloaded.
		assertTrue(app.requests("seller_order_list.do").size() > lists);
	}

	@Test
	public void shippingAnsweredWithTheSuccessCodeShipsToo() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 2);
		app.click("item_oder_btn2");
		app.click("delivery_express");
		app.item("general_list_view", 0);
		app.type("delivery_tracking_number", "zt7788990011");
		app.type("delivery_tracking_price", "10");
		// With returnCode 1 the toast is 发货成功 rather than the reply's resultMsg.
		app.server.reply("seller_order_shipping.do", "{\"returnCode\":\"1\",\"resultMsg\":\"操作成功\"}");
		app.click("delivery_delivery_btn");
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("OrderManageActivity", app.current().getClass().getSimpleName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aBarcodeFromTheAlbumFillsTheWaybillAndALinkIsRefused() throws Exception {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 2);
		app.click("item_oder_btn2");
		// The gallery is seeded with a Code 128 barcode image. Choosing it from the scanner's
		// album returns to the delivery screen with the waybill filled in.
		app.gallery(code(BarcodeFormat.CODE_128, "sf1234567890"));
		app.click("delivery_tracking_number_scanning");
		app.click("capture_album");
		assertEquals("DeliveryActivity", app.current().getClass().getSimpleName());
		assertEquals("sf1234567890", ((EditTextWithDes) app.view("delivery_tracking_number")).getEditTextStr());
		// A QR code holding a link is refused, because only barcodes are accepted.
		app.gallery(code(BarcodeFormat.QR_CODE, "http://shop.example/goods/1"));
		app.click("delivery_tracking_number_scanning");
		app.click("capture_album");
		assertEquals("仅支持条形码扫描", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Renders text as a barcode image and returns PNG bytes. The writer builds a module matrix
	 * asked to be 400 by 200, and each cell is painted black or white pixel by pixel. The loops
	 * read the matrix's own size. PNG is lossless, so quality 100 changes nothing.
	 */
	private static byte[] code(BarcodeFormat format, String text) throws Exception {
		BitMatrix m = new MultiFormatWriter().encode(text, format, 400, 200);
		Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	@Test
	public void aShippedOrderIsTrackedByOrderOrByWaybill() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 2);
		app.click("order_manage_delivered_value");
		app.click("item_oder_btn2");
		// Tracking the first shipped order asks order_kuaidi.do by orderId and shows the status,
		// company and waybill.
		assertTrue(app.sent("order_kuaidi.do").contains("orderId=2016081800001"));
		assertTrue(app.texts().toString(), app.texts().contains("订单状态：已发货") && app.texts().contains("快递公司：顺丰速运")
				&& app.texts().contains("运单号：sf1234567890"));
		app.back();
		app.back();
		app.item("main_home_grid_view", 6);
		app.click("seller_logistics_query_btn");
		// An empty waybill is refused, and no second tracking request is made.
		assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
		assertEquals(1, app.requests("order_kuaidi.do").size());
		app.type("seller_logistics_query_number", "sf1234567890");
		app.click("seller_logistics_query_btn");
		// Tracking by waybill sends expressNum instead of an order id.
		assertTrue(app.sent("order_kuaidi.do"), app.sent("order_kuaidi.do").contains("expressNum=sf1234567890"));
		assertTrue(app.texts().contains("运单号：sf1234567890"));
	}
	@Test
	public void anOfflineOrderIsActivatedForItsRateAndAnUnpaidAlipayOrWeChatKeepsTheScreen() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 2);
		app.click("order_manage_obligations_value");
		app.click("item_oder_btn2");
		// The unpaid tab's first row is an offline order, unpaid, offered for activation.
		assertTrue(app.texts().toString(), app.texts().contains("此订单为线下订单，请自行联系客户")
				&& app.texts().contains("支付方式：未支付") && app.texts().contains("激活订单"));
		// A lone dot is not an amount and is refused.
		app.type("shipped_good_detail__rate", ".");
		app.click("shipped_good_detail_btn");
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		// A rate of 150 makes the activation fee ￥30.00.
		app.type("shipped_good_detail__rate", "150");
		app.click("shipped_good_detail_btn");
		assertTrue(app.texts().toString(), app.texts().contains("￥30.00"));
		app.back();
		// the row's order is not the one the detail changed
		app.click("item_oder_btn2");
		// Leaving the rate empty still goes on to payment, at ￥40.00 for this order.
		app.type("shipped_good_detail__rate", "");
		app.click("shipped_good_detail_btn");
		assertTrue(app.texts().toString(), app.texts().contains("￥40.00"));
		app.click("pay_commit");
		// Payment needs a method. Balance is refused as not yet open, and neither refusal sends an
		// activation.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		app.click("pay_balance");
		app.click("pay_commit");
		assertEquals("余额支付暂未开放", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("O2O_activate_order.do"));
		app.click("pay_alipay");
		app.click("pay_commit");
		// The alipay choice sends the fee, pay type, order id and msg=goods; a cancelled payment
		// is toasted and the pay screen stays open.
		String activate = app.sent("O2O_activate_order.do");
		assertTrue(activate, activate.contains("orderActivateFee=40.00") && activate.contains("payType=alipay")
				&& activate.contains("orderId=2016081900001") && activate.contains("msg=goods"));
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("OrderPayActivity", app.current().getClass().getSimpleName());
		app.click("pay_wxpay");
		app.click("pay_commit");
		// The wxpay choice likewise sends the request and keeps the pay screen open.
		assertTrue(app.sent("O2O_activate_order.do").contains("payType=wxpay"));
		assertEquals("OrderPayActivity", app.current().getClass().getSimpleName());
	}
}
