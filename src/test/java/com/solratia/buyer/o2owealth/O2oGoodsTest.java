/*
 * Covers the local-store goods page and ordering for collection in store, starting signed in
 * through Buyer.login. One path goes from the goods page through the spec chooser GoodTypeActivity
 * and a confirm dialog to O2oSuccessActivity. The other opens O2oGoodsTypeActivity directly with a
 * goods record and a stock of 2, so the quantity limit and a refused order can be reached. The
 * order requests are checked for the goods id, the count, the direct-buy flag and the buyer.
 */
package com.solratia.buyer.o2owealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;
import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.activity.GoodTypeActivity;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsViewVo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A local store's goods page and ordering it in the store. */
@RunWith(RobolectricTestRunner.class)
public class O2oGoodsTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void loggedIn() {
		Buyer.login(app);
	}

	@Test
	public void theGoodsPageShowsTheGoodsAndAddsThemToFavourites() {
		app.open("O2oGoodsDetailsActivity", "id=long:40101");
		assertTrue(app.texts().toString(), app.shows("到店自提送1斤") && app.texts().contains("3421")
				&& app.shows("销量：286"));
		assertTrue(app.sent("O2O_goods_view.do"), app.sent("O2O_goods_view.do").contains("id=40101"));
		app.click("tv_gooddetail_collection");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.sent("add_goods_favorite.do"), app.sent("add_goods_favorite.do").contains("goodsId=40101"));

		// Reopened with no id extra, the page cannot load the goods and says so in a toast.
		app.open("O2oGoodsDetailsActivity");
		assertEquals("商品信息获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderingInStoreFromTheGoodsPage() {
		app.open("O2oGoodsDetailsActivity", "id=long:40101");
		app.click("bt_o2o_gooddetail_putcart");
		assertEquals(GoodTypeActivity.class, app.current().getClass());
		app.click("tv_goodtype_putcart");
		assertEquals("每种规格至少选择一种", ShadowToast.getTextOfLatestToast());
		// A spec has to be chosen before the cart button goes on, otherwise the toast above
		// appears. The dialog then warns that the name and phone go to the merchant, and button1
		// confirms.
		app.tap("5kg");
		app.click("tv_goodtype_putcart");
		assertTrue(app.shows("您的姓名+手机将发送给商家"));
		app.click("button1");
		assertEquals(O2oSuccessActivity.class, app.current().getClass());
		assertTrue(app.shows("下单成功"));
		String order = app.sent("O2O_goods_buy_order.do");
		assertTrue(order, order.contains("goodsIds=40101") && order.contains("goodsCounts=1") && order.contains("directBuy=true"));
	}

	@Test
	public void orderingInStoreFromTheSpecPage() throws Exception {
		// The goods record is read from a JSON file on disk, decoded with Gson and passed as a
		// Serializable extra together with a stock count of 2.
		GoodsViewVo goods = new Gson().fromJson(new String(Files.readAllBytes(
				Paths.get("stubs/backend/buyer/O2O_goods_view.do.json")), StandardCharsets.UTF_8), GoodsViewVo.class);
		Bundle extras = new Bundle();
		extras.putSerializable("goodsviewvo", goods);
		extras.putInt("goodsInventory", 2);
		UIUtils.openActivity(app.current(), O2oGoodsTypeActivity.class, extras);
		app.settle();
		app.click("tv_o2ogoodtype_buy");
		assertEquals("每种规格至少选择一种", ShadowToast.getTextOfLatestToast());
		app.tap("5kg");
		// With a stock of 2, the second tap on add is refused with the low-stock toast, and the
		// final request shows the count held at goodsCounts=2.
		app.click("iv_o2ogoodtype_add");
		app.click("iv_o2ogoodtype_add");
		assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
		// A returnCode of "0" is answered with the own-goods toast and no success screen.
		// Switching the reply to "1" lets the same order through.
		app.server.reply("O2O_goods_buy_order.do", "{\"returnCode\":\"0\"}");
		app.click("tv_o2ogoodtype_buy");
		app.click("button1");
		assertEquals("不能购买自己的商品哦", ShadowToast.getTextOfLatestToast());

		app.server.reply("O2O_goods_buy_order.do", "{\"returnCode\":\"1\"}");
		app.click("tv_o2ogoodtype_buy");
		app.click("button1");
		assertEquals(O2oSuccessActivity.class, app.current().getClass());
		String order = app.sent("O2O_goods_buy_order.do");
		assertTrue(order, order.contains("goodsIds=40101") && order.contains("goodsCounts=2") && order.contains("userId=10086"));
	}
}
