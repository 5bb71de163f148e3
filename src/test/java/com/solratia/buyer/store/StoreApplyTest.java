/*
 * Logs in as one of three stored members: an ordinary member, an applicant who is user 10087, and
 * a store owner with store 801. It then checks what the store button on the Me tab does for each.
 * stepTwo() fills the application from its first step through the second, and meets each
 * required-field toast in the order the form checks them. photo() picks item 1 of the image source
 * dialog. The application tests go on from there to the photo step and check the fields of the
 * final request. The last tests change a server reply to see a refused logo and a rejected
 * application handled.
 */
package com.solratia.buyer.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.ActivationLevelActivity;
import com.solratia.buyer.activity.MainUI;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The store button on Me, applying to open a store, and the owner's own store. */
@RunWith(RobolectricTestRunner.class)
public class StoreApplyTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Stores credentials so that launching logs in, then opens the Me tab.
	 */
	private void meAs(String phone) {
		SPUtils.setString(RuntimeEnvironment.getApplication(), "username", phone);
		SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
	}

	/**
	 * Reads only the latest toast, so each call must come right after the action that raises the
	 * toast.
	 */
	private void toast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOrdinaryMemberIsAskedToUpgradeFirst() {
		meAs("13800138000");
		assertTrue(app.texts().contains("申请开店"));
		// An ordinary member is offered an upgrade first, and confirming it opens
		// ActivationLevelActivity.
		app.click("go_apply_store");
		assertTrue(app.shows("升级为联盟商家，拥有更多权益"));
		app.click("button1");
		assertEquals(ActivationLevelActivity.class, app.current().getClass());

		app.back();
		// Without a store, the popup's "my store" item toasts that no store was found.
		app.click("head_right");
		app.click("personal_pop_my_store");
		toast("未找到我的店铺，请确认是否已开通");
	}

	@Test
	public void aStoreUnderReviewCannotBeTapped() {
		// storeStatus 1 shows the under-review label on the store button.
		app.server.reply("buyer_order.do", "{\"returnCode\":\"1\",\"storeStatus\":1,\"storeid\":0}");
		meAs("13700137000");
		assertTrue(app.texts().toString(), app.texts().contains("店铺审核中"));
		// a touch reaches only clickable views
		assertFalse(app.view("go_apply_store").isClickable());
	}

	@Test
	public void theStoreOwnerSeesTheSellerCentreAndTheirStore() {
		// The owner's store opens without the contact-owner QQ entry, and its share list is asked
		// for store 801.
		meAs("13900139000");
		app.click("head_right");
		app.click("personal_pop_my_store");
		assertEquals(MyStoreActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("我的店铺") && !app.shows("QQ联系店主"));
		assertTrue(app.sent("shore_share_list.do"), app.sent("shore_share_list.do").contains("storeId=801"));

		app.back();
		assertTrue(app.texts().contains("卖家中心"));
		// For an owner the button reads seller centre and opens the seller app's MainUI.
		app.click("go_apply_store");
		assertEquals(com.solratia.seller.MainUI.class, app.current().getClass());
	}

	/** From step 1 to the filled form of step 2, leaving out what the case names. */
	private void stepTwo(String type) {
		// Each press of next with a field missing toasts that field's message and stays on the
		// form.
		meAs("13700137000");
		app.click("go_apply_store");
		assertEquals(ApplyShopStepOneActivity.class, app.current().getClass());
		app.click("apply_shop_next_btn");
		toast("请选择开店类型");
		app.click(type);
		app.click("apply_shop_next_btn");
		assertTrue(app.sent("recruit.do"), app.sent("recruit.do").contains("userId=10087"));
		app.type("apply_shop_info_name", "李阿杰");
		// A seven-digit phone is rejected before the right number is typed.
		app.type("apply_shop_info_phone", "1380013");
		app.click("apply_shop_next_btn");
		toast("请输入正确的手机号码");
		app.type("apply_shop_info_phone", "13700137000");
		app.type("apply_shop_info_ID", "330106198801012340");
		app.type("apply_shop_info_storename", "阿杰果园");
		app.click("apply_shop_next_btn");
		toast("请选择店铺分类");
		app.click("apply_shop_info_store_type");
		app.item("general_list", 0);
		// Choosing the location before an area toasts that the area must come first.
		app.click("apply_shop_location");
		toast("请先选择所在地");
		app.type("apply_shop_info_company", "杭州阿杰果业有限公司");
		app.click("apply_shop_next_btn");
		toast("请选择地区");
		app.click("apply_shop_info_area");
		// The province, city and district lists are picked by index 3, 0 and then 1, which shows
		// the three names together.
		app.item("lv_address", 3);
		app.item("lv_address", 0);
		app.item("lv_address", 1);
		assertTrue(app.texts().contains("浙江省 杭州市 西湖区"));
		app.type("apply_shop_info_address", "文三路100号");
		app.type("apply_shop_info_postcode", "310012");
		app.click("apply_shop_location");
		assertTrue(app.texts().toString(), app.texts().contains("选择店铺位置"));
		app.click("store_location_confirm");
		app.type("apply_shop_info_store_qq", "800087087");
		app.type("apply_shop_info_store_introduce", "新鲜水果当日到店");
		app.click("apply_shop_next_btn");
		toast("请上传店铺LOGO");
		// Picking item 1 of the image dialog uploads the logo through store_upload.do.
		app.click("apply_shop_info_store_avatar");
		app.item("select_dialog_listview", 1);
		assertTrue(app.sent("store_upload.do"), app.sent("store_upload.do").contains("avatar"));
	}

	/**
	 * Opens the picker for this photo field and chooses item 1, the same choice used for the logo.
	 */
	private void photo(String id) {
		app.click(id);
		app.item("select_dialog_listview", 1);
	}

	@Test
	public void aPersonalStoreIsAppliedForStepByStep() {
		stepTwo("apply_shop_type_one");
		// A complete step two moves on to step three. Next without photos toasts that the photos
		// are missing.
		app.click("apply_shop_next_btn");
		assertEquals(ApplyShopStepThreeActivity.class, app.current().getClass());
		app.click("apply_shop_next_btn");
		toast("照片未上传");
		photo("apply_shop_ID_photo");
		photo("apply_shop_ID_photo_back");
		app.click("apply_shop_next_btn");
		// A personal store uploads two photos, and the open request carries the ids 11 and 12
		// together with grade 4, class 3, area 24 and the logo name.
		assertTrue(app.sent("upload_open_shop.do"), app.sent("upload_open_shop.do").contains("&1&2"));
		String open = app.sent("open_shop_one.do");
		for (String p : new String[] {"grade_id=4", "storeclass=3", "areaId=24", "uploadId=11,12", "lat=22.5399",
				"storeLogoPhotoName=10087_logo.jpg", "cardId=330106198801012340"}) {
			assertTrue(open, open.contains(p));
		}
		assertTrue(app.texts().contains("资料审核"));
		// After the review screen, applying again leads to the finish step, and next returns to
		// MainUI.
		app.click("apply_shop_again");
		assertTrue(app.texts().contains("完成开店申请"));
		app.click("apply_shop_next_btn");
		assertEquals(MainUI.class, app.current().getClass());
	}

	@Test
	public void aCompanyStoreNeedsTheCompanyAndTheLicence() {
		stepTwo("apply_shop_type_two");
		// A company store also needs the company name. The two ID photos are not enough here,
		// since next still toasts until the licence photo is added.
		app.type("apply_shop_info_company", "");
		app.click("apply_shop_next_btn");
		toast("请输入公司名称");
		app.type("apply_shop_info_company", "杭州阿杰果业有限公司");
		app.click("apply_shop_next_btn");
		photo("apply_shop_ID_photo");
		photo("apply_shop_ID_photo_back");
		app.click("apply_shop_next_btn");
		toast("照片未上传");
		photo("apply_shop_business_license_photo");
		app.click("apply_shop_next_btn");
		// Three photos are uploaded, and the open request carries grade_id=3 and the company name.
		assertTrue(app.sent("upload_open_shop.do"), app.sent("upload_open_shop.do").contains("&1&2&3"));
		String open = app.sent("open_shop_one.do");
		assertTrue(open, open.contains("grade_id=3") && open.contains("companyName=杭州阿杰果业有限公司"));
	}

	@Test
	public void aLogoTheServerRefusedIsNotTakenAsUploaded() {
		// returnCode 0 refuses the logo, so it does not count as uploaded. Next then stays on step
		// two with the logo toast.
		app.server.reply("store_upload.do", "{\"returnCode\":\"0\",\"resultMsg\":\"图片格式错误\"}");
		stepTwo("apply_shop_type_one");
		app.click("apply_shop_next_btn");
		assertEquals(ApplyShopStepTwoActivity.class, app.current().getClass());
		toast("请上传店铺LOGO");
	}

	@Test
	public void aRejectedApplicationComesBackFilledIn() {
		// recruit.do returns a rejection reason along with the earlier application, including the
		// logo path and name.
		app.server.reply("recruit.do", "{\"returnCode\":\"1\",\"resultMsg\":\"店铺介绍过于简单\",\"shopOwner\":\"李阿杰\","
				+ "\"telephone\":\"13700137000\",\"identityCard\":\"330106198801012340\",\"storename\":\"阿杰果园\","
				+ "\"storeClassName\":\"生鲜果蔬\",\"storeclass\":3,\"areaId\":24,\"province\":\"浙江省\",\"city\":\"杭州市\","
				+ "\"district\":\"西湖区\",\"storeAddress\":\"文三路100号\",\"postcode\":\"310012\",\"storeQq\":\"800087087\","
				+ "\"storeInfo\":\"水果\",\"lat\":30.2741,\"lng\":120.1551,\"storeLogoPhotoPath\":\"upload/store/logo\","
				+ "\"storeLogoPhotoName\":\"10087_logo.jpg\"}");
		meAs("13700137000");
		app.click("go_apply_store");
		app.click("apply_shop_type_one");
		app.click("apply_shop_next_btn");
		// The rejection dialog shows the reason. Confirming it fills the form with the returned
		// store name and class.
		assertTrue(app.texts().toString(), app.shows("审核拒绝提示") && app.shows("店铺介绍过于简单"));
		app.click("button1");
		assertTrue(app.texts().toString(), app.texts().contains("阿杰果园") && app.texts().contains("生鲜果蔬"));
		app.click("apply_shop_next_btn");
		// Next goes straight to step three without the logo toast, because the returned logo
		// counts as uploaded.
		assertEquals(ApplyShopStepThreeActivity.class, app.current().getClass());
		assertFalse(app.shows("请上传店铺LOGO"));
	}
}
