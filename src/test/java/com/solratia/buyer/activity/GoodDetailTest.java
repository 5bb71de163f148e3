/*
 * Follows one goods item, the first product on the home floor grid, through its detail, reviews,
 * spec sheet, cart, order and favourites. openOrangeDetail can store a username and password
 * before the welcome launch, and the logged-in tests need them. animationsEnd advances the main
 * looper so the spec sheet finishes closing. Some tests replace a backend reply on app.server
 * mid-flow. readStored loads the stored JSON for an API so a reply can be put back or edited.
 * Broadcasts.reset runs before each test.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.Broadcasts;
import com.solratia.buyer.o2owealth.O2oSuccessActivity;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A goods detail from the home tab: its info, reviews, specs and quantity into cart or order, and favourites. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void freshBroadcasts() throws Exception {
		Broadcasts.reset();
	}

	/**
	 * Saved credentials make the test logged in after the welcome launch; later requests then
	 * carry userId 10086.
	 */
	private void openOrangeDetail(boolean loggedIn) {
		if (loggedIn) {
			SPUtils.setString(RuntimeEnvironment.getApplication(), "username", "13800138000");
			SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		}
		app.launch(WelComeActivity.class);
		// The first home floor item must open a goods detail.
		assertEquals(GoodDetailActivity.class, app.item("gv_home_floor", 0).getClass());
	}

	/** Lets the sheet's closing animation run to its end. */
	private void animationsEnd() {
		// Ten 100 ms steps advance one full second of main-looper time before settling.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		app.settle();
	}

	@Test
	public void theDetailShowsTheGoodsItsTabsAndItsShareTitle() {
		openOrangeDetail(false);
		assertTrue(app.sent("goods_view.do"), app.sent("goods_view.do").contains("id=40101"));
		List<String> t = app.texts();
		// Each string must be one whole text on screen, not a substring.
		for (String s : new String[] {"赣南脐橙 5kg 中果 现摘现发", "49.90", "69.90", "50", "满99减10", "赠送比例20%", "使用比例10%", "包邮"}) {
			assertTrue(s + " in " + t, t.contains(s));
		}
		app.click("good_detail_rb2");
		// The detail tab loads the goods' HTML as data with a base URL, so the check reads the
		// loaded data rather than a URL.
		assertTrue(shadowOf((WebView) app.view("goods_img_detail")).getLastLoadDataWithBaseURL().data.contains("果园现摘"));
		app.click("good_detail_rb1");
		assertEquals(GoodShowActivity.class, app.click("ll_gooddetail_gooddetail").getClass());
		assertTrue(shadowOf((WebView) app.view("goods_img_detail")).getLastLoadDataWithBaseURL().data.contains("果园现摘"));
		app.back();
		app.click("head_right");
		// The header share tap leaves its title in ShareSDKUtils.shareTitle, and the detail stays
		// in front.
		assertEquals("杭州鲜果坊 49.90元 满99减10", ShareSDKUtils.shareTitle);
		assertEquals(GoodDetailActivity.class, app.current().getClass());
	}

	@Test
	public void reviewsShowCountsAndFilterByRating() {
		openOrangeDetail(false);
		assertEquals(GoodEvaluateActivity.class, app.click("ll_gooddetail_evaluate").getClass());
		// Reviews open on rating value 1; the next two filters ask for 0 and -1.
		assertTrue(app.sent("goods_evaluation_list.do"), app.sent("goods_evaluation_list.do").contains("goodsId=40101")
				&& app.sent("goods_evaluation_list.do").contains("evaluateBuyerVal=1"));
		List<String> t = app.texts();
		assertTrue(t.toString(), t.contains("好评 (3)") && t.contains("中评 (1)") && t.contains("(60%)")
				&& t.contains("果子很甜，水分足，包装完好。") && t.contains("商家回复：感谢亲的支持！"));
		app.click("rb_goodevaluate_evaluate2");
		assertTrue(app.sent("goods_evaluation_list.do").contains("evaluateBuyerVal=0"));
		assertTrue(app.texts().toString(), app.shows("味道一般") && !app.shows("果子很甜"));
		app.click("rb_goodevaluate_evaluate3");
		assertTrue(app.sent("goods_evaluation_list.do").contains("evaluateBuyerVal=-1"));
		assertTrue(app.texts().toString(), app.shows("物流太慢"));
		app.click("rb_goodevaluate_evaluate1");
		((com.handmark.pulltorefresh.library.PullToRefreshListView) app.view("lv_goodevaluate_evaluate")).setRefreshingFromEnd();
		app.settle();
		assertTrue(app.sent("goods_evaluation_list.do"), app.sent("goods_evaluation_list.do").contains("currentPage=2"));
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void specsAndQuantityGoIntoTheCartAndRaiseItsCount() {
		openOrangeDetail(true);
		// Logged in, the text 2 is on screen; after adding one item it reads 3.
		assertTrue(app.texts().toString(), app.texts().contains("2"));
		assertEquals(GoodTypeActivity.class, app.click("bt_gooddetail_putcart").getClass());
		app.click("tv_goodtype_buy");
		// Buying before any spec is picked is refused; then an empty quantity is refused.
		assertEquals("每种规格至少选择一种", ShadowToast.getTextOfLatestToast());
		app.tap("10kg");
		app.tap("75-80mm");
		app.type("tv_goodtype_number", "");
		app.click("tv_goodtype_buy");
		assertEquals("请输入正确的商品数量", ShadowToast.getTextOfLatestToast());
		app.type("tv_goodtype_number", "50");
		app.click("iv_goodtype_add");
		// After 50 is typed, the add button is refused for lack of stock.
		assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
		app.click("iv_goodtype_sub");
		app.type("tv_goodtype_number", "1");
		app.click("tv_goodtype_buy");
		String add = app.sent("add_goods_to_cart.do");
		// The chosen specs travel as one goodsProperty string of names and values joined by
		// colons.
		assertTrue(add, add.contains("goodsId=40101") && add.contains("userId=10086") && add.contains("goodsCount=1")
				&& add.contains("goodsProperty=:规格  :10kg:果径  :75-80mm"));
		assertEquals("已加入购物车!", ShadowToast.getTextOfLatestToast());
		// The sheet closes by animation, and the detail is in front again only after it ends.
		animationsEnd();
		assertEquals(GoodDetailActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("3"));
	}

	@Test
	public void buyNowOpensTheOrderAndInStoreOrderingSucceeds() {
		openOrangeDetail(true);
		app.click("bt_gooddetail_buy");
		app.tap("5kg");
		app.tap("70-75mm");
		// A returnCode of 0 with an empty message makes the app show the can't-buy-own-goods
		// toast; the stored reply is then put back so the same tap opens the order.
		app.server.reply("goods_buy.do", "{\"returnCode\":\"0\",\"resultMsg\":\"\"}");
		app.click("tv_goodtype_buy");
		assertEquals("不能购买自己的商品哦", ShadowToast.getTextOfLatestToast());
		app.server.reply("goods_buy.do", new String(readStored("goods_buy.do"), java.nio.charset.StandardCharsets.UTF_8));
		assertEquals(OrderInfoActivity.class, app.click("tv_goodtype_buy").getClass());
		assertTrue(app.sent("goods_buy.do"), app.sent("goods_buy.do").contains("goodsProperty=:规格  :5kg:果径  :70-75mm"));
		// Leaves the order and lets the sheet finish closing before it is opened again.
		app.back();
		animationsEnd();

		app.click("bt_gooddetail_buy");
		app.tap("5kg");
		app.tap("70-75mm");
		// In the buy sheet this button starts an in-store order, which first asks to confirm
		// sending contact details to the seller.
		app.click("tv_goodtype_putcart");
		assertTrue(app.texts().toString(), app.shows("您的姓名+手机将发送给商家"));
		assertEquals(O2oSuccessActivity.class, app.click("button1").getClass());
		assertTrue(app.sent("O2O_goods_buy_order.do"), app.sent("O2O_goods_buy_order.do").contains("goodsIds=40101")
				&& app.sent("O2O_goods_buy_order.do").contains("goodsCounts=1"));
	}

	@Test
	public void aLoggedOutBuyerIsSentToLogIn() {
		openOrangeDetail(false);
		// Logged out, favouriting toasts and opens login; buying from the spec sheet opens login
		// too.
		app.click("tv_gooddetail_collection");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, app.current().getClass());
		app.back();
		app.click("bt_gooddetail_putcart");
		app.tap("5kg");
		app.tap("70-75mm");
		assertEquals(LoginActivity.class, app.click("tv_goodtype_buy").getClass());
	}

	@Test
	public void aFavouriteIsAddedListedOnceAndRemoved() {
		openOrangeDetail(true);
		app.click("tv_gooddetail_collection");
		assertTrue(app.sent("add_goods_favorite.do"), app.sent("add_goods_favorite.do").contains("goodsId=40101")
				&& app.sent("add_goods_favorite.do").contains("userId=10086"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		app.back();
		app.click("main_rb4");
		app.click("go_myorders");
		assertEquals(CollectionActivity.class, app.click("orders_collection").getClass());
		List<String> t = app.texts();
		// Each favourite must appear exactly once in the list.
		assertEquals(t.toString(), 1, java.util.Collections.frequency(t, "赣南脐橙 5kg 中果 现摘现发"));
		assertEquals(t.toString(), 1, java.util.Collections.frequency(t, "云南普洱熟茶 357g 七子饼"));
		// the rows are bound again at the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		app.click("collection_cancel");
		// from now on the backend lists the two that are left; the screen asks again when its end shows
		app.server.reply("my_favorite_goods.do", new String(readStored("my_favorite_goods.do"), java.nio.charset.StandardCharsets.UTF_8)
				.replaceAll("\\{\"id\": 6001[^}]*\\},", ""));
		// Confirming deletes id 6001, so the first item disappears and the other still shows once.
		app.click("button1");
		assertTrue(app.sent("my_favorite_del.do"), app.sent("my_favorite_del.do").contains("ids=6001"));
		assertFalse(app.texts().toString(), app.shows("赣南脐橙"));
		assertEquals(app.texts().toString(), 1, java.util.Collections.frequency(app.texts(), "云南普洱熟茶 357g 七子饼"));
	}

	@Test
	public void noFavouritesSaysSo() {
		// An empty favoriteVoList with a success code must show the no-favourites text.
		app.server.reply("my_favorite_goods.do", "{\"returnCode\":\"1\",\"favoriteVoList\":[]}");
		Buyer.login(app);
		app.click("main_rb4");
		app.click("go_myorders");
		app.click("orders_collection");
		assertTrue(app.texts().toString(), app.shows("没有收藏商品"));
	}

	private static byte[] readStored(String api) {
		try {
			// Reads the stored JSON for the api name relative to the working directory; an
			// IOException is rethrown unchecked, so callers need no throws clause.
			return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/buyer/" + api + ".json"));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
