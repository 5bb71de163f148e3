/*
 * Drives the seller's brand screens, reached by opening the seller home and then grid item 7. The
 * first test fills the apply form one field at a time, committing after each to see which check
 * fails next. It then uploads a logo so the save request can carry its picture id. The second test
 * pages the list, deletes a row, and edits another through the same form. Finally it swaps in an
 * empty list reply to check the empty state.
 */
package com.solratia.seller.brand_management;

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

/** The store owner's brands: applying for one, and the list of those applied for. */
@RunWith(RobolectricTestRunner.class)
public class BrandManageTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void anApplicationNeedsNameLetterClassAndAnUploadedLogo() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 7);
		app.click("brand_apply_apply_commit");
		assertEquals("请输入品牌名称", ShadowToast.getTextOfLatestToast());
		app.type("brand_apply_brand_name", "果园鲜");
		app.type("brand_apply_first_letter", "G");
		app.click("brand_apply_apply_commit");
		assertEquals("请选择品牌所属分类", ShadowToast.getTextOfLatestToast());
		app.click("brand_apply_brand_class");
		// Three picks of the first entry end in classId=111 in the save request.
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.item("general_list_view", 0);
		app.click("brand_apply_apply_commit");
		assertEquals("请添加品牌标志", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("saveBrand.do"));

		app.click("brand_apply_brand_img");
		app.item("select_dialog_listview", 1);
		// Picking entry 1 of the image dialog uploads the logo, and the upload request ends with
		// &brand.
		assertTrue(app.sent("upload_post_brand.do"), app.sent("upload_post_brand.do").endsWith("&brand"));
		app.click("brand_apply_apply_commit");
		String save = app.sent("saveBrand.do");
		// A new brand must carry no id field. The pattern catches id= after either a space or &.
		assertTrue(save, save.contains("pictureId=7101") && save.contains("classId=111") && save.contains("brandName=果园鲜")
				&& save.contains("firstWord=G") && !save.matches(".*[ &]id=.*"));
		assertEquals("提交成功,将会在0-3个工作日审核", ShadowToast.getTextOfLatestToast());
		assertTrue(app.texts().toString(), app.texts().contains("待审核") && app.texts().contains("审核通过"));
	}

	@Test
	public void theListPagesDeletesAndHandsARowToTheForm() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 7);
		app.click("seller_brand_rb2");
		assertTrue(app.texts().toString(), app.texts().contains("果园鲜") && app.texts().contains("待审核") && app.texts().contains("审核通过"));
		((PullToRefreshBase<?>) app.view("global_ptr_listview")).setRefreshingFromEnd();
		app.settle();
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertTrue(app.sent("showTrademarkList.do").contains("startRow=1"));

		app.click("item_brand_operation_2");
		assertTrue(app.sent("usergoodsbrand_dele.do").contains("id=601"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.texts().contains("果园鲜"));
		// The edit button opens the form filled from row 602, and committing it sends that id with
		// pictureId 7102.
		app.click("item_brand_operation_1");
		assertTrue(app.texts().toString(), app.texts().contains("山里红") && app.texts().contains("食品生鲜 水果 柑橘橙柚"));
		app.click("brand_apply_apply_commit");
		assertTrue(app.sent("saveBrand.do"), app.sent("saveBrand.do").contains("id=602") && app.sent("saveBrand.do").contains("pictureId=7102"));

		app.server.reply("showTrademarkList.do", "{\"returnCode\":\"1\",\"goodsBrands\":[]}");
		app.click("seller_brand_rb1");
		app.click("seller_brand_rb2");
		assertTrue(app.texts().toString(), app.shows("还没有申请过品牌"));
	}
}
