/*
 * Drives the seller's goods screens through AppDriver against a scripted server. Each test logs in
 * with HomeFragmentTest.openSellerHome, opens dashboard grid item 1, then clicks and types by view
 * id. It checks the visible texts, the latest toast and the bodies of requests recorded per
 * endpoint. The first test walks the on-sale list, its paging, taking a good off the shelf, and
 * the warehouse and audit tabs. The other three edit a listed good and check when pictures go to
 * upload_post_trade.do before post_trade.do is sent. Each reply set with app.server.reply comes
 * before the click whose request it answers.
 */
package com.solratia.seller.goods_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solratia.buyer.AppDriver;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The store's goods: on sale, in the warehouse, waiting for audit; and editing one of them. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManageTest {

	/**
	 * JUnit builds a new instance of the class for each test method, so each test gets its own
	 * driver and its own recorded requests.
	 */
	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void onSaleRowsGoOffShelfTheWarehouseAndAuditTabsListTheirs() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 1);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.contains("赣南脐橙 5kg") && texts.contains("价格：￥69.90") && texts.contains("库存：500"));
		// The on-sale rows carry no 上架 label; the warehouse tab checked further down does show
		// one.
		assertFalse(texts.toString(), texts.contains("上架"));
		((PullToRefreshBase<?>) app.view("global_ptr_listview")).setRefreshingFromEnd();
		app.settle();
		assertEquals("没有更多商品", ShadowToast.getTextOfLatestToast());
		assertTrue(app.sent("goods_on_offer.do").contains("currentPage=2"));

		// With returnCode 0 the toast repeats resultMsg even though the text reads as success, and
		// row 1 stays listed; only the later returnCode 1 reply removes it.
		app.server.reply("goods_operation.do", "{\"returnCode\":\"0\",\"resultMsg\":\"商品已下架\"}");
		app.click("goods_manage_on_sale_part_shelves", 1);
		app.click("button1");
		assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
		assertTrue(app.shows("智利车厘子 1kg"));
		app.server.reply("goods_operation.do", "{\"returnCode\":\"1\",\"resultMsg\":\"成功\"}");
		app.click("goods_manage_on_sale_part_shelves", 1);
		// The confirmation dialog comes before any request; button1 is its positive button.
		assertTrue(app.shows("确定要下架此商品吗?"));
		app.click("button1");
		String off = app.sent("goods_operation.do");
		// Row 1 is good 40104, and taking it off the shelf is sent as goodsStatus=1 for store 801.
		assertTrue(off, off.contains("goodsId=40104") && off.contains("goodsStatus=1") && off.contains("storeId=801"));
		assertFalse(app.shows("智利车厘子 1kg"));
		assertTrue(app.shows("赣南脐橙 5kg"));

		app.click("goods_manage_title_depository");
		assertTrue(app.texts().toString(), app.shows("赣南脐橙 10kg 礼盒") && app.texts().contains("上架"));
		app.click("goods_manage_title_pending_audit");
		assertTrue(app.texts().toString(), app.shows("丽水香菇 500g(线下商品)"));
		// The audit tab asks the server for goodsStatus=4.
		assertTrue(app.sent("wait_audit.do").contains("goodsStatus=4"));
	}

	@Test
	public void anEditedGoodIsReleasedWithItsPhotosAndNoUpload() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 1);
		// Editing row 0, good 40101, opens the release form filled from that good: price, both
		// rates, refund period, class, module, brand and the picture and detail markers.
		app.click("goods_manage_on_sale_part_edit", 0);
		List<String> form = app.texts();
		for (String shown : new String[] {"69.90", "5%", "10%", "7天", "食品生鲜 水果 柑橘橙柚", "生鲜超市 新鲜水果", "褚橙", "已选择", "已添加"}) {
			assertTrue(shown + " in " + form, form.contains(shown));
		}
		// Specs are picked again, one property in each group, before the form is released.
		app.click("goods_release_good_specification");
		app.tap("5kg");
		app.tap("75-80mm");
		app.click("transparent_head_right");
		app.type("goods_release_good_price", "66.00");
		app.click("goods_release_good_btn_release");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("发布成功"));
		String post = app.sent("post_trade.do");
		// The existing main photo ids 7001,7002 are reused. The regex requires goodsFee to be
		// exactly 66.00, either ending the body or followed by &, so 66.001 would fail.
		assertTrue(post, post.contains("goodsId=40101") && post.contains("goodsMainPhotoId=7001,7002&") && post.matches(".*goodsFee=66.00(&.*|$)"));
		// No picture changed, so nothing was recorded for the upload endpoint.
		assertEquals("", app.sent("upload_post_trade.do"));
	}

	@Test
	public void aNewMainPictureOfAnEditedGoodIsUploaded() {
		// The picture pick below reads the device album, so storage read permission is granted
		// first.
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 1);
		app.click("goods_manage_on_sale_part_edit", 1);
		app.click("goods_release_good_specification");
		app.tap("10kg");
		app.tap("75-80mm");
		app.click("transparent_head_right");
		app.click("goods_release_pic");
		// Item 1 of the picture dialog picks a gallery image as the new main picture.
		app.item("select_dialog_listview", 1);
		app.click("goods_release_good_btn_release");
		// The new main picture is uploaded before the post, and its body ends in &1.
		assertTrue(app.sent("upload_post_trade.do"), app.sent("upload_post_trade.do").endsWith("&1"));
		String post = app.sent("post_trade.do");
		// Good 40104's id list becomes 7001,7005 once the new main picture is in.
		assertTrue(post, post.contains("goodsId=40104") && post.contains("goodsMainPhotoId=7001,7005&"));
	}

	@Test
	public void aNewMainPictureKeepsTheOldDetailPhotosBesideNewOnesAndAFailedUploadSaysWhy() {
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 1);
		app.click("goods_manage_on_sale_part_edit", 0);
		app.click("goods_release_good_specification");
		app.tap("5kg");
		app.tap("75-80mm");
		app.click("transparent_head_right");
		app.click("goods_release_pic");
		app.item("select_dialog_listview", 1);
		app.click("goods_release_good_detail");
		app.click("detail_image_2");
		app.item("select_dialog_listview", 1);
		app.click("transparent_head_right");
		// A returnCode 0 upload stops the release: its resultMsg is toasted and nothing is
		// recorded for post_trade.do.
		app.server.reply("upload_post_trade.do", "{\"returnCode\":\"0\",\"resultMsg\":\"图片过大\"}");
		app.click("goods_release_good_btn_release");
		assertEquals("图片过大", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("post_trade.do"));
		// The retried upload answers id 7001. That id is appended after the kept 7001,7002,
		// duplicate included, giving 7001,7002,7001.
		app.server.reply("upload_post_trade.do", "{\"returnCode\":\"1\",\"photoVoLists\":[{\"id\":7001}]}");
		app.click("goods_release_good_btn_release");
		String post = app.sent("post_trade.do");
		assertTrue(post, post.contains("goodsMainPhotoId=7001,7002,7001&"));
	}
}
