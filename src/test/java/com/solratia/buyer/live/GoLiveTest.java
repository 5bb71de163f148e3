/*
 * Tests the live hub's two entries, going live and my room, for three members picked by phone
 * number. Each test stores a login in preferences, launches, opens the hub, and checks the
 * apply_zhibo request for that user. The store owner's test also joins the room's socket as a
 * second client and sends a chat line, which must appear in the app.
 */
package com.solratia.buyer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.ActivationLevelActivity;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.live.activity.LiveroomActivity;
import com.solratia.buyer.store.ApplyShopStepOneActivity;
import com.solratia.buyer.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.socket.client.IO;
import io.socket.client.Socket;

/** Going live and my room from the live hub (天使直播), as members of each level. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Saves the login that the launch uses, then opens the hub from the home tab. The latest
	 * apply_zhibo request must end with this phone as username.
	 */
	private void hub(String phone) {
		SPUtils.setString(RuntimeEnvironment.getApplication(), "username", phone);
		SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		app.launch(WelComeActivity.class);
		app.click("main_rb1");
		app.click("tv_home_live_shopping");
		assertTrue(LiveRoomTest.request(app, "apply_zhibo").endsWith("username=" + phone));
	}

	@Test
	public void theDefaultMemberIsAskedToUpgradeForBoth() {
		hub("13800138000");
		app.click("tv_live_type_living");
		assertTrue(app.shows("升级为超级联盟商家，拥有更多权益"));
		// The upgrade dialog's positive button opens the level activation screen.
		assertEquals(ActivationLevelActivity.class, app.click("button1").getClass());
		app.back();
		app.click("tv_live_type_mylive");
		assertTrue(app.shows("升级为超级联盟商家，拥有更多权益"));
	}

	@Test
	public void aMemberWithoutAStoreIsAskedToOpenOne() {
		hub("13700137000");
		app.click("tv_live_type_mylive");
		assertTrue(app.texts().toString(), app.shows("您还没有开店，现在申请店铺吗？"));
		// The open-store dialog's positive button starts the first step of the store application.
		assertEquals(ApplyShopStepOneActivity.class, app.click("button1").getClass());
	}

	@Test
	public void theStoreOwnerGoesLiveSeesAViewersLineAndOpensHisRoom() throws Exception {
		hub("13900139000");
		assertEquals(RecorderLetvActivity.class, app.click("tv_live_type_living").getClass());
		// Going live loads the show page for room 8001 and uid 3001.
		assertTrue(LiveRoomTest.request(app, "index.php/Show/index/").endsWith("/roomnum/8001/uid/3001"));
		// The first socket event is the app's conn. It must carry the owner's uid, room and token.
		String conn = app.server.socket().events().get(0);
		assertTrue(conn, conn.contains("\"uid\":\"3001\"") && conn.contains("\"roomnum\":\"8001\"") && conn.contains("\"token\":\"tk-3001\""));
		assertTrue(app.shows("[房间公告]"));

		// a viewer in room 8001 says hello
		final Socket viewer = IO.socket("http://127.0.0.1:" + app.server.socket().getPort());
		final JSONObject line = new JSONObject().put("msg", new JSONArray().put(
				new JSONObject().put("_method_", "SendMsg").put("ct", "主播好").put("uname", "小周")));
		final JSONObject join = new JSONObject().put("uid", "5001").put("roomnum", "8001");
		viewer.on(Socket.EVENT_CONNECT, args -> {
			viewer.emit("conn", join);
			viewer.emit("broadcast", line);
		});
		viewer.connect();
		// The line arrives on the socket's own thread, so the main looper is settled up to ten
		// times until it shows.
		for (int i = 0; i < 10 && !app.shows("主播好"); i++) {
			app.settle();
		}
		viewer.close();
		// A chat line is shown as the sender name followed by a colon, then its content.
		assertTrue(app.texts().toString(), app.texts().contains("小周:") && app.texts().contains("主播好"));
		app.click("iv_live_myshare");

		app.back();
		assertEquals(LiveroomActivity.class, app.click("tv_live_type_mylive").getClass());
		assertTrue(app.texts().toString(), app.shows("小林") && app.shows("[房间公告]"));
	}
}
