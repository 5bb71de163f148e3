/*
 * Checks the personal centre's own-store entry for two accounts. Each account is chosen by writing
 * its phone number and password to shared preferences before the welcome screen launches. The
 * store owner reaches MyStoreActivity and then its detail page with phone, QQ and address. A
 * member without a store stays on MainUI and gets a toast.
 */
package com.solratia.buyer.my_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.MainUI;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A store's page and its details, reached from the personal centre's own-store entry. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Ends with the header's right button pressed, so each test starts with the personal menu
	 * open.
	 */
	private void loginAs(String phone) {
		SPUtils.setString(RuntimeEnvironment.getApplication(), "username", phone);
		SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		app.click("head_right");
	}

	@Test
	public void theOwnerSeesHisStoreAndItsDetails() {
		loginAs("13900139000");
		// The value app.click returns is compared by class, which names the screen the click led
		// to.
		assertEquals(MyStoreActivity.class, app.click("personal_pop_my_store").getClass());
		String list = "";
		// Every recorded request is scanned and the last shore_share_list.do one is kept. The
		// space after the path keeps longer paths that share the prefix from matching. If none
		// matches, list stays empty and the assertion fails with an empty message.
		for (String s : app.server.requests()) {
			if (s.contains("/shore_share_list.do ")) {
				list = s;
			}
		}
		assertTrue(list, list.contains("storeId=801") && list.contains("currentPage=1"));
		List<String> t = app.texts();
		assertTrue(t.toString(), t.contains("我的店铺") && t.contains("杭州鲜果坊") && t.contains("本周访问：128")
				&& t.contains("赣南脐橙 5kg 中果 现摘现发"));
		assertEquals(StoreDetailActivity.class, app.click("my_store_detail").getClass());
		t = app.texts();
		assertTrue(t.toString(), t.contains("电话：0571-88886666") && t.contains("QQ：800801801")
				&& t.contains("地址：浙江省杭州市西湖区文三路 88 号"));
	}

	@Test
	public void aMemberWithoutAStoreIsToldSo() {
		loginAs("13800138000");
		assertEquals(MainUI.class, app.click("personal_pop_my_store").getClass());
		assertEquals("未找到我的店铺，请确认是否已开通", ShadowToast.getTextOfLatestToast());
	}
}
