/*
 * Fills the new-good release form opened from dashboard grid item 0 and checks both its validation
 * toasts and the fields posted to post_trade.do. Pickers such as class, brand, module, rates,
 * refund period and freight are driven by tapping rows of general_list_view, one tap per level.
 * Specs are ticked with tap and confirmed with transparent_head_right. Pictures chosen for the
 * main image and the details are uploaded to upload_post_trade.do before the post. Further tests
 * use a scripted failure or a changed class to show what the form keeps and what it drops.
 */
package com.solratia.seller.goods_release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solratia.buyer.AppDriver;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Releasing a good from the seller centre: the form, its pickers and what reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReleaseTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Common start for these tests: it grants album read permission, logs in through the dashboard
	 * helper and opens grid item 0. A test that needs a reply in place from the start sets it
	 * before calling this.
	 */
	private void openReleaseForm() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 0);
	}

	@Test
	public void aFilledFormUploadsItsPicturesAndReleasesOnceEvenAfterAFailedTry() throws Exception {
		openReleaseForm();
		// Releasing the untouched form is refused with the 感恩豆比例 prompt.
		app.click("goods_release_good_btn_release");
		assertEquals("请选择感恩豆比例", ShadowToast.getTextOfLatestToast());

		app.click("goods_release_pic");
		app.item("select_dialog_listview", 1);
		app.type("goods_release_good_title", "赣南脐橙 10kg 礼盒");
		app.click("goods_release_good_type");
		// Three taps walk the class tree down three levels. The chosen path shows as 食品生鲜 水果 柑橘橙柚
		// and is sent as goodsClassId=111.
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.click("goods_release_good_brand");
		app.item("general_list_view", 0);
		app.click("goods_release_good_specification");
		app.tap("5kg");
		app.tap("75-80mm");
		app.click("transparent_head_right");
		app.click("goods_release_good_model");
		// The module picker takes two levels here, and the choice is sent as moduleId=21.
		app.item("general_list_view", 1);
		app.item("general_list_view", 0);
		app.click("goods_release_good_gold");
		app.item("general_list_view", 0);
		app.click("goods_release_good_angel_bean");
		app.item("general_list_view", 0);
		app.click("goods_release_good_deadline");
		app.item("general_list_view", 0);
		// Freight option 3 followed by row 1 of the template list is sent as goodsTransportId=901
		// with goodsTransfee=0.
		app.click("goods_release_freight_model_3");
		app.click("goods_release_good_freight");
		app.item("ptr_evaluate", 1);
		app.click("goods_release_good_detail");
		app.click("detail_image_1");
		app.item("select_dialog_listview", 1);
		// Filling the first detail slot makes the second slot visible.
		assertTrue(app.view("detail_image_2").getVisibility() == View.VISIBLE);
		app.click("transparent_head_right");
		app.click("goods_release_good_detail2");
		// The detail text comes back from the embedded web page through this call; goodsDetails in
		// the last post checks what the form sent from it.
		app.webjs("qwerp>鲜甜多汁,,,,qwer/p>");
		app.type("goods_release_good_caption", "江西赣州 现摘现发");
		app.type("goods_release_good_promotion", "无");
		app.type("goods_release_good_price", "89.90");
		app.type("goods_release_good_depository", "200");
		List<String> form = app.texts();
		assertTrue(form.toString(), form.contains("食品生鲜 水果 柑橘橙柚") && form.contains("褚橙") && form.contains("生鲜超市 新鲜水果")
				&& form.contains("5%") && form.contains("10%") && form.contains("7天") && form.contains("已添加"));

		// A returnCode 0 reply to the first post shows its message and keeps the release form
		// open, so the seller can try again.
		app.server.reply("post_trade.do", "{\"returnCode\":\"0\",\"resultMsg\":\"商品标题重复\"}");
		app.click("goods_release_good_btn_release");
		assertEquals("商品标题重复", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current().getClass().getSimpleName().equals("GoodsReleaseActivity"));

		app.server.reply("post_trade.do", "{\"returnCode\":\"1\",\"resultMsg\":\"成功\"}");
		// The retry goes through the warehouse button; a returnCode 1 reply toasts 已放入仓库 and
		// returns to the seller main screen.
		app.click("goods_release_good_btn_depository");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已放入仓库"));
		assertEquals("com.solratia.seller.MainUI", app.current().getClass().getName());

		List<String> uploads = app.requests("upload_post_trade.do");
		// Two uploads were made, the first body ending in &1 and the second in &2.
		assertTrue(uploads.toString(), uploads.get(0).endsWith("&1") && uploads.get(1).endsWith("&2"));
		List<String> posts = app.requests("post_trade.do");
		// There are exactly two posts: the failed release and the warehouse save, with no extra
		// post left over from the failed try.
		assertEquals(2, posts.size());
		String last = posts.get(1);
		// Picked labels reach the server as ids and fractions, e.g. 5% as goodRate=0.05 and 10% as
		// beanRate=0.1. The photo list is 7001,7001 followed by &.
		for (String sent : new String[] {"goodsClassId=111", "goodsTypeId=501", "moduleId=21", "goodRate=0.05", "beanRate=0.1",
				"goodsTransfee=0", "goodsTransportId=901", "goodsSpecId=611,621", "goodsMainPhotoId=7001,7001&",
				"refundServerTime=101", "goodsFee=89.90", "goodsInventory=200", "goodsDetails=<p>鲜甜多汁'</p>", "goodsStatus=1"}) {
			assertTrue(sent + " in " + last, last.contains(sent));
		}
		// The release button posted goodsStatus=0, while the warehouse button posted
		// goodsStatus=1.
		assertTrue(posts.get(0), posts.get(0).contains("goodsStatus=0"));
	}

	@Test
	public void specsNeedATickInEveryGroupAndTheBrandListIsTheClassOne() {
		// the second group has properties of the same names: a tick in the first is not one in it
		app.server.reply("goods_spec_porperty.do", "{\"returnCode\":\"1\",\"goodsSpecPorpertyVoList\":["
				+ "{\"goodsIficationId\":61,\"goodsIficationName\":\"净重\",\"goodsSpecporpertyViewVoList\":["
				+ "{\"goodsSpecId\":61,\"goodsPorperId\":611,\"goodsPorperName\":\"5kg\"},{\"goodsSpecId\":61,\"goodsPorperId\":612,\"goodsPorperName\":\"10kg\"}]},"
				+ "{\"goodsIficationId\":63,\"goodsIficationName\":\"毛重\",\"goodsSpecporpertyViewVoList\":["
				+ "{\"goodsSpecId\":63,\"goodsPorperId\":631,\"goodsPorperName\":\"5kg\"},{\"goodsSpecId\":63,\"goodsPorperId\":632,\"goodsPorperName\":\"10kg\"}]}]}");
		// The reply above gives two spec groups, 61 and 63. Each has 5kg and 10kg, but under
		// different property ids, 611/612 and 631/632.
		openReleaseForm();
		app.click("goods_release_good_type");
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.click("goods_release_good_brand");
		// The brand list shows the picked class name beside the brand.
		assertTrue(app.texts().toString(), app.texts().contains("柑橘橙柚") && app.texts().contains("褚橙"));
		app.back();
		app.click("goods_release_good_specification");
		// Confirming with nothing ticked is refused.
		app.click("transparent_head_right");
		assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
		// Tapping 10kg ticks it in one group only, so the other group still lacks a tick and
		// confirming is refused again.
		app.tap("10kg");
		app.click("transparent_head_right");
		assertEquals("请每种规格最少选择一种样式", ShadowToast.getTextOfLatestToast());
		// Leaving the spec screen keeps no partial pick: releasing after choosing a bean rate
		// still asks for specs.
		app.back();
		app.click("goods_release_good_angel_bean");
		app.item("general_list_view", 0);
		app.click("goods_release_good_btn_release");
		assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());

		app.click("goods_release_good_model");
		// A hint says a 特色馆 good also needs its local hall.
		assertTrue(app.shows("特色馆商品需再选择所属地方馆"));
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		// Three module taps give 特色馆 新鲜水果 浙江馆, and the next-level request carries floor id 21.
		assertTrue(app.texts().contains("特色馆 新鲜水果 浙江馆"));
		assertTrue(app.requests("goods_module_floor_next.do").get(0).contains("goodsModuleFloorId=21"));
	}

	/**
	 * Reads the Bitmap behind an ImageView. A drawable that is not a BitmapDrawable throws
	 * ClassCastException, and a null drawable throws NullPointerException at getBitmap.
	 */
	private Bitmap picture(String id) {
		return ((BitmapDrawable) ((ImageView) app.view(id)).getDrawable()).getBitmap();
	}

	@Test
	public void aGalleryPictureWithoutAFilePathIsReadThroughItsUri() {
		// Set before the form opens, so both the main pick and the detail pick get a gallery
		// result without a file path; each ImageView must still end up holding a bitmap.
		app.galleryWithoutPath();
		openReleaseForm();
		app.click("goods_release_pic");
		app.item("select_dialog_listview", 1);
		assertNotNull(picture("goods_release_pic"));
		app.click("goods_release_good_detail");
		app.click("detail_image_1");
		app.item("select_dialog_listview", 1);
		assertNotNull(picture("detail_image_1"));
	}

	@Test
	public void anotherClassDropsTheSpecsPickedForTheLastOne() {
		openReleaseForm();
		app.click("goods_release_good_type");
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.click("goods_release_good_specification");
		app.tap("5kg");
		app.tap("75-80mm");
		app.click("transparent_head_right");
		// Level-2 classes now answer 苹果 (112) instead, so the second walk lands on a different
		// class.
		app.server.reply("seller_goods_class_level2.do", "{\"returnCode\":\"1\",\"goodsClassVoList\":[{\"id\":112,\"className\":\"苹果\"}]}");
		app.click("goods_release_good_type");
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.click("goods_release_good_angel_bean");
		app.item("general_list_view", 0);
		// Specs ticked for the old class are gone, so release asks for specs again.
		app.click("goods_release_good_btn_release");
		assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
	}
}
