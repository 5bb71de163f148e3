/*
 * Drives the category screens through the AppDriver rule. From the welcome screen, a tap opens the
 * classification screen. Tapping a first-level row asks the backend for that row's second level,
 * and tapping a second-level cell opens the goods list, whose first-page request and rows are
 * checked.
 */
package com.solratia.buyer.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.GoodListActivity;
import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Categories from the home tab: first level, the second level of the tapped row, and its goods. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void aSecondLevelCategoryListsItsGoods() {
		app.launch(WelComeActivity.class);
		assertEquals(ClassifyActivity.class, app.click("iv_goodlist_back").getClass());
		List<String> t = app.texts();
		assertTrue(t.toString(), t.contains("生鲜水果") && t.contains("粮油茶饮") && t.contains("柑橘橙柚"));
		app.item("lv_classification_first", 1);
		// Row 1 must ask for the children of parentId=102. Its second level then replaces row 0's,
		// so 柑橘橙柚 must be gone.
		assertTrue(app.sent("goods_class_level2.do"), app.sent("goods_class_level2.do").contains("parentId=102"));
		assertTrue(app.texts().toString(), app.texts().contains("大米") && !app.texts().contains("柑橘橙柚"));
		assertEquals(GoodListActivity.class, app.item("gv_classification_second", 0).getClass());
		String list = app.sent("goods_list.do");
		// The goods list's first request pairs the tapped cell's gcId with page 1 and addTime
		// ordering.
		assertTrue(list, list.contains("gcId=1021") && list.contains("currentPage=1") && list.contains("orderBy=addTime"));
		assertTrue(app.texts().toString(), app.shows("赣南脐橙 5kg 中果 现摘现发") && app.shows("销量：3421"));
	}
}
