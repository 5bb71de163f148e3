/*
 * Drives the buyer app through Robolectric from the welcome screen into goods browsing. The
 * AppDriver rule clicks, types and reads screens, and its server records requests and serves
 * canned replies. Each test checks both sides of an action. One side is the request the action
 * sent, which lastRequest finds. The other is the text or screen that the reply produced. Tests
 * that override a reply call server.reply before the screen that asks for it.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.solratia.buyer.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** From the home tab to goods: a floor's list, the search screen and its history, the goods list's sorts and pages. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

	/**
	 * A fresh AppDriver is made for each test, and JUnit applies the rule around each test method.
	 */
	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Scans the recorded requests from newest to oldest and returns the first one that starts with
	 * the app's host prefix, so it gives the request of the latest action. The loop has no lower
	 * bound. With no match the index reaches -1 and get throws, so the test fails instead of
	 * getting null. Each assertion below calls it again and rescans the list every time.
	 */
	private String lastRequest() {
		List<String> r = app.server.requests();
		for (int i = r.size() - 1; ; i--) {
			if (r.get(i).startsWith("app.shop.example")) {
				return r.get(i);
			}
		}
	}

	@Test
	public void aFloorsMoreOpensItsGoodsList() {
		app.launch(WelComeActivity.class);
		assertEquals(HomeFloorListActivity.class, app.click("tv_floor_title_more").getClass());
		// A floor's more link asks for the preference list with status=60. Passing the request as
		// the message prints it if the check fails.
		assertTrue(lastRequest(), lastRequest().contains("/goods_preference_list.do") && lastRequest().contains("status=60"));
		assertTrue(app.texts().toString(), app.shows("生鲜水果") && app.shows("赣南脐橙 5kg 中果 现摘现发"));
		// Tapping grid row 0 opens the first goods' detail, and its request carries id=40101.
		assertEquals(GoodDetailActivity.class, app.item("global_ptr_gridview", 0).getClass());
		assertTrue(lastRequest(), lastRequest().contains("id=40101"));
	}

	@Test
	public void aFloorWithNoGoodsSaysSo() {
		// Overriding the reply before launch makes the floor list come back successful but empty,
		// so the no-data text must show instead of rows.
		app.server.reply("goods_preference_list.do", "{\"returnCode\":\"1\",\"goodsVoList\":[]}");
		app.launch(WelComeActivity.class);
		app.click("tv_floor_title_more");
		assertTrue(app.texts().toString(), app.shows("没有相关数据"));
	}

	@Test
	public void searchesKeepTheirKeywordsNewestFirstOnce() {
		app.launch(WelComeActivity.class);
		app.click("et_goodlist_search");
		// Searching with the field still empty only gives a toast and opens nothing.
		app.click("tv_search_search");
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		// The same keyword is searched twice with another in between, so the history must keep a
		// single row for it.
		for (String word : new String[] {"脐橙", "大米", "脐橙"}) {
			app.type("et_search_search", word);
			assertEquals(GoodListActivity.class, app.click("tv_search_search").getClass());
			assertTrue(lastRequest(), lastRequest().contains("keyword=" + word));
			// Back returns to the search screen, where the history is read after the loop.
			app.back();
		}
		List<String> texts = app.texts();
		// The second keyword sits at the index just before the repeated one. lastIndexOf equal to
		// indexOf shows that the repeated keyword appears only once.
		assertEquals(texts.toString(), texts.indexOf("脐橙") - 1, texts.indexOf("大米"));
		assertEquals(texts.lastIndexOf("脐橙"), texts.indexOf("脐橙"));

		// Tapping history row 1 copies that keyword into the search field rather than searching.
		app.item("slv_search_history", 1);
		assertEquals("脐橙", ((android.widget.TextView) app.view("et_search_search")).getText().toString());
		// performClick is called on the view directly, not through app.click, so settle is called
		// by hand before the texts are read. The assertion shows the second keyword's row is gone.
		app.view("iv_item_history_delete").performClick();
		app.settle();
		assertFalse(app.texts().toString(), app.texts().contains("大米"));
		// After the clear button, exactly one occurrence of the repeated keyword is left on
		// screen, so no history row keeps it.
		app.click("tv_search_clear");
		assertEquals(app.texts().toString(), 1, java.util.Collections.frequency(app.texts(), "脐橙"));
	}

	@Test
	public void theGoodsListSortsSwitchesAndPages() {
		app.launch(WelComeActivity.class);
		app.click("et_goodlist_search");
		app.type("et_search_search", "脐橙");
		app.click("tv_search_search");
		// A new search starts sorted by addTime on page 1.
		assertTrue(lastRequest(), lastRequest().contains("sortName=addTime") && lastRequest().contains("curSearchPage=1"));
		assertTrue(app.texts().toString(), app.shows("赣南脐橙 5kg 中果 现摘现发") && app.shows("销量：3421"));
		app.click("rb_goodlist_salenum");
		assertTrue(lastRequest(), lastRequest().contains("sortName=goodsSalenum"));
		// Price sorting toggles: the first click asks for ascending order, the second for
		// descending.
		app.click("rl_goodlist_price");
		assertTrue(lastRequest(), lastRequest().contains("sortName=goodsPrice") && lastRequest().contains("orderType=asc"));
		app.click("rl_goodlist_price");
		assertTrue(lastRequest(), lastRequest().contains("orderType=desc"));

		// Pulling with false asks for the next page, so curSearchPage goes from 1 to 2.
		app.pull("goodlist_ptr_scrollview", false);
		assertTrue(lastRequest(), lastRequest().contains("curSearchPage=2"));

		// The switch swaps the list for the grid, and grid row 1 opens the second goods, id=40102.
		app.click("goodlist_show");
		assertTrue(app.view("gv_goodlist").isShown() && !app.view("lv_goodlist").isShown());
		assertEquals(GoodDetailActivity.class, app.item("gv_goodlist", 1).getClass());
		assertTrue(lastRequest(), lastRequest().contains("id=40102"));
	}

	@Test
	public void aSearchThatFindsNothingSaysSo() {
		// A success code with an empty goodsVoList must show the no-goods text.
		app.server.reply("search.do", "{\"returnCode\":\"1\",\"goodsVoList\":[]}");
		app.launch(WelComeActivity.class);
		app.click("et_goodlist_search");
		app.type("et_search_search", "大米");
		app.click("tv_search_search");
		assertTrue(app.texts().toString(), app.shows("暂无相关商品"));
	}

	@Test
	public void storesAreSearchedByKeywordAndOpenTheirPage() {
		app.launch(WelComeActivity.class);
		app.click("et_goodlist_search");
		// The type popup switches the search target to stores, so the same search button opens the
		// store list through search_store.do.
		app.click("tv_search_type");
		app.click("search_popup_store");
		app.type("et_search_search", "鲜果");
		assertEquals(StoreListActivity.class, app.click("tv_search_search").getClass());
		assertTrue(lastRequest(), lastRequest().contains("/search_store.do") && lastRequest().contains("keyword=鲜果"));
		assertTrue(app.texts().toString(), app.shows("杭州鲜果坊") && app.shows("地址：浙江省杭州市西湖区文三路 88 号"));
		((android.widget.ListView) app.view("lv_store_list")).getChildAt(0).performClick();
		// settle returns the screen in front after the row's click. The store page asks
		// shore_share_list.do for the tapped store, id 801.
		assertEquals(com.solratia.buyer.my_store.MyStoreActivity.class, app.settle().getClass());
		assertTrue(lastRequest(), lastRequest().contains("/shore_share_list.do") && lastRequest().contains("storeId=801"));

		// The empty store reply is set first. The two backs then leave the store page and the
		// store list, so the search runs again against that reply.
		app.server.reply("search_store.do", "{\"returnCode\":\"1\",\"stroVos\":[]}");
		app.back();
		app.back();
		app.type("et_search_search", "茶");
		app.click("tv_search_search");
		assertTrue(app.texts().toString(), app.shows("暂无相关店铺"));
	}
}
