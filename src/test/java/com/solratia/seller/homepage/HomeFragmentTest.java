/*
 * Checks the seller dashboard reached from the buyer app and provides openSellerHome, the log-in
 * path the seller tests start from. The checked figures are found by position, each number sitting
 * in the text list just before its label. Tile clicks are checked through the intents they start,
 * read back with lastStarted.
 */
package com.solratia.seller.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.seller.homepage.presenter.IHomePresenterCompl;
import com.solratia.seller.homepage.view.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The seller centre's dashboard, opened by the store owner from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/** Logs in as the owner of store 801 and opens 卖家中心. */
	public static void openSellerHome(AppDriver app) {
		// Starts from the welcome screen, switches to tab 4, logs in with the test account, then
		// enters the seller centre. Tests that script server replies do so before calling this.
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		app.type("et_login_phonenum", "13900139000");
		app.type("et_login_password", "123456");
		app.click("tv_login_login");
		app.click("go_apply_store");
	}

	/**
	 * Takes the newest started intent; if none was started, get(-1) throws.
	 */
	private Intent lastStarted() {
		List<Intent> started = app.started();
		return started.get(started.size() - 1);
	}

	@Test
	public void dashboardShowsTheStoreSummaryAndExitAsksFirst() throws Exception {
		openSellerHome(app);
		assertEquals("SellerMainUI", "com.solratia.seller.MainUI", app.current().getClass().getName());
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.contains("杭州鲜果坊") && texts.contains("信誉：128"));
		// Each figure comes just before its label, e.g. 5 before 今日订单. A missing label gives index
		// -1, and get(-2) throws.
		int today = texts.indexOf("今日订单");
		assertEquals(texts.toString(), "5", texts.get(today - 1));
		assertEquals(texts.toString(), "41", texts.get(texts.indexOf("一周成交量") - 1));
		assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("/seller_index.do"));

		app.click("home_head_avatar");
		assertTrue(app.texts().toString(), app.shows("从相册选择"));
		app.item("select_dialog_listview", 1);

		// The fragment is fetched before exiting so it can be fed data after its screen is gone;
		// the test passes if that call throws nothing.
		HomeFragment home = (HomeFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
				.findFragmentByTag(HomeFragment.class.getSimpleName());
		app.click("home_head_exit");
		assertTrue(app.shows("确定退出卖家中心吗？"));
		app.click("button1");
		assertEquals("com.solratia.buyer.activity.MainUI", app.current().getClass().getName());
		// a summary that comes after the owner has left is dropped
		new IHomePresenterCompl(home).onSuccess(new String(Files.readAllBytes(Paths.get("stubs/backend/seller/seller_index.do.json")), "UTF-8"));
	}

	@Test
	public void tilesOpenTheirOrderListsAndBottomTabsSwitch() {
		openSellerHome(app);
		app.click("main_home_obligations_num_root");
		// The unpaid tile passes order status 10; the default of -1 makes a missing extra fail the
		// check.
		assertEquals(10, lastStarted().getIntExtra("order_status_value", -1));
		app.back();
		app.click("main_home_order_refund_root");
		assertEquals("待退款", lastStarted().getStringExtra("title_name"));
		app.back();
		app.click("main_home_order_access_amount_root");
		assertEquals("本周订单", lastStarted().getStringExtra("title_name"));
		// The week tile is titled 本周订单 and passes order type 2.
		assertEquals(2, lastStarted().getIntExtra("order_type_value", -1));
		app.back();
		// Grid item 7 starts the brand management screen.
		app.item("main_home_grid_view", 7);
		assertTrue(lastStarted().getComponent().getClassName().endsWith("BrandManageActivity"));
		app.back();

		app.click("main_content_bottom_store");
		// The store tab replaces the dashboard, whose store name disappears until home is tapped
		// again.
		assertTrue(app.texts().toString(), app.texts().contains("店铺") && !app.shows("杭州鲜果坊"));
		app.click("main_content_bottom_home");
		assertTrue(app.shows("杭州鲜果坊"));
	}
}
