/*
 * Drives the Me tab's members list, the VIP upgrade and the city-agent application. Each test
 * starts signed in through Buyer.login with the Me tab selected. An upgrade goes from the
 * activation dialog to a form that takes a phone number, then to a pay screen. There a payment
 * method is picked and, for balance pay, a six-digit password typed into security_linear completes
 * it. The checks read the requests' level and payment fields, the toasts, and the levelAngel
 * preference, which has to stay 0 when a payment does not go through.
 */
package com.solratia.buyer.member;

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

/** Members and prospective users, the VIP upgrade and the city-agent application, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberUpgradeTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void loggedIn() {
		Buyer.login(app);
		app.click("main_rb4");
	}

	/**
	 * Robolectric's toast shadow keeps only the most recent text, so each check reads it right
	 * after the action that should raise it.
	 */
	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void membersTabsAndProspectiveUsers() {
		// The first grid entry opens the members screen, which pages from currentPage=1 for user
		// 10086.
		app.item("centreGrid", 0);
		assertTrue(app.texts().toString(), app.shows("会员甲") && app.shows("直接会员"));
		assertTrue(app.sent("share_user.do"), app.sent("share_user.do").contains("currentPage=1&userId=10086"));
		app.click("miv_member_second");
		assertTrue(app.texts().toString(), app.shows("会员丙") && !app.shows("会员甲"));
		app.click("head_text");
		assertTrue(app.texts().toString(), app.shows("王芳"));
		// Tapping this prospective user's control sends promotion id 90001 and reports the user as
		// already contacted.
		app.click("item_intent_user_5");
		assertTrue(app.sent("userPromotion.do"), app.sent("userPromotion.do").contains("promotionId=90001"));
		assertEquals("该用户已联系", toast());
	}

	@Test
	public void upgradeByBalanceMakesTheUserASupremeMember() {
		app.click("go_activation");
		app.click("rb_dialog_update");
		// Choosing this level sends level=7 at 20000.00, and paying from the balance sends
		// webbankpay=AGPay once the password is typed.
		app.click("activation_level2");
		app.type("et_activation_phonenum", "13800138000");
		app.click("activation_commit");
		assertTrue(app.texts().toString(), app.shows("20000.00"));
		app.click("psv_pay_balancepay");
		app.click("bt_pay_commit");
		assertTrue(app.texts().toString(), app.shows("￥20000"));
		app.type("security_linear", "123456");
		String up = app.sent("userUpGrade.do");
		assertTrue(up, up.contains("level=7&webbankpay=AGPay"));
		assertTrue(app.texts().toString(), app.shows("支付成功"));
		app.back();
		assertTrue(app.texts().toString(), app.shows("至尊会员"));
	}

	@Test
	public void upgradeRules() {
		app.click("go_apply_store");
		assertTrue(app.texts().toString(), app.shows("升级为联盟商家，拥有更多权益"));
		app.click("button1");
		// A seven-digit number is refused with a toast, and the full eleven-digit number then
		// passes.
		app.type("et_activation_phonenum", "1380013");
		app.click("activation_commit");
		assertEquals("请输入正确的手机号码", toast());
		app.type("et_activation_phonenum", "13800138000");
		app.click("activation_commit");
		// Reached through the store-upgrade dialog with no level picked, the upgrade goes out as
		// level=3 and costs 10000.00.
		assertTrue(app.texts().toString(), app.shows("10000.00"));
		// Committing without a payment method only raises a toast. Picking Alipay then sends
		// webbankpay=alipay, and its cancellation leaves levelAngel at 0.
		app.click("bt_pay_commit");
		assertEquals("请选择支付方式", toast());
		app.click("psv_recharge_alipay");
		app.click("bt_pay_commit");
		assertTrue(app.sent("userUpGrade.do"), app.sent("userUpGrade.do").contains("level=3&webbankpay=alipay"));
		assertEquals("支付已取消", toast());
		assertEquals(0, SPUtils.getInt(RuntimeEnvironment.getApplication(), "levelAngel"));
	}

	@Test
	public void cityAgentApplicationIsPaidByBalanceEvenAfterAnUpgradeScreen() {
		app.click("go_activation");
		app.click("rb_dialog_update");
		app.type("et_activation_phonenum", "13800138000");
		app.click("activation_commit");
		// Two backs abandon the upgrade's pay screen unpaid, showing that the agent application
		// still pays by balance afterwards.
		app.back();
		app.back();
		app.click("main_rb4");
		app.item("centreGrid", 12);
		app.click("apply_agent_button");
		assertEquals("请选择要代理的城市", toast());
		app.click("ll_apply_agent_city");
		// Entries 3 and then 0 of the address list give a province and then a city. The choice is
		// sent as citiRole=22, and the same 22 is the id that agencyPay.do pays against.
		app.item("lv_address", 3);
		app.item("lv_address", 0);
		assertTrue(app.texts().toString(), app.shows("浙江省 杭州市"));
		app.click("apply_agent_button");
		assertTrue(app.sent("agency.do"), app.sent("agency.do").contains("citiRole=22&"));
		assertTrue(app.texts().toString(), app.shows("30000.00"));
		app.click("bt_pay_commit");
		app.type("security_linear", "123456");
		String pay = app.sent("agencyPay.do");
		assertTrue(pay, pay.contains("id=22") && pay.contains("webbankpay=AGPay"));
		assertTrue(app.texts().toString(), app.shows("支付成功"));
	}

	@Test
	public void noMembersShowsTheEmptyText() {
		app.server.reply("share_user.do", "{\"returnCode\":\"1\",\"objsCount\":0,\"indirectCount\":0,\"superCount\":0,\"shareUserVoList\":[]}");
		app.item("centreGrid", 0);
		assertTrue(app.texts().toString(), app.shows("没有相关数据"));
	}

	@Test
	public void balanceTooLowForTheUpgrade() {
		// A prepayId of "0" from the upgrade call is answered with the low-balance toast on the
		// balance path, and levelAngel stays 0.
		app.server.reply("userUpGrade.do", "{\"returnCode\":\"1\",\"prepayId\":\"0\"}");
		app.click("go_activation");
		app.click("rb_dialog_update");
		app.type("et_activation_phonenum", "13800138000");
		app.click("activation_commit");
		app.click("psv_pay_balancepay");
		app.click("bt_pay_commit");
		app.type("security_linear", "123456");
		assertEquals("您的余额不足，请选择其他支付方式", toast());
		assertEquals(0, SPUtils.getInt(RuntimeEnvironment.getApplication(), "levelAngel"));
	}
}
