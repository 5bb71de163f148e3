/*
 * Tests overseas shopping from the home tab, started from the welcome screen without any login
 * step. The venue page lists venues and hot picks. A venue's page loads its goods by venue id
 * through oversea_list.do, 20 rows from row 0. The second test covers a venue whose goods request
 * was still outstanding when the user moved away; when the user returns, those goods must be asked
 * for again.
 */
package com.solratia.buyer.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Overseas shopping from the home tab: venues, hot picks, and a venue's goods. */
@RunWith(RobolectricTestRunner.class)
public class OverseasShoppingActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void aVenueListsItsGoodsAndAllVenues() {
		app.launch(WelComeActivity.class);
		assertEquals(OverseasShoppingActivity.class, app.click("tv_home_global").getClass());
		List<String> t = app.texts();
		assertTrue(t.toString(), t.contains("智利馆") && t.contains("新西兰馆") && t.contains("热门推荐")
				&& t.contains("智利进口车厘子 1kg JJ级"));
		// The grid's second venue opens OverseasListActivity, which asks oversea_list.do for id
		// 22.
		assertEquals(OverseasListActivity.class, app.item("gv_overseasshopping_navigation", 1).getClass());
		String list = "";
		// The last recorded oversea_list.do request wins, and the space after the path keeps other
		// endpoints out.
		for (String s : app.server.requests()) {
			if (s.contains("/oversea_list.do ")) {
				list = s;
			}
		}
		assertTrue(list, list.contains("id=22") && list.contains("startRow=0") && list.contains("countRows=20"));
		assertTrue(app.texts().toString(), app.shows("新西兰进口奇异果 12个装 单果约90g"));
		// The checkbox opens a popup listing every venue. Back closes it, and the header then
		// shows the venue count.
		app.click("cb_overseaslist");
		assertTrue(app.popup() != null);
		assertTrue(app.texts().toString(), app.texts().contains("泰国馆"));
		app.back();
		assertTrue(app.texts().toString(), app.texts().contains("全部场馆3个"));
	}

	@Test
	public void aVenueLeftBeforeItsGoodsCameLoadsThemOnReturn() {
		app.launch(WelComeActivity.class);
		app.click("tv_home_global");
		app.item("gv_overseasshopping_navigation", 1);
		ViewPager venues = (ViewPager) app.view("vp_overseaslist");
		// 智利馆 asks for its goods, and 新西兰馆 is chosen again before they come
		venues.setCurrentItem(0, false);
		venues.setCurrentItem(1, false);
		app.settle();
		// The count is taken after the quick swap, so exactly one more request, for id 21, must
		// come from returning to the first venue, whose goods then show.
		int asked = app.requests("oversea_list.do").size();
		venues.setCurrentItem(0, false);
		app.settle();
		assertEquals(asked + 1, app.requests("oversea_list.do").size());
		assertTrue(app.sent("oversea_list.do"), app.sent("oversea_list.do").contains("id=21"));
		assertTrue(app.texts().toString(), app.shows("智利进口车厘子 1kg JJ级"));
	}
}
