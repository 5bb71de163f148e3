/*
 * Opens brand and health venues from the home tab. Within a venue, the first class, then its first
 * brand, then that brand's goods are loaded one after another. The test follows the parameters of
 * each request in that chain and then pages the goods list to an empty second page. A last test
 * starts the health venue list by hand with a prepared extra and checks which venue it opens.
 */
package com.solratia.buyer.specilsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Broadcasts;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.bighealth.BigHealthListActivity;
import com.solratia.buyer.vo.ModuleFloorViewVo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Brand and health venues: a venue's classes, brands and goods, and the sale venues screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecilSaleListActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Broadcasts.reset runs before every test, so each starts from the same broadcast state.
	 */
	@Before
	public void freshBroadcasts() throws Exception {
		Broadcasts.reset();
	}

	@Test
	public void aBrandVenueGoesFromClassToBrandToGoodsAndPages() {
		app.launch(WelComeActivity.class);
		assertEquals(SpecilSaleActivity.class, app.click("tv_home_special_sale").getClass());
		assertTrue(app.texts().toString(), app.texts().contains("茗茶品牌馆") && app.texts().contains("热门推荐"));
		// Navigation item 1 opens venue 32, which leads to class 1022, then brand 503, then that
		// brand's first page of goods.
		assertEquals(SpecilSaleListActivity.class, app.item("gv_specilsale_navigation", 1).getClass());
		assertTrue(app.sent("oversea_list.do"), app.sent("oversea_list.do").contains("id=32"));
		assertTrue(app.sent("goodsBrand_list.do"), app.sent("goodsBrand_list.do").contains("gcId=1022"));
		assertTrue(app.sent("specialTypeGoods_list.do"), app.sent("specialTypeGoods_list.do").contains("gbId=503")
				&& app.sent("specialTypeGoods_list.do").contains("currentPage=1"));
		List<String> t = app.texts();
		assertTrue(t.toString(), t.contains("品牌联盟") && t.contains("茶叶") && t.contains("大益")
				&& t.contains("云南普洱熟茶 357g 七子饼"));
		// the brand has no second page
		app.server.reply("specialTypeGoods_list.do", "{\"returnCode\":\"1\",\"goodsVoList\":[]}");
		((PullToRefreshListView) app.view("global_ptr_listview")).setRefreshingFromEnd();
		// setRefreshingFromEnd starts a load from the bottom as a user's pull would. Settling lets
		// it send page 2, whose empty list toasts that there is no more data.
		app.settle();
		assertTrue(app.sent("specialTypeGoods_list.do"), app.sent("specialTypeGoods_list.do").contains("currentPage=2"));
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bigHealthOpensTheTappedVenue() {
		app.launch(WelComeActivity.class);
		app.click("tv_home_health");
		// The health grid's item 1 opens venue 42 as a SpecilSaleListActivity with two venues in
		// all.
		assertEquals(SpecilSaleListActivity.class, app.item("gv_bighealth_navigation", 1).getClass());
		assertTrue(app.sent("oversea_list.do"), app.sent("oversea_list.do").contains("id=42"));
		assertTrue(app.texts().toString(), app.texts().contains("大健康") && app.texts().contains("全部场馆2个"));
	}

	@Test
	public void theSaleVenuesScreenOpensOnTheVenueItIsGiven() {
		app.launch(WelComeActivity.class);
		// Builds two venues with ids 41 and 42, so the position 1 below must select 42.
		List<ModuleFloorViewVo> venues = new ArrayList<ModuleFloorViewVo>();
		for (int i = 0; i < 2; i++) {
			ModuleFloorViewVo venue = new ModuleFloorViewVo();
			venue.setId(41 + i);
			venue.setFloorname(i == 0 ? "营养滋补" : "健康零食");
			venues.add(venue);
		}
		HashMap<String, List<ModuleFloorViewVo>> map = new HashMap<String, List<ModuleFloorViewVo>>();
		// The list is wrapped in a HashMap under "arraylist", which serves both as the map key and
		// the extra name. HashMap is Serializable, so it can travel as an extra.
		map.put("arraylist", venues);
		Intent intent = new Intent(app.current(), BigHealthListActivity.class);
		intent.putExtra("arraylist", map);
		intent.putExtra("position", 1);
		app.current().startActivity(intent);
		assertEquals(BigHealthListActivity.class, app.settle().getClass());
		assertTrue(app.sent("oversea_list.do"), app.sent("oversea_list.do").contains("id=42"));
		List<String> t = app.texts();
		// The screen shows the venue count and the name of the venue it was given.
		assertTrue(t.toString(), t.contains("特卖场") && t.contains("全部场馆2个") && t.contains("健康零食"));
	}
}
