/*
 * Exercises the delivery-address list and editor reached from settings on the fourth main tab.
 * openAddresses logs in and taps through to the list, and commitShows taps the editor's commit and
 * checks the toast. The add test uses commitShows to walk the validation one missing field at a
 * time. Broadcasts.reset runs before each test, and one test replaces the list reply to start with
 * no addresses.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Broadcasts;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.vo.AddressVoList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The delivery addresses, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void freshBroadcasts() throws Exception {
		Broadcasts.reset();
	}

	/**
	 * Path to the address list: log in, the fourth bottom tab, its header-left button, then the
	 * address entry.
	 */
	private void openAddresses() {
		Buyer.login(app);
		app.click("main_rb4");
		app.click("head_left");
		app.click("sci_address");
	}

	/**
	 * Taps commit and checks the latest toast; the editor refuses one field at a time, so each
	 * call shows which check comes next.
	 */
	private void commitShows(String toast) {
		app.click("tv_editaddress_commit");
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAddressIsCheckedThenAddedWithItsPickedArea() {
		openAddresses();
		assertTrue(app.shows("林晓明"));
		app.click("tv_address_add");
		commitShows("请填写联系人");
		app.type("et_editaddress_contact", "林小红");
		commitShows("请填写联系方式");
		app.type("et_editaddress_phonenum", "1380013");
		commitShows("请选择地区");
		app.click("ll_editaddress_city");
		// The area picker reuses one list for each level: positions 3, 0 and 1 pick province, city
		// and district, which then show as one line.
		app.item("lv_address", 3);
		app.item("lv_address", 0);
		app.item("lv_address", 1);
		assertTrue(app.shows("浙江省 杭州市 西湖区"));
		commitShows("请填写详细地址");
		app.type("et_editaddress_detailaddress", "文一西路 1 号");
		// Every field is filled now, so the short phone number typed earlier is the last thing
		// refused.
		commitShows("请输入正确的手机号码");
		app.type("et_editaddress_phonenum", "13600136000");
		assertTrue(app.click("tv_editaddress_commit") instanceof AddressActivity);
		assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
		String save = app.sent("address_save.do");
		// The saved area is sent as a single areaId, along with the contact's name and mobile.
		assertTrue(save, save.contains("areaId=24") && save.contains("truename=林小红") && save.contains("mobile=13600136000"));
		ListView list = (ListView) app.view("lv_address_info");
		// The new address must be the last list row and carry the three area names it was saved
		// with.
		AddressVoList added = (AddressVoList) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
		assertEquals("林小红 浙江省 杭州市 西湖区", added.getTruename() + " " + added.getAreaname1() + " " + added.getAreaname2() + " " + added.getAreaname3());
	}

	@Test
	public void anAddressIsEditedThenDeleted() {
		openAddresses();
		app.click("address_info_edit");
		app.type("et_editaddress_contact", "林晓明先生");
		app.click("tv_editaddress_commit");
		assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
		// An edit saves through the same request as an add, carrying the row's id.
		assertTrue(app.sent("address_save.do").contains("id=5001"));
		assertTrue(app.shows("林晓明先生"));

		app.click("address_info_delete");
		// button1 is the positive button of the confirm dialog.
		app.click("button1");
		assertTrue(app.sent("address_del.do").contains("id=5001"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.shows("林晓明先生"));
	}

	@Test
	public void aBuyerWithNoAddressAddsHisFirst() {
		// The list reply has no address list at all, only a success code, and the screen must show
		// its empty text.
		app.server.reply("address_list.do", "{\"returnCode\":\"1\",\"resultMsg\":\"成功\"}");
		openAddresses();
		assertTrue(app.shows("暂无收货地址"));
		app.click("tv_address_add");
		app.type("et_editaddress_contact", "林小红");
		app.type("et_editaddress_phonenum", "13600136000");
		app.click("ll_editaddress_city");
		app.item("lv_address", 3);
		app.item("lv_address", 0);
		app.item("lv_address", 1);
		app.type("et_editaddress_detailaddress", "文一西路 1 号");
		assertTrue(app.click("tv_editaddress_commit") instanceof AddressActivity);
		assertTrue(app.shows("林小红"));
		assertFalse(app.shows("暂无收货地址"));
	}
}
