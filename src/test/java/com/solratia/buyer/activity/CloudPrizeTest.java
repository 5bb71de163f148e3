/*
 * Covers the winning-record screen reached from my draws, whose tabs hold prizes to claim, to
 * receive and to share. winningRecord logs in and opens that screen. onTab switches tab and, given
 * an id, taps it in the page shown and returns the activity in front. Each test follows one prize
 * through its requests and checks that the handled row leaves the list.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.Broadcasts;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The prizes of won draws: claiming, receiving, the prize order and sharing a win. */
@RunWith(RobolectricTestRunner.class)
public class CloudPrizeTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void freshBroadcasts() throws Exception {
		Broadcasts.reset();
	}

	private void winningRecord() {
		Buyer.login(app);
		app.open("CooperationInfoActivity");
		app.click("cooperationinfo_winning_record");
	}

	/** Switches the tab and taps the view in the page shown. */
	private Activity onTab(String tab, String idName) {
		app.click(tab);
		// With a null id nothing is tapped and the current activity is returned, as the empty-tab
		// test needs.
		return idName == null ? app.current() : app.click(idName);
	}

	@Test
	public void claimingAPrizeSendsTheAddressAndDropsTheRow() {
		winningRecord();
		assertTrue(app.texts().toString(), app.shows("(第30002期)") && app.shows("点击领取"));
		// Claiming opens the accept screen, which fetches the prize by its open id.
		assertTrue(app.click("bt_announced_share") instanceof CloudAcceptPrizeActivity);
		assertTrue(app.sent("my_angel_exchang_win_prize.do").contains("openId=40002"));
		assertTrue(app.texts().toString(), app.shows("领奖信息") && app.shows("10.00") && app.shows("文三路"));
		app.click("accept_prize_btn");
		// Confirming with the dialog's positive button saves the claim with an address id and
		// returns to the record list, where the claimed draw is gone.
		assertTrue(app.click("button1") instanceof CloudWinningRecordActivity);
		String save = app.sent("my_angel_exchang_win_prize_save.do");
		assertTrue(save, save.contains("openId=40002") && save.contains("addressId=701"));
		assertFalse(app.texts().toString(), app.shows("(第30002期)"));
	}

	@Test
	public void aPrizeToReceiveShowsItsOrderAndIsConfirmed() throws Exception {
		winningRecord();
		// On the receive tab the detail button opens the prize order, fetched with the prize's
		// open id.
		onTab("winning_record_receipt", "announced_check_detail");
		assertTrue(app.current() instanceof CloudOrderDetailActivity);
		assertTrue(app.sent("my_angel_exchang_win_detail.do").contains("=40004"));
		assertTrue(app.texts().toString(), app.shows("领奖详情") && app.shows("￥10.00") && app.shows("(第30004期)"));
		// The left button shows the logistics; the right one confirms receipt after a dialog.
		app.click("order_details_left_btn");
		assertTrue(app.texts().toString(), app.shows("中通快递"));
		app.back();
		app.click("order_details_right_btn");
		assertTrue(app.click("button1") instanceof CloudWinningRecordActivity);
		assertTrue(app.sent("my_angel_exchang_send_save.do").contains("openId=40004"));

		assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.texts().toString(), app.shows("(第30004期)"));
		// After receipt the row is gone, and a row still waiting for shipment stays.
		assertTrue(app.texts().toString(), app.shows("等待发货"));
	}

	@Test
	public void anEmptyTabSaysSo() throws Exception {
		winningRecord();
		// The share tab's reply is swapped for an empty list before switching, so the tab loads
		// nothing and toasts that there are no records.
		app.server.reply("my_angel_exchang_win_wait_share.do", "{\"returnCode\":\"1\",\"cloudOpens\":[]}");
		onTab("winning_record_share", null);
		assertEquals("没有相关记录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingAWinNeedsWordsAndAPhotoAndSendsBoth() throws Exception {
		winningRecord();
		assertTrue(onTab("winning_record_share", "bt_announced_share") instanceof WinShareActivity);
		assertTrue(app.texts().toString(), app.shows("【1008】") && app.shows("3份"));
		// The share form checks the words first, then that at least one photo is present.
		app.click("bt_winshare_commit");
		assertEquals("请写下你的云购感受!", ShadowToast.getTextOfLatestToast());
		app.type("et_winshare_comment", "锅很好用");
		app.click("bt_winshare_commit");
		assertEquals("请至少上传一张图片！", ShadowToast.getTextOfLatestToast());

		app.click("iv_winshare_camera");
		app.item("select_dialog_listview", 1);
		// One photo fills only the first slot.
		assertTrue(app.view("rl_winshare_pic1").getVisibility() == View.VISIBLE);
		assertFalse(app.view("rl_winshare_pic2").getVisibility() == View.VISIBLE);
		assertTrue(app.click("bt_winshare_commit") instanceof CloudWinningRecordActivity);
		// Commit sends both the photo upload and the share save, whose imgIds lists 7001 next to
		// the open id and the typed words.
		assertTrue(app.sent("upload_cloud_evaluate.do").contains("shareimage1"));
		String save = app.sent("my_angel_exchang_share_save.do");
		assertTrue(save, save.contains("openId=40006") && save.contains("context=锅很好用") && save.contains("imgIds=7001"));
		assertFalse(app.texts().toString(), app.shows("(第30007期)"));
	}

	@Test
	public void aPhotoAfterADeleteFillsTheFreedSlot() {
		winningRecord();
		onTab("winning_record_share", "bt_announced_share");
		app.click("iv_winshare_camera");
		app.item("select_dialog_listview", 1);
		app.click("iv_winshare_camera");
		app.item("select_dialog_listview", 1);
		// Two photos fill slots 1 and 2; deleting the first and adding again must reuse the freed
		// slot, so both stay visible.
		app.click("iv_winshare_delete1");
		app.click("iv_winshare_camera");
		app.item("select_dialog_listview", 1);
		assertTrue(app.view("rl_winshare_pic1").getVisibility() == View.VISIBLE);
		assertTrue(app.view("rl_winshare_pic2").getVisibility() == View.VISIBLE);
	}
}
