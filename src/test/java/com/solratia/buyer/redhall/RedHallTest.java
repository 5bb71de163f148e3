/*
 * Drives the red packet hall from the home tab. hall() stores credentials or leaves them out, then
 * opens the hall. push() hands a custom message straight to CustomJPushReceiver and then settles.
 * Each test then checks screen texts, toasts and the requests in the server log. In these fixtures
 * the logged-in buyer is user 10086 with 500 gold available. The hall list starts with three
 * packets: row 0 is packet 60001, which can still be grabbed, and row 1 is packet 60002, which is
 * used up.
 */
package com.solratia.buyer.redhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Broadcasts;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.receiver.CustomJPushReceiver;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.vo.RedPackgeVo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The red packet hall (text measured as a phone does, so that chat rows fit under the packet strip): grabbing and sending packets, the hall chat and the packet records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedHallTest {

	/**
	 * All clicks, typing, pushes and server replies in this class go through this driver.
	 */
	@Rule
	public final AppDriver app = new AppDriver();

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Broadcasts.reset runs before every test, so each test starts from the same broadcast state.
	 */
	@Before
	public void freshBroadcasts() throws Exception {
		Broadcasts.reset();
	}

	/**
	 * With credentials stored, the welcome screen logs in by itself. Without them the same clicks
	 * reach the hall logged out.
	 */
	private void hall(boolean loggedIn) {
		if (loggedIn) {
			SPUtils.setString(context, "username", "13800138000");
			SPUtils.setString(context, "password", "123456");
		}
		app.launch(WelComeActivity.class);
		app.click("main_rb1");
		app.click("tv_home_download");
	}

	/**
	 * Builds the intent JPush uses for a custom message: ACTION_MESSAGE_RECEIVED with the body in
	 * EXTRA_MESSAGE. Settling afterwards lets the resulting UI updates land before the assertions
	 * run.
	 */
	private void push(String message) {
		new CustomJPushReceiver().onReceive(context,
				new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
		app.settle();
	}

	@Test
	public void grabbingAPacketShowsWhatItHeldAndAnEmptyOneLeadsToItsHistory() {
		hall(true);
		assertTrue(app.texts().toString(), app.shows("王店长") && app.shows("李阿姨") && app.shows("赵老板"));
		// Grabbing row 0 must send both the grabber 10086 and packet 60001, and the opened screen
		// shows the packet's note and the 8 it held.
		app.item("redhall_redlist", 0);
		String open = app.sent("open_redPaper.do");
		assertTrue(open, open.contains("reciveUserId=10086") && open.contains("userRedPackgeId=60001"));
		assertTrue(app.texts().toString(), app.shows("新店开张，抢红包！") && app.texts().contains("8"));
		app.back();
		// Row 1 is used up, so grabbing it shows the "too slow" screen. Its button opens the
		// receive history, which is requested by id 60002.
		app.item("redhall_redlist", 1);
		assertTrue(app.texts().toString(), app.shows("手慢了，红包派完了"));
		assertTrue(app.click("redhall_receive_fail_button") instanceof RedReceiveHistoryActivity);
		assertTrue(app.sent("redPaper_view.do").contains("id=60002"));
		assertTrue(app.texts().toString(), app.shows("领取了12天使金") && app.shows("林晓明"));

		// Opening the history screen with no packet id makes the list request fail, and the screen
		// toasts that failure.
		app.open("RedReceiveHistoryActivity");
		assertEquals("红包领取列表查询失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoggedOutUserIsSentToLoginAndTheListReloads() {
		hall(false);
		// Logged out, tapping a packet opens LoginActivity instead of grabbing it.
		assertTrue(app.item("redhall_redlist", 0) instanceof LoginActivity);
		app.back();
		// Counts list requests by splitting the log on the path. Only the difference matters: the
		// reload tap must add exactly one more.
		int before = app.server.requests().toString().split("find_redPackge.do").length;
		app.click("redhall_red_loading_txt");
		assertEquals(before + 1, app.server.requests().toString().split("find_redPackge.do").length);
	}

	@Test
	public void aPushedPacketComesFirstOnceAndNotifies() {
		hall(true);
		String packet = "{\"key\":\"sendRedPaper\",\"userId\":10088,\"id\":60004,\"userName\":\"陈立峰\",\"status\":0,\"redPackgeRemain\":5}";
		// The same packet is pushed twice on purpose.
		push(packet);
		push(packet);
		// The pushed packet must sit directly after the "my red packets" header, that is, first in
		// the list.
		assertEquals(app.texts().toString(), app.texts().indexOf("我的红包") + 1, app.texts().indexOf("陈立峰"));
		// indexOf equal to lastIndexOf proves the second push added no second row.
		assertEquals(app.texts().toString(), app.texts().indexOf("陈立峰"), app.texts().lastIndexOf("陈立峰"));
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10210);
		assertEquals("红包来了！", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
	}

	@Test
	public void sendingPacketsSendsTheCountTypeAndGold() {
		hall(true);
		// The "more" panel has to be opened first, because the send option lives inside it.
		app.click("cb_redhall_more");
		assertTrue(app.click("redhall_chat_rb4") instanceof RedHallSendRedActivity);
		assertTrue(app.shows("可用天使金：500"));
		// The default type is random, so 5 packets totalling 100 gold send totalGold=100 with the
		// default greeting.
		app.type("et_sendred_rednumber", "5");
		app.type("et_sendred_goldnumber", "100");
		assertTrue(app.click("bt_sendred_send") instanceof RedHallActivity);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		String random = app.sent("send_redPaper.do");
		assertTrue(random, random.contains("redNumber=5") && random.contains("totalGold=100")
				&& random.contains("redPackgeType=random") && random.contains("adInfo=恭喜发财，大吉大利"));

		app.click("redhall_chat_rb4");
		// After switching to the equal type, the gold field means gold per packet. So 3 packets of
		// 20 send totalGold=60 and the typed note.
		app.click("sendred_change_redtype");
		app.type("et_sendred_rednumber", "3");
		app.type("et_sendred_goldnumber", "20");
		app.type("et_sendred_liuyan", "中秋快乐");
		app.click("bt_sendred_send");
		String equal = app.sent("send_redPaper.do");
		assertTrue(equal, equal.contains("redNumber=3") && equal.contains("totalGold=60")
				&& equal.contains("redPackgeType=equal") && equal.contains("adInfo=中秋快乐"));
	}

	@Test
	public void sendingChecksTheCountAndTheGold() {
		hall(true);
		app.click("cb_redhall_more");
		app.click("redhall_chat_rb4");
		// Each empty or invalid field stops the send with its own toast, in this order: count,
		// gold, then zero.
		app.click("bt_sendred_send");
		assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
		app.type("et_sendred_rednumber", "5");
		app.click("bt_sendred_send");
		assertEquals("请输入天使币个数", ShadowToast.getTextOfLatestToast());
		app.type("et_sendred_goldnumber", "0");
		app.click("bt_sendred_send");
		assertEquals("红包个数和礼品金不能为0", ShadowToast.getTextOfLatestToast());
		// Gold above the 500 available is refused while it is typed, with no click. The field does
		// not keep the 600.
		app.type("et_sendred_goldnumber", "600");
		assertEquals("您的礼品金不足", ShadowToast.getTextOfLatestToast());
		assertFalse(app.shows("600"));
		assertTrue(app.sent("send_redPaper.do").isEmpty());
	}

	@Test
	public void aTooLongCountOrAnOverflowingTotalSendsNothing() {
		hall(true);
		app.click("cb_redhall_more");
		app.click("redhall_chat_rb4");
		app.type("et_sendred_goldnumber", "100");
		// Even with an eleven-digit count, too long for an int, the result is the
		// insufficient-gold toast.
		app.type("et_sendred_rednumber", "12345678901");
		assertEquals("您的礼品金不足", ShadowToast.getTextOfLatestToast());
		app.click("sendred_change_redtype");
		// In the equal type, 65536 per packet times 65536 packets is 4294967296, beyond the int
		// range. No send request may result.
		app.type("et_sendred_rednumber", "65536");
		app.type("et_sendred_goldnumber", "65536");
		app.click("bt_sendred_send");
		assertTrue(app.sent("send_redPaper.do"), app.sent("send_redPaper.do").isEmpty());
	}

	@Test
	public void anEmptyOrNonJsonBalanceReplyLeavesTheScreenUsable() {
		hall(true);
		// An empty balance reply must still let the send screen open and take input.
		app.server.reply("to_send_redPaper.do", "");
		app.click("cb_redhall_more");
		app.click("redhall_chat_rb4");
		app.type("et_sendred_rednumber", "5");
		app.back();
		// After a non-JSON balance reply, a random send of 100 still goes out with totalGold=100.
		app.server.reply("to_send_redPaper.do", "<html>502 Bad Gateway</html>");
		app.click("redhall_chat_rb4");
		app.type("et_sendred_rednumber", "5");
		app.type("et_sendred_goldnumber", "100");
		app.click("bt_sendred_send");
		assertTrue(app.sent("send_redPaper.do"), app.sent("send_redPaper.do").contains("totalGold=100"));
	}

	@Test
	public void hallChatSendsLinesAndKeepsWhatCameWhileClosed() {
		hall(true);
		app.type("et_redhall_chatroom", "大家好");
		// The user's own line is sent with user id and name, and it shows in the chat right away.
		app.click("bt_redhall_send");
		String line = app.sent("send_msg.do");
		assertTrue(line, line.contains("content=大家好") && line.contains("userId=10086") && line.contains("name=林晓明"));
		assertTrue(app.texts().toString(), app.shows("大家好"));

		// The hall is left before two chat lines are pushed.
		app.back();
		push("{\"key\":\"chatRedPaper\",\"userId\":20001,\"name\":\"小周\",\"content\":\"谢谢老板\",\"photoPath\":\"upload/head\",\"photoName\":\"20001.jpg\"}");
		push("{\"key\":\"chatRedPaper\",\"userId\":10086,\"name\":\"林晓明\",\"content\":\"自己发的\",\"photoPath\":\"upload/head\",\"photoName\":\"10086.jpg\"}");
		// Back in the hall, the other user's line is there. The line pushed with the user's own id
		// 10086 is not shown.
		app.click("tv_home_download");
		assertTrue(app.texts().toString(), app.shows("大家好") && app.shows("小周") && app.shows("谢谢老板"));
		assertFalse(app.texts().toString(), app.shows("自己发的"));

		// With the hall open, a pushed line appears at once.
		push("{\"key\":\"chatRedPaper\",\"userId\":20002,\"name\":\"阿芳\",\"content\":\"红包好大\",\"photoPath\":\"upload/head\",\"photoName\":\"20002.jpg\"}");
		assertTrue(app.texts().toString(), app.shows("阿芳") && app.shows("红包好大"));
	}

	@Test
	public void recordsOfReceivedAndSentPacketsKeepTheirRowsWhenOtherRepliesArrive() {
		hall(true);
		app.click("red_head_deposit_record");
		assertTrue(app.click("tv_redhall_receive") instanceof RedHallRedRecordActivity);
		assertTrue(app.texts().toString(), app.shows("林晓明共收到") && app.shows("收到红包3个") && app.shows("领取了20天使金"));
		// Sends an unrelated request with no callback while the records screen is open. Its reply
		// must not blank the list or switch it to the empty state.
		RedPackgeVo vo = new RedPackgeVo();
		HttpRequest.sendHttpPost("to_send_redPaper.do", vo, null);
		app.settle();
		assertFalse(app.texts().toString(), app.shows("还没有红包记录"));
		assertTrue(app.shows("领取了20天使金"));
		app.back();

		app.click("red_head_deposit_record");
		app.click("tv_redhall_send");
		// The sent list shows both packet types, together with claimed-out-of-total counts and
		// gold amounts.
		assertTrue(app.texts().toString(), app.shows("林晓明共发出") && app.shows("发出红包2个") && app.shows("拼手气红包")
				&& app.shows("定额红包") && app.shows("3/5个") && app.shows("200天使金"));
		app.back();

		// An empty redPaperVoList in the records reply shows the "no records yet" text.
		app.server.reply("recive_redPaper_list.do", "{\"returnCode\":\"1\",\"sendTotalGold\":0,\"sendTotalNum\":0,\"redPaperVoList\":[]}");
		app.click("red_head_deposit_record");
		app.click("tv_redhall_receive");
		assertTrue(app.texts().toString(), app.shows("还没有红包记录"));
	}
}
