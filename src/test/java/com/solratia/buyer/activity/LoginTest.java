/*
 * Covers sign-in in the buyer app: the phone-and-password form with its chat login, the
 * forced-offline dialog, cancelled WeChat and QQ sign-in, and the sign-in a stored WeChat identity
 * starts at launch. Requests are checked through sent, which looks for an endpoint name among the
 * recorded requests, and stored state is checked through SPUtils. The static helpers forget, logIn
 * and sent can be called from other tests in the package. forget runs after every test here
 * because the broadcast manager outlives a single test.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.LocalBroadcastManager;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.SPUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Logging in with a phone number, being forced offline, and the WeChat/QQ sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/** Screens of an earlier case in this JVM stay registered for replies: forget them. */
	@After
	public void forgetReceivers() throws Exception {
		forget();
	}

	/**
	 * Gets the support library's LocalBroadcastManager singleton for the application and empties
	 * its private receiver and action maps by reflection. If either field name does not exist,
	 * getDeclaredField throws NoSuchFieldException and the calling test fails.
	 */
	public static void forget() throws Exception {
		LocalBroadcastManager m = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
		for (String f : new String[] {"mReceivers", "mActions"}) {
			Field field = LocalBroadcastManager.class.getDeclaredField(f);
			field.setAccessible(true);
			((Map<?, ?>) field.get(m)).clear();
		}
	}

	/** Launches and logs in as 13800138000 from the personal tab. */
	public static void logIn(AppDriver app) {
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		app.type("et_login_phonenum", "13800138000");
		app.type("et_login_password", "123456");
		app.click("tv_login_login");
	}

	/**
	 * Matches the endpoint between a space-slash and a trailing space. So sent(app, "login.do")
	 * does not match a wx_login.do request, because " /login.do " is not a substring of "
	 * /wx_login.do ". With no recorded requests it returns false.
	 */
	static boolean sent(AppDriver app, String api) {
		for (String r : app.server.requests()) {
			if (r.contains(" /" + api + " ")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aNewUserLogsInAndSeesTheirCartHeaderAndChatLogin() {
		app.launch(WelComeActivity.class);
		// The cart tab, opened while logged out, lands on the login screen.
		app.click("main_rb3");
		assertEquals(LoginActivity.class, app.current().getClass());
		// Submitting the empty form gives the empty-field toast before any login request.
		app.click("tv_login_login");
		assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
		app.type("et_login_phonenum", "13800138000");
		app.type("et_login_password", "123456");
		app.click("tv_login_login");

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainUI.class, app.current().getClass());
		// After login the main screen is in front and its cart tab shows the cart's store.
		assertTrue(app.texts().toString(), app.shows("杭州鲜果坊"));
		app.click("main_rb4");
		assertTrue(app.texts().toString(), app.texts().contains("小林") && app.shows("普通会员"));
		assertTrue(app.server.requests().toString(), sent(app, "easemobLogin.do"));
		// the chat login ran with the credentials easemobLogin.do gave
		assertEquals("sol_10086", SPUtils.getString(RuntimeEnvironment.getApplication(), Constants.EM_ACCOUNT.EM_LOGIN_USERNAME));

		// The login screen is reopened by name, and its more toggle opens a popup that holds the
		// number just used.
		app.open("LoginActivity");
		app.click("cb_login_more");
		assertTrue(app.popup() != null && app.shows("13800138000"));
	}

	@Test
	public void aFailedChatLoginStillClosesTheLoginScreen() {
		// A returnCode of 0 from the chat login must not hold the user on the login screen. The
		// click still ends on MainUI with the success toast.
		app.server.reply("easemobLogin.do", "{\"returnCode\":\"0\",\"resultMsg\":\"失败\"}");
		app.launch(WelComeActivity.class);
		app.click("main_rb3");
		app.type("et_login_phonenum", "13800138000");
		app.type("et_login_password", "123456");
		assertEquals(MainUI.class, app.click("tv_login_login").getClass());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.texts().toString(), app.shows("杭州鲜果坊"));
	}

	@Test
	public void aForcedOfflineUserIsLoggedOutAndReturnsToTheMainScreen() {
		logIn(app);
		// The push payload arrives as the login_push_json extra, and its date field is placed into
		// the forced-offline message.
		app.open("LoginActivity", "login_push_json={\"date\":\"2016-08-18 10:30\"}");
		assertTrue(app.texts().toString(), app.shows("你的账户于2016-08-18 10:30在另一台设备登录,你将被迫下线"));
		// button1 is the dialog's positive button. Confirming clears the stored userId to -1.
		app.click("button1");
		assertEquals(-1L, (long) SPUtils.getLong(RuntimeEnvironment.getApplication(), "userId"));
		// head_left leaves the login screen for the main screen, which now shows the not-logged-in
		// label.
		app.click("head_left");
		assertEquals(MainUI.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.shows("未登录"));
	}

	@Test
	public void weChatAndQqSignInCancelledSendNothing() {
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		// The request count is taken before the taps. Equal counts afterwards show that neither
		// cancelled authorization sent anything.
		int before = app.server.requests().size();
		app.click("login_wx");
		assertEquals("已取消授权", ShadowToast.getTextOfLatestToast());
		app.click("login_qq");
		assertEquals("已取消授权", ShadowToast.getTextOfLatestToast());
		assertEquals(before, app.server.requests().size());
	}

	@Test
	public void aStoredWeChatUserIsLoggedInAtLaunch() {
		// A stored nickname and unionid make the welcome screen choose wx_login.do over login.do.
		SPUtils.setString(RuntimeEnvironment.getApplication(), "nickname", "小林");
		SPUtils.setString(RuntimeEnvironment.getApplication(), "unionid", "oUnion10086");
		app.launch(WelComeActivity.class);
		assertTrue(app.server.requests().toString(), sent(app, "wx_login.do"));
		assertFalse(sent(app, "login.do"));
		String wx = null;
		// Keeps the last matching request. The assertion above already proved one exists, so wx is
		// not null when it is read.
		for (String r : app.server.requests()) {
			if (r.contains("/wx_login.do ")) {
				wx = r;
			}
		}
		// The stored unionid is sent as wxOpenid, and a truename field is present in the request.
		assertTrue(wx, wx.contains("wxOpenid=oUnion10086") && wx.contains("truename="));
		app.click("main_rb4");
		assertTrue(app.texts().toString(), app.texts().contains("小林"));
	}
}
