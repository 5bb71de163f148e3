package com.solratia.buyer.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		assertEquals(OverseasListActivity.class, app.item("gv_overseasshopping_navigation", 1).getClass());
		String list = "";
		for (String s : app.server.requests()) {
			if (s.contains("/oversea_list.do ")) {
				list = s;
			}
		}
		assertTrue(list, list.contains("id=22") && list.contains("startRow=0") && list.contains("countRows=20"));
		assertTrue(app.texts().toString(), app.shows("新西兰进口奇异果 12个装 单果约90g"));
		app.click("cb_overseaslist");
		assertTrue(app.popup() != null);
		assertTrue(app.texts().toString(), app.texts().contains("泰国馆"));
		app.back();
		assertTrue(app.texts().toString(), app.texts().contains("全部场馆3个"));
	}
}
