/*
 * Checks the store's fund screens from grid item 4 of the seller home: earnings for store 801, the
 * withdrawal form, and the list of applications for user 10088. The withdrawal test runs one card
 * withdrawal through the amount, SMS code and card checks. It then returns to the form for an
 * Alipay withdrawal, which hides the city row and leaves bank and city out of the request.
 */
package com.solratia.seller.fund_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solratia.buyer.AppDriver;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The store's money: earnings, a withdrawal application, and the applications made. */
@RunWith(RobolectricTestRunner.class)
public class FundManageTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void earningsAndApplicationsAreListed() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 4);
		assertTrue(app.sent("seller_store_fee_detail.do").contains("storeId=801") && app.sent("seller_store_fee_detail.do").contains("currentPage=1"));
		assertTrue(app.texts().toString(), app.texts().contains("1280.50") && app.texts().contains("+139.80")
				&& app.texts().contains("已收货 已到账") && app.texts().contains("待发货"));
		app.click("fund_manage_rb3");
		assertTrue(app.sent("seller_apply_deposit_List.do").contains("userId=10088"));
		assertTrue(app.texts().toString(), app.texts().contains("状态：审核中") && app.texts().contains("开户银行：中国银行"));
	}

	@Test
	public void aWithdrawalIsCheckedAndSentByCardOrAlipay() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 4);
		app.click("fund_manage_rb2");
		assertTrue(app.texts().toString(), app.texts().contains("1280.50") && app.texts().contains("中国银行")
				&& app.texts().contains("杭州") && app.texts().contains("陈立峰"));
		app.type("et_withdrawals_money", "2000");
		// 2000 exceeds the 1280.50 balance, so it is refused and the field is emptied.
		assertEquals("您输入的金额有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) app.view("et_withdrawals_money")).getText().toString());
		app.click("bt_withdrawals_getcode");
		// The SMS code can be requested before a valid amount has been entered.
		assertTrue(app.sent("getpwd_sms.do").contains("username=13900139000"));
		assertEquals("短信已发送，请注意查收！", ShadowToast.getTextOfLatestToast());

		app.type("et_withdrawals_money", "500");
		app.click("bt_withdrawals_commit");
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		app.type("et_withdrawals_messcode", "246810");
		// This typed number fails the card check, so no save request is sent.
		app.type("et_withdrawals_card", "6222021202001234568");
		app.click("bt_withdrawals_commit");
		assertEquals("您输入的银行卡号有误", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("seller_apply_deposit_save.do"));
		// After choosing the card option, the request carries 6222021202001234567 rather than the
		// refused typed number. It also carries the bank, city and name shown on the form.
		app.click("psv_withdrawals_unionpay");
		app.click("bt_withdrawals_commit");
		String card = app.sent("seller_apply_deposit_save.do");
		for (String sent : new String[] {"fee=500", "cardId=6222021202001234567", "payType=unionpay", "card_city=杭州",
				"name=陈立峰", "smsCode=246810", "bankName=中国银行", "userId=10088"}) {
			assertTrue(sent + " in " + card, card.contains(sent));
		}
		assertEquals("已提交审核！请等待", ShadowToast.getTextOfLatestToast());

		// Clicking the withdrawal tab again returns to the form for the Alipay case.
		app.click("fund_manage_rb2");
		app.click("psv_withdrawals_alipay");
		assertFalse(app.view("ll_withdrawals_city_root").isShown());
		app.type("et_withdrawals_money", "500");
		app.type("et_withdrawals_card", "chenlf@mail.example");
		app.type("et_withdrawals_messcode", "246810");
		app.click("bt_withdrawals_commit");
		String alipay = app.sent("seller_apply_deposit_save.do");
		assertTrue(alipay, alipay.contains("payType=alipay") && alipay.contains("cardId=chenlf@mail.example")
				&& !alipay.contains("bankName") && !alipay.contains("card_city"));
	}

	@Test
	public void aWithdrawalAmountMayStartWithAPoint() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 4);
		app.click("fund_manage_rb2");
		app.type("et_withdrawals_money", ".");
		// A lone point typed first must not block .5, which the field keeps exactly as typed.
		app.type("et_withdrawals_money", ".5");
		assertEquals(".5", ((TextView) app.view("et_withdrawals_money")).getText().toString());
	}
}
