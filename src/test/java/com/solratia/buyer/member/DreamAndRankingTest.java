/*
 * Exercises the dream fund, the dream partner application and the ranking screens, which the tests
 * open by class name. A @Before signs in through Buyer.login, so every test starts as the account
 * whose id 10086 appears in the requests. tapRow clicks a list row's own view, and pickMonthAgo
 * fills the history dialog with the first day of a month counted back from today. The history
 * tests hinge on that month: choosing the current month keeps the live screen on top, while an
 * earlier month opens a history screen and sends its year and month.
 */
package com.solratia.buyer.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Screens nothing opens: the dream fund, the dream partner application and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class DreamAndRankingTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void loggedIn() {
		Buyer.login(app);
	}

	/** Taps row n of a list whose rows carry their own click listener. */
	private void tapRow(String id, int n) {
		// The pull-to-refresh widget wraps a plain ListView, and the adapter lives on that inner
		// list.
		ListView list = ((PullToRefreshListView) app.view(id)).getRefreshableView();
		Adapter adapter = list.getAdapter();
		// When the list has headers or footers, its adapter is a HeaderViewListAdapter whose
		// positions also count the headers. Unwrapping it makes n index the data rows directly.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// The row is built fresh, with no recycled view, and clicked itself, because its listener
		// sits on the row view and not on the list's item click. app.settle() runs before anything
		// is checked.
		adapter.getView(n, null, list).performClick();
		app.settle();
	}

	/** Picks a month in the history dialog and commits it; months back from now. */
	private void pickMonthAgo(int monthsBack) {
		// Calendar.add also rolls the year back, so going one month back from the first month
		// gives the last month of the previous year. %<tm reuses the same Calendar argument as
		// %tY, so with monthsBack 1 and a current month of 03 the string ends in -02-01.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -monthsBack);
		app.date("dialog_ranking_date", String.format("%tY-%<tm-01", c));
		app.click("dialog_ranking_commit");
	}

	@Test
	public void dreamFundListsPartnersAndItsMenus() {
		app.open("DreamFundActivity");
		assertTrue(app.texts().toString(), app.shows("剩余名额：12") && app.shows("会员甲"));
		assertTrue(app.sent("promoteDreamList.do"), app.sent("promoteDreamList.do").contains("countRows=20"));
		app.click("red_head_more");
		app.click("dream_fund_pop_myfund");
		assertTrue(app.sent("promoteDreamFeeList.do"), app.sent("promoteDreamFeeList.do").contains("userId=10086"));
		assertTrue(app.texts().toString(), app.shows("500.00"));
		app.back();
		app.click("red_head_more");
		app.click("dream_fund_pop_rule");
		assertEquals("DreamFundRewardActivity", app.current().getClass().getSimpleName());
		app.back();
		app.click("red_head_more");
		app.click("dream_fund_pop_history");
		// The current month keeps DreamFundActivity on top instead of opening the history screen.
		pickMonthAgo(0);
		assertEquals("DreamFundActivity", app.current().getClass().getSimpleName());
		tapRow("global_ptr_listview", 0);
		assertEquals("PersonalPromotActivity", app.current().getClass().getSimpleName());
		// The tapped row's own user id, 10010, goes to the partner's promotion list, not the
		// signed-in 10086.
		assertTrue(app.sent("promoteDreamItemList.do"), app.sent("promoteDreamItemList.do").contains("userId=10010"));
	}

	@Test
	public void dreamFundHistoryOfAnotherMonth() {
		app.open("DreamFundActivity");
		app.click("red_head_more");
		app.click("dream_fund_pop_history");
		pickMonthAgo(1);
		// The expected month is recomputed the same way pickMonthAgo does it. Calendar months
		// start at 0, hence the +1 below, and the trailing & stops month=1 from matching month=10
		// to month=12.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		assertEquals("HistoryFundActivity", app.current().getClass().getSimpleName());
		String list = app.sent("promoteDreamList.do");
		assertTrue(list, list.contains("month=" + (c.get(Calendar.MONTH) + 1) + "&") && list.contains("year=" + c.get(Calendar.YEAR)));
	}

	@Test
	public void dreamPartnerApplicationWithACroppedImage() {
		app.open("PartnerActivity");
		app.click("bt_partner_apply");
		app.type("et_applypartner_phone", "13900005555");
		app.click("iv_partner_positive");
		// The picker dialog's second entry supplies the image, and the check below only requires
		// that the image view now holds a drawable.
		app.item("select_dialog_listview", 1);
		assertNotNull(((ImageView) app.view("iv_partner_positive")).getDrawable());
		app.click("bt_applypartner_commit");
		assertEquals("AuditActivity", app.current().getClass().getSimpleName());
		app.click("tv_audit_help");
		assertEquals("LoadLocalHtmlActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void rankingShowsMyRankAndOpensADetail() {
		app.open("RankingActivity");
		assertTrue(app.texts().toString(), app.shows("我的排名：2") && app.shows("会员甲") && app.shows("12800元"));
		tapRow("global_ptr_listview", 0);
		// Tapping the first ranking row shows that member's promotion counts, fetched with the
		// row's user id 10010.
		assertTrue(app.texts().toString(), app.shows("初级会员：4名"));
		assertTrue(app.sent("getPromoteItems.do"), app.sent("getPromoteItems.do").contains("userId=10010"));
	}

	@Test
	public void rankingMenus() {
		app.open("RankingActivity");
		app.click("red_head_more");
		app.click("tv_ranking_popup_reward");
		assertEquals("RankingRewardActivity", app.current().getClass().getSimpleName());
		app.back();
		app.click("red_head_more");
		app.click("tv_ranking_popup_myreward");
		assertTrue(app.sent("getPromoteHistory.do"), app.sent("getPromoteHistory.do").contains("userId=10086"));
		app.back();
		app.click("red_head_more");
		app.click("tv_ranking_popup_history");
		// The current month leaves RankingActivity on top. The menu is then opened again before
		// the second pick, a month back, which opens HistoryRankingActivity.
		pickMonthAgo(0);
		assertEquals("RankingActivity", app.current().getClass().getSimpleName());
		app.click("red_head_more");
		app.click("tv_ranking_popup_history");
		pickMonthAgo(1);
		assertEquals("HistoryRankingActivity", app.current().getClass().getSimpleName());
		assertTrue(app.texts().toString(), app.shows("3000元"));
		tapRow("global_ptr_listview", 0);
		assertEquals("RankingDetailActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void emptyRankingAndDreamFund() {
		// Both replies are set before either screen opens, so the first request each screen makes
		// already gets an empty list. The remaining-places count must still appear when there are
		// no partners.
		app.server.reply("getPromoteRank.do", "{\"returnCode\":\"1\",\"totalFee\":0,\"promoteVipRankViewVos\":[]}");
		app.server.reply("promoteDreamList.do", "{\"returnCode\":\"1\",\"totalFee\":0,\"remain\":20,\"promoteDreamViewVos\":[]}");
		app.open("RankingActivity");
		assertTrue(app.texts().toString(), app.shows("暂无排名数据"));
		app.open("DreamFundActivity");
		assertTrue(app.texts().toString(), app.shows("暂无合伙人") && app.shows("剩余名额：20"));
	}
}
