/*
 * Works the store's freight templates from the second tab of dashboard grid item 6. The first test
 * deletes the listed template, adds a new one and edits it, each through
 * seller_transport_operation.do with operationType 3, 2 and 1. Toasts are reset after the delete
 * so the add's toasts are checked on their own. A second test lists a template whose rule list is
 * empty.
 */
package com.solratia.seller.logistics_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The store's freight templates: listing, adding, editing and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class FreightModelTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void templatesAreAddedEditedAndDeletedAndADeleteLeavesLaterAddsAlone() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 6);
		app.click("seller_logistics_rb2");
		// A template row shows its name, first weight, first fee and first piece.
		assertTrue(app.texts().toString(), app.texts().contains("同城快递") && app.texts().contains("首重：1kg")
				&& app.texts().contains("首费：￥8.00") && app.texts().contains("首件：1件"));

		app.click("item_seller_freight_model_delete");
		assertTrue(app.shows("是否要删除该模块？"));
		app.click("button1");
		// Delete sends operationType=3 with the template's id 901; once it succeeds the row is
		// gone.
		assertTrue(app.sent("seller_transport_operation.do").contains("operationType=3")
				&& app.sent("seller_transport_operation.do").contains("transportTemplateId=901"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.texts().contains("同城快递"));

		// Clearing the toast record means showedToast below only sees toasts raised from here on.
		ShadowToast.reset();
		app.click("freight_model_add");
		app.click("add_freight_model_btn");
		// An empty template name is refused before anything is sent.
		assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
		app.type("add_freight_model_name", "同城快递");
		app.click("add_freight_model_rb2");
		app.item("add_freight_model_array", 1);
		app.click("add_freight_model_transport_rb1");
		app.type("add_freight_model_default_unit", "1");
		app.type("add_freight_model_default_price", "8");
		app.type("add_freight_model_other_unit", "1");
		app.type("add_freight_model_other_price", "2");
		app.click("add_freight_model_btn");
		String add = app.sent("seller_transport_operation.do");
		// The add sends operationType=2 with the picked type, time and express options. Its rule
		// list is JSON, with city -1 named 全国 and the typed default price 8 arriving as trans_fee
		// 8.0.
		for (String sent : new String[] {"operationType=2", "storeId=801", "transName=同城快递", "transType=1", "transTime=48",
				"transExpress=1", "\"city_id\":\"-1\",\"city_name\":\"全国\"", "\"trans_fee\":8.0"}) {
			assertTrue(sent + " in " + add, add.contains(sent));
		}
		assertTrue(ShadowToast.showedToast("新增成功"));
		// The delete's success toast does not come back after the add.
		assertFalse(ShadowToast.showedToast("删除成功"));
		// The list reloads with the new template beside 大件平邮.
		assertTrue(app.texts().toString(), app.texts().contains("同城快递") && app.texts().contains("大件平邮"));

		app.click("item_seller_freight_model_edit");
		// Edit opens the same form titled 编辑模块, filled with the fee 8.0.
		assertTrue(app.texts().contains("编辑模块") && app.texts().contains("8.0"));
		app.click("add_freight_model_btn");
		// Saving the edit sends operationType=1 with id 901.
		assertTrue(app.sent("seller_transport_operation.do").contains("operationType=1")
				&& app.sent("seller_transport_operation.do").contains("transportTemplateId=901"));
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTemplateWithoutRulesIsListedByNameAlone() {
		// A template with an empty transInfo array still shows its name.
		app.server.reply("seller_transport_list.do", "{\"returnCode\":\"1\",\"transportTemplateList\":[{\"transportTemplateId\":903,"
				+ "\"transName\":\"自提\",\"transType\":0,\"transInfo\":[]}]}");
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 6);
		app.click("seller_logistics_rb2");
		assertTrue(app.texts().toString(), app.texts().contains("自提"));
	}
}
