/*
 * Follows four ways into shopping from the main screen, checking which screen each opens and which
 * request it sends. Broadcasts are reset before every test. List rows get a frame of main-looper
 * time before their texts are read. The today's-sale test edits the index.do reply read from
 * stubs/backend so that the sale screen is switched on, then drives its countdown with looper
 * time.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.Broadcasts;
import com.solratia.buyer.activity.today.TodayOnSaleActivity;
import com.solratia.buyer.exchange.ExchangeGoodsDetailActivity;
import com.solratia.buyer.my_store.MyStoreActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/** Entries into shopping from the main screen: referral shops, the gift area, today's sale and shared links. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingEntriesTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Runs before each test, so broadcast state left by an earlier test cannot affect this one.
	 */
	@Before
	public void freshBroadcasts() throws Exception {
		Broadcasts.reset();
	}

	/** Rows of a list are laid out at the next frame. */
	private void frame() {
		// Advances the main looper's clock by 100 ms so posted layout and list work can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * The third centre-grid item opens ShopsActivity with the direct shops, whose texts include
	 * the counts 2, 1 and 0. The second- and third-level tabs each send their own endpoint with
	 * userId. The second replaces the list, and the third shows the empty message.
	 */
	@Test
	public void referralShopsListEachLevel() {
		Buyer.login(app);
		app.click("main_rb4");
		assertEquals(ShopsActivity.class, app.item("centreGrid", 2).getClass());
		assertTrue(app.sent("share_store.do"), app.sent("share_store.do").contains("userId=10086"));
		frame();
		List<String> t = app.texts();
		assertTrue(t.toString(), t.contains("杭州鲜果坊(生鲜水果)") && t.contains("2") && t.contains("1") && t.contains("0"));
		app.click("miv_shops_second");
		frame();
		assertTrue(app.sent("indirect_share_store.do"), app.sent("indirect_share_store.do").contains("userId=10086"));
		assertTrue(app.texts().toString(), app.shows("五常米仓(粮油)") && !app.shows("杭州鲜果坊"));
		app.click("miv_shops_third");
		assertTrue(app.sent("super_share_store.do"), app.sent("super_share_store.do").contains("userId=10086"));
		assertTrue(app.texts().toString(), app.shows("还没有店铺开张"));
	}

	@Test
	public void theGiftAreaOpensAGift() {
		app.launch(WelComeActivity.class);
		assertEquals(GiftAreaActivity.class, app.click("tv_home_redhall").getClass());
		assertTrue(app.texts().toString(), app.shows("不锈钢真空保温杯 500ml") && app.shows("320天使金"));
		assertEquals(ExchangeGoodsDetailActivity.class, app.item("global_ptr_gridview", 1).getClass());
		assertTrue(app.sent("exchange_goods_view.do"), app.sent("exchange_goods_view.do").contains("id=50302"));
	}

	@Test
	public void todaysSaleShowsOnceCountsDownAndOpensItsGoods() throws Exception {
		// The stored reply has display 0. Replacing it with display 1 plus a goods id and photo
		// makes the launch open TodayOnSaleActivity.
		String index = new String(Files.readAllBytes(Paths.get("stubs/backend/buyer/index.do.json")), StandardCharsets.UTF_8)
				.replace("\"display\": 0", "\"display\": 1, \"goodsId\": 40101, \"photo_url\": \"upload/goods/201608/navel_orange.jpg\"");
		app.server.reply("index.do", index);
		assertEquals(TodayOnSaleActivity.class, app.launch(WelComeActivity.class).getClass());
		assertTrue(app.texts().toString(), app.texts().contains("今日上架：3"));
		// One second lowers the counter from 3 to 2, and five more seconds take it past zero, so
		// the screen closes back to MainUI.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(app.texts().toString(), app.texts().contains("今日上架：2"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainUI.class, app.settle().getClass());

		// a pull-down reload does not show it again
		((com.handmark.pulltorefresh.library.PullToRefreshScrollView) app.view("home_pulltorefresh_scrollview")).setRefreshing();
		assertEquals(MainUI.class, app.settle().getClass());

		// Opened directly with the goods id and picture extras, the picture opens goods 40101, and
		// the jump button instead returns to MainUI.
		app.open("TodayOnSaleActivity", "today_onsale_good_id=long:40101", "today_onsale_good_pic=upload/goods/201608/navel_orange.jpg");
		assertEquals(GoodDetailActivity.class, app.click("today_onsale_good_pic").getClass());
		assertTrue(app.sent("goods_view.do"), app.sent("goods_view.do").contains("id=40101"));
		app.back();
		app.open("TodayOnSaleActivity", "today_onsale_good_id=long:40101", "today_onsale_good_pic=upload/goods/201608/navel_orange.jpg");
		assertEquals(MainUI.class, app.click("today_onsale_jump").getClass());
	}

	@Test
	public void sharedLinksOnTheClipboardOpenTheGoodsOrTheStore() {
		app.launch(WelComeActivity.class);
		assertEquals(GoodDetailActivity.class, app.clip("solratiaGood://40103,赣南脐橙").getClass());
		assertTrue(app.sent("goods_view.do"), app.sent("goods_view.do").contains("id=40103"));
		app.back();
		assertEquals(MyStoreActivity.class, app.clip("solratiaShop://801").getClass());
		assertTrue(app.sent("shore_share_list.do"), app.sent("shore_share_list.do").contains("storeId=801"));
		assertTrue(app.texts().toString(), app.shows("杭州鲜果坊"));
	}

	/**
	 * Text after the store number opens no store and MainUI stays current. The plain link still
	 * opening the store afterwards shows that the malformed one did not break the app.
	 */
	@Test
	public void aShopLinkWithTextAfterItsNumberLeavesTheAppRunning() {
		app.launch(WelComeActivity.class);
		assertEquals(MainUI.class, app.clip("solratiaShop://801 杭州鲜果坊").getClass());
		assertEquals(MyStoreActivity.class, app.clip("solratiaShop://801").getClass());
	}
}
