/*
 * Follows the specialties screen from the home tab to its floors, its region lists, its region
 * chooser and its new goods. Each step checks the activity that a click returns, the request
 * parameters the server logged and the texts shown. The second test gives the floor request a
 * reply with no floors and checks that the chooser still opens.
 */
package com.solratia.buyer.specialty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.activity.NewGoodsActivity;
import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** China's specialties from the home tab: picks and floors, a floor's regions, the region chooser, new goods. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void floorsRegionsAndNewGoods() {
		app.launch(WelComeActivity.class);
		// click returns the activity showing after the click, which here must be
		// SpecialtyActivity.
		assertEquals(SpecialtyActivity.class, app.click("tv_home_specialty").getClass());
		List<String> t = app.texts();
		assertTrue(t.toString(), t.contains("中国特产") && t.contains("赣南脐橙 产地直发") && t.contains("江南特产")
				&& t.contains("西南特产"));

		// "More" on a floor title opens its region list and asks for the areas of floor 11.
		assertEquals(SpecialtyRegionListActivity.class, app.click("tv_floor_title_more").getClass());
		assertTrue(app.sent("specialty_area.do"), app.sent("specialty_area.do").contains("id=11"));
		assertTrue(app.texts().toString(), app.texts().contains("浙江") && app.shows("赣南脐橙 5kg 中果 现摘现发"));
		((ViewPager) app.view("vp_specialtyregionlist")).setCurrentItem(1);
		app.settle();
		assertTrue(app.sent("specialty_prov.do"), app.sent("specialty_prov.do").contains("id=1101"));
		app.click("head_left");

		assertEquals(SpecialtyRegionActivity.class, app.click("head_select").getClass());
		assertTrue(app.texts().toString(), app.texts().contains("所有西南特产") && app.texts().contains("云南"));
		// Picking a province in the chooser returns to a region list, this time for province 1102.
		app.tap("江西");
		assertEquals(SpecialtyRegionListActivity.class, app.settle().getClass());
		assertTrue(app.sent("specialty_prov.do"), app.sent("specialty_prov.do").contains("id=1102"));
		app.click("head_left");

		// New goods load from page 1, and prices show with two decimals.
		assertEquals(NewGoodsActivity.class, app.click("special_head_new_goods").getClass());
		assertTrue(app.sent("newgoods_list.do"), app.sent("newgoods_list.do").contains("currentPage=1"));
		t = app.texts();
		assertTrue(t.toString(), t.contains("新奇特") && t.contains("海南贵妃芒 3kg 香甜多汁") && t.contains("42.80"));
		// the last cell shows: the next page is asked for
		app.pull("global_ptr_gridview", false);
		// The pull asks for page 2, and row 0 opens the goods detail for goods 40103.
		assertTrue(app.sent("newgoods_list.do"), app.sent("newgoods_list.do").contains("currentPage=2"));
		assertEquals(GoodDetailActivity.class, app.item("global_ptr_gridview", 0).getClass());
		assertTrue(app.sent("goods_view.do"), app.sent("goods_view.do").contains("id=40103"));
	}

	@Test
	public void aRegionReplyWithoutFloorsKeepsTheRegionScreenOpen() {
		app.launch(WelComeActivity.class);
		app.click("tv_home_specialty");
		// This reply succeeds but has no floor list. The chooser must still open and stay on
		// screen.
		app.server.reply("specialty_floorInfo.do", "{\"returnCode\":\"1\",\"resultMsg\":\"成功\"}");
		assertEquals(SpecialtyRegionActivity.class, app.click("head_select").getClass());
	}
}
