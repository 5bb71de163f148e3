package com.solratia.buyer.o2owealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The buyer's O2O orders: the list, cancelling one and its details. */
@RunWith(RobolectricTestRunner.class)
public class O2oOrdersTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void openO2oOrders() {
		SPUtils.setString(RuntimeEnvironment.getApplication(), "username", "13800138000");
		SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		app.click("go_myorders");
		app.click("orders_o2o_order");
	}

	private String sent(String api) {
		String last = "";
		for (String r : app.server.requests()) {
			if (r.contains("/" + api + " ")) {
				last = r;
			}
		}
		return last;
	}

	@Test
	public void theListShowsTheOrdersAndACancelledOneGoes() {
		assertEquals(O2oOrderActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("未激活") && app.shows("订单编号：2016081800001"));
		assertTrue(sent("buyer_order_status.do"), sent("buyer_order_status.do").contains("orderType=2000"));

		app.click("o2o_order_cancel");
		app.click("reason_rb1");
		app.click("reason_commit");
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		String cancel = sent("order_cancel.do");
		assertTrue(cancel, cancel.contains("id=90001") && cancel.contains("stateInfo=改买其他商品"));
		assertFalse(app.texts().toString(), app.shows("2016081800001"));
	}

	@Test
	public void anOrderShowsItsDetails() {
		app.click("o2o_order_check");
		assertEquals(O2oOrderDetailActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("待激活") && app.texts().contains("0571-88886666")
				&& app.shows("订单号：2016081800001"));
		assertTrue(sent("order_view.do"), sent("order_view.do").contains("id=90001"));
	}
}
