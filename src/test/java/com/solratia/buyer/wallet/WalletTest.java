/*
 * Covers the gold wallet, the two recharge paths, the free watch and the draw-detail screen for a
 * logged-in buyer. Tests start from main_rb4 and open either grid item 7 or the recharge dialog
 * behind go_activation. The dialog's radio choice picks the gift-gold recharge or the balance
 * recharge. Payment tests check the request and the toast the flow ends with. One draw test
 * overrides the server's reply to get a draw that is not yet open.
 */
package com.solratia.buyer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The gold wallet, recharging and the free watch, from the personal centre of a returning user. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void loggedIn() {
		Buyer.login(app);
		app.click("main_rb4");
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void goldWalletShowsTotalAndEachRecordTab() {
		app.item("centreGrid", 7);
		assertTrue(app.texts().toString(), app.shows("860") && app.shows("不锈钢真空保温杯"));
		assertTrue(app.sent("my_gold_consumption.do"), app.sent("my_gold_consumption.do").contains("startRow=0&"));
		// The gold records are requested in pages of 20, starting from row 0.
		assertTrue(app.sent("my_gold_consumption.do").contains("countRows=20"));
		app.click("recharge_record_rb");
		assertTrue(app.texts().toString(), app.shows("200.00"));
		app.click("recharge_source_record");
		assertTrue(app.texts().toString(), app.shows("充值赠送"));
	}

	@Test
	public void walletRechargeOffersAnUpgradeToALevelZeroMember() {
		app.item("centreGrid", 7);
		app.click("red_head_more");
		app.click("store_popup_share");
		assertTrue(app.texts().toString(), app.shows("升级为超级联盟商家"));
	}

	@Test
	public void giftGoldRechargeChecksTheAmountThenPaysByAlipay() {
		app.click("go_activation");
		app.click("rb_dialog_recharge");
		app.click("button1");
		// The amount checks run in order: empty, zero, below 1, then a missing payment method. So
		// 0.5 passes the zero check but fails the minimum.
		app.click("bt_recharge_commit");
		assertEquals("请输入充值金额", toast());
		app.type("et_recharge_money", "0");
		app.click("bt_recharge_commit");
		assertEquals("充值金额不能为0", toast());
		app.type("et_recharge_money", "0.5");
		app.click("bt_recharge_commit");
		assertEquals("至少充值1元", toast());
		app.type("et_recharge_money", "50");
		app.click("bt_recharge_commit");
		assertEquals("请选择支付方式", toast());
		// No recharge request is made until both the amount and the method pass.
		assertEquals("", app.sent("userRecharge.do"));
		app.click("psv_recharge_alipay");
		app.click("bt_recharge_commit");
		// The request carries amount 50 with alipay, and the flow ends in the cancelled-payment
		// toast.
		assertTrue(app.sent("userRecharge.do"), app.sent("userRecharge.do").contains("amount=50&webbankpay=alipay"));
		assertEquals("支付已取消", toast());
	}

	@Test
	public void balanceRechargeByWeChatWithoutTheApp() {
		app.click("go_activation");
		app.click("rb_dialog_yue_recharge");
		app.type("et_recharge_money", "30");
		app.click("psv_recharge_wxpay");
		app.click("bt_recharge_commit");
		// The balance recharge goes to balance.do with Wxpay, then ends in the not-installed
		// toast.
		assertTrue(app.sent("balance.do"), app.sent("balance.do").contains("amount=30&webbankpay=Wxpay"));
		assertEquals("您的手机未安装微信！", toast());
	}

	@Test
	public void rechargeRecordsListThePayments() {
		app.click("go_activation");
		app.click("rb_dialog_recharge");
		app.click("button1");
		app.click("head_text");
		assertTrue(app.texts().toString(), app.shows("支付宝"));
	}

	@Test
	public void freeWatchOpensTheChosenWatch() {
		app.item("centreGrid", 7);
		app.click("angel_gold_watch");
		app.click("rb_dialog_male");
		// The last started intent must name the exchange detail screen with id 7001 and
		// watch_status 8000. A missing extra would show up as the 0 default.
		List<Intent> started = app.started();
		Intent last = started.get(started.size() - 1);
		assertEquals("com.solratia.buyer.exchange.ExchangeGoodsDetailActivity", last.getComponent().getClassName());
		assertEquals(7001L, last.getLongExtra("id", 0));
		assertEquals(8000, last.getIntExtra("watch_status", 0));
	}

	@Test
	public void drawDetailOfAnOpenDrawTellsTheWin() {
		app.open("AnnouncedActivity", "cooperation=揭晓结果");
		app.click("bt_announced_share");
		assertTrue(app.texts().toString(), app.shows("已经开奖") && app.shows("【1002】") && app.shows("已中奖"));
		app.click("bt_runningdetail_running");
		assertEquals("AnnounceResultActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void drawDetailOfADrawNotYetOpenWaits() {
		// Replaces the draw list reply with one buyer detail whose isOpen is false. The detail
		// must then show waiting rather than won or lost.
		app.server.reply("my_angel_exchang_list_ed.do", "{\"returnCode\":\"1\",\"buyerDetails\":[{\"id\":9002,"
				+ "\"userSelectNumber\":3,\"buyCounts\":1,\"isOpen\":false,\"cloudGoodsVo\":{\"id\":3002,\"goodsName\":\"毛巾礼盒\","
				+ "\"goodsNumber\":5,\"goodsCount\":50,\"buyerCodeCount\":20},\"buyCodesViewVos\":[{\"addTime\":1717200000000,"
				+ "\"buyCount\":1,\"selectNumber\":3,\"codes\":\"10000031,10000032,10000033\"}]}]}");
		app.open("AnnouncedActivity", "cooperation=揭晓结果");
		app.click("bt_announced_share");
		assertTrue(app.texts().toString(), app.shows("等待揭晓") && app.shows("毛巾礼盒"));
		assertTrue(app.texts().toString(), !app.shows("已中奖") && !app.shows("未中奖"));
	}
}
