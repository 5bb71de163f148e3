/*
 * Walks the angel-gold draw screens: the hub with its draws, results and shares tabs, and the join
 * flow from detail through payment to success. It also covers the my-draws lists and a draw's
 * result page. Native graphics mode lets tab take a real screenshot, which draws the screen and
 * moves the pager to the chosen tab. Most tests log in with Buyer.login. The join-check test
 * starts logged out and later sets the login flag in shared preferences.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.R;
import com.solratia.buyer.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The angel gold draws: the hub, joining a draw, my draws and the draw results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CooperationTest {

	@Rule
	public final AppDriver app = new AppDriver();

	private void loggedIn() {
		Buyer.login(app);
	}

	/** A tab switch scrolls the pager: lets its animation run out and draws the screen, which moves the pager. */
	private Activity tab(String idName) throws Exception {
		app.click(idName);
		// One second of main-looper time lets the pager's scroll animation run out before the
		// screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Each call writes to a new temp file that is never read back.
		app.screenshot(File.createTempFile("tab", ".png"));
		return app.settle();
	}

	@Test
	public void theHubShowsTheDrawsResultsAndShares() throws Exception {
		loggedIn();
		app.open("CooperationBuyActivity");
		assertTrue(app.texts().toString(), app.shows("第30001期") && app.shows("价值 ￥2999.00") && app.shows("5天使金"));
		// The hub asks for draws priced below 1000.
		assertTrue(app.sent("angel_exchange.do"), app.sent("angel_exchange.do").contains("priceLessThan=1000"));
		tab("miv_cooperation_result");
		assertTrue(app.texts().toString(), app.shows("获奖者：林晓明") && app.shows("(第30002期)"));
		tab("miv_cooperation_share");
		assertTrue(app.texts().toString(), app.shows("手环收到了"));
		assertTrue(app.open("CooperationRuleActivity") instanceof CooperationRuleActivity);
		assertTrue(app.shows("互助兑规则"));
	}

	@Test
	public void joiningADrawSendsTheSharesAndTheVote() {
		loggedIn();
		app.open("CooperationBuyActivity");
		// The first row's start button opens that draw's detail, fetched by its id.
		assertTrue(app.click("bt_item_cooperation_start1") instanceof CooperationDetailActivity);
		assertTrue(app.sent("angel_exchange_detail.do").contains("id=30001"));
		app.type("et_cooperationdetail_number", "3");
		// 3 shares at the 5 per share listed on the hub cost 3 × 5 = 15.
		assertTrue(app.shows("15天使币"));
		assertTrue(app.click("tv_cooperationdetail_exchange") instanceof CooperationPayInfoActivity);
		assertTrue(app.sent("angel_exchange_pay.do").contains("buyCounts=3"));
		app.type("cooperation_pay_eidt_number", "2");
		app.click("cooperation_pay_btn");
		// The vote of 2 does not change the price: the confirmation still asks 15 for 3 shares.
		assertTrue(app.shows("确认支付15天使币?"));
		assertTrue(app.click("button1") instanceof CooperationSuccessActivity);
		String save = app.sent("angel_exchange_pay_save.do");
		// The save carries the draw id, the share count and the vote.
		assertTrue(save, save.contains("id=30001") && save.contains("buyCounts=3") && save.contains("inputNumber=2"));
		assertTrue(app.click("tv_cooperationsuccess_detail") instanceof AnnouncedActivity);
		assertTrue(app.shows("正在进行"));
	}

	@Test
	public void aSecondJoinPaysForTheCountShownAndHomeKeepsOneHub() {
		loggedIn();
		app.open("CooperationBuyActivity");
		app.click("bt_item_cooperation_start1");
		app.type("et_cooperationdetail_number", "3");
		app.click("tv_cooperationdetail_exchange");
		app.type("cooperation_pay_eidt_number", "2");
		app.click("cooperation_pay_btn");
		app.click("button1");
		// Home from the success screen returns to the hub.
		assertTrue(app.click("tv_cooperationsuccess_home") instanceof CooperationBuyActivity);

		app.click("bt_item_cooperation_start1");
		app.type("et_cooperationdetail_number", "4");
		// Opening the record and coming back must keep the typed 4, so both detail and payment
		// show 4 × 5 = 20.
		app.click("tv_cooperationdetail_record");
		app.back();
		assertTrue(app.texts().toString(), app.shows("20天使币"));
		assertTrue(app.click("tv_cooperationdetail_exchange") instanceof CooperationPayInfoActivity);
		assertTrue(app.texts().toString(), app.shows("20天使币"));
		assertTrue(app.sent("angel_exchange_pay.do").contains("buyCounts=4"));
		app.type("cooperation_pay_eidt_number", "2");
		app.click("cooperation_pay_btn");
		app.click("button1");
		app.click("tv_cooperationsuccess_home");
		// one hub: back from it leaves the draws
		assertTrue(app.back() instanceof MainUI);
	}

	@Test
	public void joiningChecksTheCountAndTheVote() {
		// Logged out: only the welcome screen is launched.
		app.launch(WelComeActivity.class);
		app.open("CooperationBuyActivity");
		app.click("bt_item_cooperation_start1");
		// A count of 50 is refused as soon as it is typed, before any tap.
		app.type("et_cooperationdetail_number", "50");
		assertEquals("输入数字有误,请重新输入！", ShadowToast.getTextOfLatestToast());
		app.type("et_cooperationdetail_number", "");
		app.click("tv_cooperationdetail_exchange");
		assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
		app.type("et_cooperationdetail_number", "3");
		// A valid count without a session leads to login.
		assertTrue(app.click("tv_cooperationdetail_exchange") instanceof LoginActivity);
		app.back();

		// Setting the login_status flag alone lets the detail move on to payment.
		SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "login_status", true);
		app.click("tv_cooperationdetail_exchange");
		app.type("cooperation_pay_eidt_number", "5");
		// The vote must lie between 0 and the share count, 3 here, so 5 is refused.
		assertEquals("请输入0到3的数字", ShadowToast.getTextOfLatestToast());
		app.type("cooperation_pay_eidt_number", "");
		app.click("cooperation_pay_btn");
		assertEquals("请投票", ShadowToast.getTextOfLatestToast());
		// No save request was sent during all the refusals.
		assertTrue(app.sent("angel_exchange_pay_save.do").isEmpty());
	}

	@Test
	public void myDrawsListRunningAndAnnouncedOnesWithTheirResult() {
		loggedIn();
		app.open("CooperationInfoActivity");
		// The summary counts 2 running draws and 1 announced.
		assertTrue(app.texts().toString(), app.shows("2期互助兑正在进行") && app.shows("最新揭晓1期"));
		app.click("cooperationinfo_to_be_running");
		assertTrue(app.texts().toString(), app.shows("本期已参与3人次") && app.shows("(第30001期)"));
		app.back();
		app.click("cooperationinfo_Announced");
		// Both status texts must be whole entries of the text list, not just substrings as shows
		// allows.
		assertTrue(app.texts().toString(), app.texts().contains("状态：已中奖") && app.texts().contains("状态：未中奖"));
		assertTrue(app.click("bt_announced_share") instanceof RunningDetailActivity);
		assertTrue(app.texts().toString(), app.shows("本期共投2票") && app.shows("【1002】") && app.shows("已中奖"));

		assertTrue(app.click("bt_runningdetail_running") instanceof AnnounceResultActivity);
		assertTrue(app.sent("angel_winning_results.do").contains("cloudGoodsId=30002"));
		assertTrue(app.texts().toString(), app.shows("获奖者：林晓明") && app.shows("幸运号码：1002") && app.shows("本期参与：12人次"));
		CharSequence winner = ((TextView) app.view("announce_result_username")).getText();
		// The winner's name must carry exactly one colour span between its start and the end of
		// the text.
		assertTrue("the winner's name keeps its colour", winner instanceof Spanned
				&& ((Spanned) winner).getSpans(winner.toString().indexOf("林晓明"), winner.length(), ForegroundColorSpan.class).length == 1);
		app.click("announce_result_check");
		assertTrue(app.texts().toString(), app.shows("1012"));
		app.back();
		app.click("announce_result_vote");
		assertTrue(app.texts().toString(), app.shows("投2票"));
		app.back();
		app.click("announce_result_record");
		assertTrue(app.sent("angel_result_allrecord.do").contains("cloudGoodsId=30002"));
		assertTrue(app.shows("参与了3人次"));
		app.back();
		app.click("announce_result_shareorder");
		assertTrue(app.sent("cloud_angel_exchang_share.do").contains("openId=40002"));
		assertTrue(app.shows("手环收到了"));
	}

	@Test
	public void aResultWithoutTheWinnersCodesSaysSo() {
		loggedIn();
		app.open("CooperationInfoActivity");
		app.click("cooperationinfo_Announced");
		// The third row of the list's refreshable view is reached directly so that row's own
		// button is pressed; settle then returns the activity in front.
		ListView list = ((PullToRefreshListView) app.current().findViewById(R.id.global_ptr_listview)).getRefreshableView();
		list.getChildAt(2).findViewById(R.id.bt_announced_share).performClick();
		assertTrue(app.settle() instanceof RunningDetailActivity);
		assertTrue(app.texts().toString(), app.shows("【2077】") && app.shows("未中奖"));
		app.click("bt_runningdetail_running");
		assertTrue(app.sent("angel_winning_results.do").contains("cloudGoodsId=30005"));
		// This draw's result lacks the winner's codes, so the result request is still sent and a
		// failure toast follows.
		assertEquals("中奖者兑换码获取失败", ShadowToast.getTextOfLatestToast());
	}
}
