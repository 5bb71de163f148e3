/*
 * Tests the local-store pages reached from the home tab's O2O entry. The @Before leaves each test
 * signed in with that page open. From it the tests go to a category's store list, nearby stores,
 * the store search and a store's page. They check the sort, location and category parameters sent
 * to sort_Store.do, the search keyword, and where each tap leads. Replies are replaced mid-test to
 * reach the empty-list texts.
 */
package com.solratia.buyer.o2owealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.activity.StoreListActivity;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.store.StoreLocationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Local stores: the O2O page, a category's stores, stores nearby, the store search and a store's page. */
@RunWith(RobolectricTestRunner.class)
public class O2oStoresTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void openLocalStores() {
		Buyer.login(app);
		app.click("main_rb1");
		app.click("tv_home_o2owealth");
	}

	@Test
	public void theO2oPageShowsCategoriesAndHotStores() {
		assertTrue(app.texts().toString(), app.texts().contains("美食"));
		assertTrue(app.shows("地址：西湖区文三路88号"));
		// Only checks that the index request was sent at all.
		assertTrue(app.sent("O2O_CreationRich_index.do").length() > 0);
	}

	@Test
	public void aCategoryListsItsStoresSortedAsChosen() {
		app.item("gv_o2o_navigation", 0);
		assertEquals(O2oListActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("美食") && app.shows("1.2km"));
		// The default sort sends searchType=0 with the first category's moduleId=1, and the second
		// radio button switches to searchType=1.
		assertTrue(app.sent("sort_Store.do"), app.sent("sort_Store.do").contains("moduleId=1") && app.sent("sort_Store.do").contains("searchType=0"));
		app.click("o2o_list_rb2");
		assertTrue(app.sent("sort_Store.do"), app.sent("sort_Store.do").contains("searchType=1"));

		// The empty reply is set before the third sort is picked, so that tab's request comes back
		// empty and the no-store text shows.
		app.server.reply("sort_Store.do", "{\"returnCode\":\"1\",\"storeVoList\":[]}");
		app.click("o2o_list_rb3");
		assertTrue(app.texts().toString(), app.shows("没有相关店铺"));
	}

	@Test
	public void storesNearbyGoByTheLocationAndTheCategoryPopupSwitches() {
		app.click("head_right");
		assertTrue(app.texts().toString(), app.shows("附近店铺") && app.shows("1.2km"));
		String nearby = app.sent("sort_Store.do");
		// The nearby search sends the latitude with searchType=3 and no moduleId, unlike a
		// category's list.
		assertTrue(nearby, nearby.contains("latitude=22.5399") && nearby.contains("searchType=3"));
		assertFalse(nearby, nearby.contains("moduleId"));

		app.click("head_right");
		// The category grid lives in a popup window rather than the activity's layout, so it is
		// found through the popup's content view. Its second item view is built and clicked
		// itself, which switches the list to moduleId=2.
		GridView categories = (GridView) app.popup().getContentView().findViewById(com.solratia.buyer.R.id.gv_overseaslist_all);
		categories.getAdapter().getView(1, null, categories).performClick();
		app.settle();
		assertTrue(app.texts().toString(), app.texts().contains("茶饮"));
		assertTrue(app.sent("sort_Store.do"), app.sent("sort_Store.do").contains("moduleId=2"));
	}

	@Test
	public void theStoreSearchNeedsAWordAndListsWhatItFinds() {
		app.click("et_o2o_search");
		// Searching with an empty box is refused with a toast.
		app.click("tv_o2ostore_search");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		app.type("et_o2ostore_search", "鲜果");
		app.click("tv_o2ostore_search");
		assertEquals(StoreListActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.shows("杭州鲜果坊"));
		assertTrue(app.sent("O2O_search_store.do"), app.sent("O2O_search_store.do").contains("keyword=鲜果"));

		app.back();
		// The second search gets an empty stroVos list and must show the no-store text instead of
		// a list.
		app.server.reply("O2O_search_store.do", "{\"returnCode\":\"1\",\"stroVos\":[]}");
		app.click("et_o2o_search");
		app.type("et_o2ostore_search", "海鲜");
		app.click("tv_o2ostore_search");
		assertTrue(app.texts().toString(), app.shows("暂无相关店铺"));
	}

	@Test
	public void aStoreShowsItsGoodsItsMapAndItsContact() {
		app.item("gv_o2o_floor", 0);
		assertEquals(MyStoreActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.shows("本周访问：128") && app.shows("赣南脐橙"));
		assertTrue(app.sent("shore_share_list.do"), app.sent("shore_share_list.do").contains("storeId=801"));

		// With no QQ app installed, the contact button only shows a toast.
		app.click("my_store_contact");
		assertEquals("未找到QQ程序,请下载QQ程序", ShadowToast.getTextOfLatestToast());

		// The map fragment gets a down event and then an up event at its centre, both stamped with
		// the same uptime, and that tap opens StoreLocationActivity.
		View map = app.view("map_frag");
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		app.settle();
		assertEquals(StoreLocationActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.shows("店铺位置") && app.shows("纬度 30.274100"));

		app.back();
		// Back on the store page, the first goods tile opens the general goods page, which asks
		// goods_view.do for id 40101.
		app.item("global_in_scroll_gridview", 0);
		assertEquals(GoodDetailActivity.class, app.current().getClass());
		assertTrue(app.sent("goods_view.do"), app.sent("goods_view.do").contains("id=40101"));
	}
}
