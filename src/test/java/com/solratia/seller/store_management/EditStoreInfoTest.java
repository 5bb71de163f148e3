/*
 * Opens the store-info form from dashboard grid item 3, filled from return_editStore.do, and saves
 * it through open_shop_one.do. A wrong phone number is refused before any save. A new logo is
 * uploaded to store_upload.do as soon as it is picked. The save then carries the new name and type
 * with the store's ids and returns to the seller main screen.
 */
package com.solratia.seller.store_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing the store's information and logo from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class EditStoreInfoTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theFilledFormIsSavedWithANewNameTypeAndLogo() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 3);
		assertTrue(app.sent("return_editStore.do").contains("storeId=801"));
		assertTrue(app.texts().toString(), app.texts().contains("杭州鲜果坊") && app.texts().contains("生鲜水果"));
		// The company part of the form stays hidden for this store.
		assertFalse(app.view("apply_shop_info_company_view").isShown());

		// A five-digit phone is refused, and no save is sent.
		app.type("apply_shop_info_phone", "13900");
		app.click("apply_shop_next_btn");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("open_shop_one.do"));
		app.type("apply_shop_info_phone", "13900139000");

		app.type("apply_shop_info_storename", "杭州鲜果坊旗舰店");
		app.click("apply_shop_info_store_type");
		app.item("general_list", 1);
		app.click("apply_shop_info_store_avatar");
		app.item("select_dialog_listview", 1);
		// Picking the logo uploads it at once, with the body ending in &avatar.
		assertTrue(app.sent("store_upload.do"), app.sent("store_upload.do").endsWith("&avatar"));
		app.click("apply_shop_next_btn");
		String save = app.sent("open_shop_one.do");
		// Store type row 1 is sent as storeclass=5 and grade_id=4, beside the store, user and area
		// ids.
		for (String sent : new String[] {"storename=杭州鲜果坊旗舰店", "storeclass=5", "grade_id=4", "storeId=801", "userId=10088", "areaId=330106"}) {
			assertTrue(sent + " in " + save, save.contains(sent));
		}
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("com.solratia.seller.MainUI", app.current().getClass().getName());
		// The recorded requests include the logo path once the save is done.
		assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("images.example /upload/store/logo/10087_logo.jpg"));
	}
}
