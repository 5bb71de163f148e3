/*
 * Checks the bonus wallet of a logged-in buyer, which setup opens as grid item 5 after clicking
 * the main_rb4 tab. Tests read the earnings tabs and open the three record lists, going back
 * between them. They walk the withdrawal form through each check in order until a request is sent.
 * One test clears the stored real name first, so the form asks for it instead.
 */
package com.solratia.buyer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bonus wallet (personal grid 5): earnings tabs, records and the withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void bonusWallet() {
		Buyer.login(app);
		app.click("main_rb4");
		app.item("centreGrid", 5);
	}

	@Test
	public void earningsTabsShowTheirRows() {
		assertTrue(app.texts().toString(), app.shows("可提现金额：￥300.00") && app.shows("王芳"));
		// The first page of earnings is requested from row 0.
		assertTrue(app.sent("my_vip_benefit.do"), app.sent("my_vip_benefit.do").contains("startRow=0&"));
		app.click("cash_recharge_award");
		assertTrue(app.texts().toString(), app.shows("张伟"));
		app.click("cash_bonus_award");
		assertTrue(app.texts().toString(), app.shows("杭州鲜果坊"));
	}

	@Test
	public void recordsOfSpendingIncomeAndWithdrawals() {
		app.click("cash_other_expenditure");
		assertTrue(app.texts().toString(), app.shows("购物抵扣"));
		// Back returns to the wallet so the next record button can be clicked.
		app.back();
		app.click("cash_other_income");
		assertTrue(app.texts().toString(), app.shows("推荐奖励"));
		app.back();
		app.click("cash_deposit_record");
		assertTrue(app.texts().toString(), app.shows("-100.00") && app.shows("提现成功"));
		assertTrue(app.shows("失败原因:账户信息有误"));
	}

	@Test
	public void withdrawalChecksTheFormThenSendsIt() {
		app.click("red_head_deposit_record");
		// 500 exceeds the 300.00 shown as withdrawable, so the amount is refused as soon as it is
		// typed.
		app.type("et_withdrawals_money", "500");
		assertEquals("您输入的金额有误，请重新输入", ShadowToast.getTextOfLatestToast());
		// Each commit below fails on the first field that is still wrong, in the order amount,
		// card, city, SMS code. The empty value from sent shows that no save request went out
		// before the code was given.
		app.click("bt_withdrawals_commit");
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		app.type("et_withdrawals_money", "100");
		// These two card numbers differ only in the last digit, and only the second passes the
		// card check.
		app.type("et_withdrawals_card", "6212261202001145");
		app.click("bt_withdrawals_commit");
		assertEquals("您输入的银行卡号有误", ShadowToast.getTextOfLatestToast());
		app.type("et_withdrawals_card", "6212261202001144");
		app.type("et_withdrawals_city", "");
		app.click("bt_withdrawals_commit");
		assertEquals("请填写开户城市", ShadowToast.getTextOfLatestToast());
		app.type("et_withdrawals_city", "杭州");
		app.click("bt_withdrawals_commit");
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("apply_deposit_save.do"));
		app.click("bt_withdrawals_getcode");
		assertEquals("短信已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
		app.type("et_withdrawals_messcode", "123456");
		app.click("tv_withdrawals_bankname");
		// The bank is picked from a list dialog, and its name then goes into the request as
		// bankName.
		app.item("select_bank_listview", 1);
		app.click("bt_withdrawals_commit");
		String save = app.sent("apply_deposit_save.do");
		assertTrue(save, save.contains("payType=unionpay&fee=100&cardId=6212261202001144&card_city=杭州&smsCode=123456"));
		assertTrue(save, save.contains("bankName=中国工商银行"));
		assertEquals("已提交审核！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutARealNameTheWithdrawalAsksForIt() {
		// Clearing the stored truename before opening the form makes it show the real-name prompt.
		// The prompt's positive button then opens RealNameActivity.
		SPUtils.setString(RuntimeEnvironment.getApplication(), "truename", "");
		app.click("red_head_deposit_record");
		assertTrue(app.texts().toString(), app.shows("您还没有填写真实姓名！"));
		app.click("button1");
		assertEquals("RealNameActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void anAmountStartedWithAPointIsKept() {
		app.click("red_head_deposit_record");
		app.type("et_withdrawals_money", ".");
		// Typing .5 after a lone point must keep the leading point in the field.
		app.type("et_withdrawals_money", ".5");
		assertTrue(app.texts().toString(), app.texts().contains(".5"));
	}
}
