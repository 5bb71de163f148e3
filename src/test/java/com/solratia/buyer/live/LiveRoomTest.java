/*
 * Tests watching live as the default buyer. It covers the lobby's room list, follow tab and
 * search, and a room's header, chat, follow and dropped connection. It also covers gifts, with the
 * strip they show, and the viewers' rank. Requests are checked through the server's recorded lines
 * and socket events through their recorded text. Toasts are read past the connection notices that
 * earlier rooms' sockets keep adding.
 */
package com.solratia.buyer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.R;
import com.solratia.buyer.activity.RechargeActivity;
import com.solratia.buyer.live.activity.ContributeRankActivity;
import com.solratia.buyer.live.activity.GiftActivity;
import com.solratia.buyer.live.activity.HomeActivity;
import com.solratia.buyer.live.activity.LiveroomActivity;
import com.solratia.buyer.live.activity.PlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Watching live: the lobby and its search, a room's chat and follow, gifts and the rank, as the default buyer. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Logs in and opens the watching lobby from the home tab's live hub.
	 */
	private void lobby() {
		Buyer.login(app);
		app.click("main_rb1");
		app.click("tv_home_live_shopping");
		assertEquals(HomeActivity.class, app.click("tv_live_type_watching").getClass());
	}

	/** Lobby row 1 (王店长, room 8002). */
	private void room() {
		lobby();
		assertEquals(LiveroomActivity.class, app.item("fragment_main_lv", 1).getClass());
	}

	/** The last request whose line holds this text ("" if none). */
	static String request(AppDriver app, String part) {
		// Later matches overwrite earlier ones, so the last wins. With no match, the empty result
		// makes startsWith or endsWith checks fail instead of throwing.
		String last = "";
		for (String r : app.server.requests()) {
			if (r.contains(part)) {
				last = r;
			}
		}
		return last;
	}

	/**
	 * The latest toast but the connection notices (…服务器…) that the rooms of this class's earlier
	 * tests give: the app keeps their sockets, which try again after their stand-in has stopped.
	 */
	private static String toast() {
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = shown.size() - 1; i >= 0; i--) {
			// Each toast's view holds its text in its first child. Null is returned when there are
			// no toasts, or only connection notices.
			String text = ((TextView) ((ViewGroup) shown.get(i).getView()).getChildAt(0)).getText().toString();
			if (!text.contains("服务器")) {
				return text;
			}
		}
		return null;
	}

	/**
	 * Events are recorded as the name, a space, then the payload. Matching the name plus a space
	 * keeps "conn" from matching another event name that merely starts with it.
	 */
	private String lastEvent(String event) {
		String last = "";
		for (String e : app.server.socket().events()) {
			if (e.startsWith(event + " ")) {
				last = e;
			}
		}
		return last;
	}

	@Test
	public void theLobbyListsRoomsAndItsFollowTabAndSearchFindOne() {
		lobby();
		assertTrue(app.texts().toString(), app.shows("王店长") && app.shows("杭州") && app.shows("126人正在观看") && app.shows("赵老板"));
		// The follow tab lists only followed rooms: 赵老板 stays and 王店长 goes.
		app.click("live_title_attention");
		assertTrue(request(app, "index.php/User/guanzhulist/uid/3001/type/0").startsWith("live.store.example"));
		assertTrue(app.texts().toString(), app.shows("赵老板") && !app.shows("王店长"));
		app.click("live_title_tuijian");
		app.click("et_live_search");
		app.click("tv_live_search");
		// An empty search only toasts.
		assertEquals("输入内容不能为空", toast());
		// Both "8" and "9999" must be sent as searchgoodname and come back not found.
		for (String word : new String[] {"8", "9999"}) {
			app.type("et_live_search", word);
			app.click("tv_live_search");
			assertTrue(request(app, "index.php/Show/list_rooms/type/1").endsWith("searchgoodname=" + word));
			assertEquals("未找到该直播间，请检查主播名或房间号是否正确", toast());
		}
		app.type("et_live_search", "8002");
		app.click("tv_live_search");
		assertTrue(app.texts().toString(), app.shows("王店长") && !app.shows("赵老板"));
		assertEquals(LiveroomActivity.class, app.item("lv_live_search", 0).getClass());
		List<android.content.Intent> started = app.started();
		// The room's extras sit in the live_key bundle of the second-last started intent.
		Bundle room = started.get(started.size() - 2).getBundleExtra("live_key");
		assertEquals("8002", room.getString("live_roomnum"));
		assertEquals("3002", room.getString("live_uid"));
		assertEquals(10002, room.getInt("playMode"));
	}

	@Test
	public void aRoomShowsItsHeaderRelaysChatFollowsTheAnchorAndTellsOfADroppedLine() throws Exception {
		room();
		assertTrue(app.texts().toString(), app.shows("王店长") && app.shows("126人") && app.texts().contains("36")
				&& app.shows("[房间公告]") && app.shows("欢迎光临Amall直播间!"));
		String conn = lastEvent("conn");
		// Entering the room sends conn with room 8002 and its token.
		assertTrue(conn, conn.contains("\"roomnum\":\"8002\"") && conn.contains("\"token\":\"tk-3002\""));
		assertTrue(request(app, "index.php/Show/getRoomList").endsWith("roomnum=8002"));

		app.click("btn_room_chat");
		app.type("live_chat_edit", "橙子甜吗");
		app.click("live_chat_send");
		assertTrue(lastEvent("broadcast"), lastEvent("broadcast").contains("\"ct\":\"橙子甜吗\""));
		assertTrue(app.texts().toString(), app.texts().contains("林晓明:") && app.texts().contains("橙子甜吗"));
		// The edit is cleared after a send, so sending again toasts that the input is empty.
		app.click("live_chat_send");
		assertEquals("输入内容不能为空", toast());

		app.click("btn_room_attention");
		assertTrue(request(app, "index.php/User/guanzhu/uid/3001/attuid/3002/").startsWith("live.example"));
		assertTrue(app.shows("已关注"));
		app.click("btn_room_share");

		// Stopping the socket server drops the room's line. The sleep lets the client notice on
		// its own thread, and settle shows the toast on the main thread.
		app.server.socket().stop();
		Thread.sleep(1000);
		app.settle();
		assertTrue(ShadowToast.showedToast("无法连接服务器，请稍候重试！"));
		assertEquals(HomeActivity.class, app.click("fragment_second_back").getClass());
		assertEquals(SelectLiveTypeActivity.class, app.click("liveroom_main_back").getClass());
	}

	@Test
	public void aChatLineCarriesTheSendersLiveId() {
		room();
		app.click("btn_room_chat");
		app.type("live_chat_edit", "有货吗");
		app.click("live_chat_send");
		// A chat line carries the logged-in buyer's live uid 3001.
		assertTrue(lastEvent("broadcast"), lastEvent("broadcast").contains("\"uid\":\"3001\""));
	}

	@Test
	public void aCopiedRoomLinkOpensTheRoom() {
		Buyer.login(app);
		app.click("main_rb1");
		app.click("tv_home_live_shopping");
		app.back();
		// The copied text in the form "roomnum,uid" opens room 8001.
		assertEquals(LiveroomActivity.class, app.clip("solratiaLive://8001,3001").getClass());
		assertTrue(app.texts().toString(), app.shows("小林") && app.shows("[房间公告]"));
		assertTrue(lastEvent("conn"), lastEvent("conn").contains("\"roomnum\":\"8001\""));
	}

	@Test
	public void aFreeFlowerAndAPaidSportsCarReachTheRoom() {
		room();
		// the strip (送出<gift> xN) slides in over the chat and fades within seconds: note what it showed
		final List<String> strip = new ArrayList<>();
		((ViewGroup) app.view("gift_con")).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				strip.add(((TextView) child.findViewById(R.id.gift_show_name)).getText() + " "
						+ ((TextView) child.findViewById(R.id.gift_show_giftname)).getText() + " "
						+ ((TextView) child.findViewById(R.id.gift_show_num)).getText());
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		assertEquals(GiftActivity.class, app.click("btn_room_gift").getClass());
		assertTrue(app.texts().toString(), app.shows("鲜花(0)") && app.shows("爱你(10)") && app.texts().contains("880"));
		// The first free gift sends one flower (gid 109) and broadcasts its token.
		app.click("gift_num_image", 0);
		assertTrue(request(app, "index.php/Show/show_sendGift/").contains("/fromid/10086/count/1/gid/109/"));
		assertTrue(lastEvent("broadcast"), lastEvent("broadcast").contains("\"token\":\"gift-109\""));
		assertTrue(app.texts().toString(), app.shows("送给主播一个鲜花"));
		// Exactly one strip, for the one flower.
		assertEquals("[林晓明 送出鲜花 x1]", strip.toString());

		app.click("btn_room_gift");
		app.click("gift_haohua");
		assertTrue(app.texts().toString(), app.shows("跑车(500)") && app.shows("飞机(1000)"));
		// A paid gift first asks for confirmation; its positive button returns to the room and
		// sends gid 113.
		app.click("gift_num_image2", 0);
		assertTrue(app.shows("赠送礼物将扣除礼品金"));
		assertEquals(LiveroomActivity.class, app.click("button1").getClass());
		assertTrue(request(app, "index.php/Show/show_sendGift/").contains("/gid/113/"));
		assertTrue(app.texts().toString(), app.shows("送给主播一辆跑车"));
		assertTrue(((TextView) app.view("live_fragment_marqueeview")).getText().toString().startsWith("感谢林晓明送给主播的一辆跑车"));
		app.click("btn_room_gift");
		// The gift popup's balance opens the recharge screen.
		assertEquals(RechargeActivity.class, app.click("popwindow_gift_balance").getClass());
	}

	@Test
	public void theRankListsTheRoomsViewersWithMedalsFirst() {
		room();
		// The btn_room_privatechat button opens the contribution rank, which requests the room's
		// full viewer list.
		assertEquals(ContributeRankActivity.class, app.click("btn_room_privatechat").getClass());
		assertTrue(request(app, "index.php/Show/getRoomList/roomnum/8002/all/1").startsWith("live.shop.example"));
		List<String> texts = app.texts();
		// Viewers come in rank order. No text "1" appears, so the top ranks show no number, while
		// "4" appears before the buyer's own entry.
		assertTrue(texts.toString(), texts.indexOf("小周") < texts.indexOf("阿芳") && texts.indexOf("阿芳") < texts.indexOf("老陈")
				&& texts.contains("88") && texts.contains("4") && texts.indexOf("4") < texts.indexOf("林晓明"));
		assertFalse(texts.contains("1"));
	}
}
