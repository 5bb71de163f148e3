/*
 * Drives the app under Robolectric through the city-agent and weekly-profit screens. It checks the
 * screen reached, the toast shown, the visible texts and the parameters of the requests sent. Each
 * test signs in through loggedIn, which stores a phone number and password in shared preferences
 * and then launches the welcome screen, so the number chosen decides the account: 13800138000 is
 * refused the city page and 13900139000 gets it. The AppDriver rule supplies clicks, text lookups
 * and the recorded requests, and app.server.reply swaps one endpoint's answer before the screen
 * that calls it opens.
 */
package com.solratia.buyer.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My city (for a city agent), the weekly profit and the week detail. */
@RunWith(RobolectricTestRunner.class)
public class CityAndProfitTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Credentials are written before the launch so they are already in preferences when the
	 * welcome screen starts.
	 */
	private void loggedIn(String phone) {
		SPUtils.setString(RuntimeEnvironment.getApplication(), "username", phone);
		SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		app.launch(WelComeActivity.class);
	}

	@Test
	public void myCityIsOnlyForCityAgents() {
		loggedIn("13800138000");
		app.click("main_rb4");
		app.click("head_right");
		app.click("personal_pop_setting");
		// The refusal only raises this toast and leaves the user on MainUI, which the next line
		// checks.
		assertEquals("你还不是城市代理商!", ShadowToast.getTextOfLatestToast());
		assertEquals("MainUI", app.current().getClass().getSimpleName());
	}

	@Test
	public void aCityAgentSeesShopsAndEarningTabs() {
		loggedIn("13900139000");
		app.click("main_rb4");
		app.click("head_right");
		app.click("personal_pop_setting");
		assertTrue(app.texts().toString(), app.shows("超级店铺：3家") && app.shows("2024年5月"));
		// Each tab asks record.do again with its own sum flag: this tab sends sum=1 and the
		// recharge-record tab sends sum=0. The trailing & stops a value such as sum=10 from
		// matching.
		app.click("consumption_detail_rb2");
		assertTrue(app.sent("record.do"), app.sent("record.do").contains("sum=1&"));
		assertTrue(app.texts().toString(), app.shows("139****1111") && app.shows("120.50"));
		app.click("recharge_record_rb2");
		assertTrue(app.sent("record.do"), app.sent("record.do").contains("sum=0&"));
		assertTrue(app.texts().toString(), app.shows("86.00"));
	}

	@Test
	public void weeklyProfitWithItsMonthTabRuleAndRecommendations() {
		loggedIn("13800138000");
		app.click("menu_fen_iv");
		assertTrue(app.texts().toString(), app.shows("35.60/盈利点") && app.shows("第23周"));
		app.click("moneyweek_month");
		assertTrue(app.texts().toString(), app.shows("512人") && app.shows("还没有相关数据"));
		app.click("money_quality");
		assertEquals("MoneyWeekRuleActivity", app.current().getClass().getSimpleName());
		app.back();
		app.click("red_head_deposit_record");
		assertTrue(app.texts().toString(), app.shows("会员甲"));
		assertTrue(app.sent("myrecommendation.do"), app.sent("myrecommendation.do").contains("startRow=0&"));
		// A pull with false asks for the next page, so startRow moves from 0 to 1. A pull with
		// true starts over at startRow=0, as the two checks show.
		app.pull("global_ptr_listview", false);
		assertTrue(app.sent("myrecommendation.do"), app.sent("myrecommendation.do").contains("startRow=1&"));
		app.pull("global_ptr_listview", true);
		assertTrue(app.sent("myrecommendation.do"), app.sent("myrecommendation.do").contains("startRow=0&"));
	}

	@Test
	public void aWeekWithNoProfitSharedYetStillShows() {
		loggedIn("13800138000");
		// An empty weekBenifits array checks that the expected dividend still renders when no week
		// has been shared yet.
		app.server.reply("queryBonusPoolss.do", "{\"returnCode\":\"1\",\"status\":1,\"theExpectedDividends\":35.60,\"weekBenifits\":[]}");
		app.click("menu_fen_iv");
		assertTrue(app.texts().toString(), app.shows("35.60/盈利点"));
	}

	@Test
	public void weekDetailAsksForItsPeriod() {
		loggedIn("13800138000");
		// The detail is opened directly, with its extras written as name=type:value, here two
		// longs of 23. The period extra must reach period.do as period=23.
		app.open("MoneyWeekDetailActivity", "num=long:23", "period=long:23");
		assertTrue(app.texts().toString(), app.shows("第23周共享") && app.shows("会员乙"));
		assertTrue(app.sent("period.do"), app.sent("period.do").contains("period=23&"));
	}
}
