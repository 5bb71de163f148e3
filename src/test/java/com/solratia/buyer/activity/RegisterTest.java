/*
 * Exercises the registration screen in two modes. One is a plain phone sign-up reached from the
 * login tab. The other is the WeChat mode, opened with nickname and unionid extras, where typing a
 * phone sends wx_user_check.do and the reply decides between binding and registering. Refusals are
 * checked by toast and, where nothing should be sent, by the absence of a register.do request. A
 * sharer id and time stored in SPUtils decide whether pid goes with the sign-up.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.utils.SPUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering with a phone number, and binding or registering a WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@After
	public void forgetReceivers() throws Exception {
		LoginTest.forget();
	}

	/**
	 * Reaches the form from the login tab and fills every field with accepted values, so each test
	 * changes only the field it exercises.
	 */
	private void fillIn(String name) {
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		app.click("tv_login_register");
		app.type("et_register_username", name);
		app.type("et_register_phone", "13600136000");
		app.type("et_register_code", "246810");
		app.type("et_register_pass1", "abc123");
		app.type("et_register_pass2", "abc123");
	}

	/**
	 * Without the returnCode 0 reply used in the next test, the phone counts as registered, so
	 * typing it moves straight to BindPhoneActivity. Next is refused until a code is typed, and
	 * the unionid extra is sent as wxOpenid.
	 */
	@Test
	public void aWeChatUserWhosePhoneIsKnownBindsIt() {
		app.launch(WelComeActivity.class);
		app.open("RegisterActivity", "nickname=小林", "unionid=oUnion10086");
		assertTrue(app.shows("小林"));
		app.type("et_register_phone", "13800138000");
		assertTrue(app.sent("wx_user_check.do").contains("username=13800138000"));
		assertEquals(BindPhoneActivity.class, app.current().getClass());
		app.click("dialog_bindphone_commit");
		app.click("tv_forget_next");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		app.click("bt_forget_getcode");
		assertTrue(app.sent("getpwd_sms.do").contains("username=13800138000"));
		assertTrue(app.texts().toString(), app.shows("秒"));
		app.type("et_forget_recode", "246810");
		app.click("tv_forget_next");
		String bind = app.sent("wx_user_bind.do");
		assertTrue(bind, bind.contains("username=13800138000") && bind.contains("smsCode=246810") && bind.contains("wxOpenid=oUnion10086"));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	/**
	 * returnCode 0 keeps the screen on RegisterActivity, and the nickname extra is sent as
	 * truename.
	 */
	@Test
	public void aWeChatUserWithANewPhoneRegisters() {
		app.server.reply("wx_user_check.do", "{\"returnCode\":\"0\",\"resultMsg\":\"未注册\"}");
		app.launch(WelComeActivity.class);
		app.open("RegisterActivity", "nickname=小林", "unionid=oUnion10086");
		app.type("et_register_phone", "13600136000");
		assertEquals(RegisterActivity.class, app.current().getClass());
		app.type("et_register_code", "246810");
		app.type("et_register_pass1", "abc123");
		app.type("et_register_pass2", "abc123");
		app.click("tv_register_register");
		String reg = app.sent("wx_register.do");
		assertTrue(reg, reg.contains("wxOpenid=oUnion10086") && reg.contains("truename=小林") && reg.contains("username=13600136000"));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	/**
	 * 1360013600 has ten digits and is refused before any code request. The eleven-digit number
	 * sends sms_send.do and starts the 60-second countdown. With no sharer stored, register.do has
	 * no pid.
	 */
	@Test
	public void aNewUserRegistersAndIsBackOnTheLogin() {
		fillIn("小林同学");
		app.type("et_register_phone", "1360013600");
		app.click("tv_register_getcode");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		app.type("et_register_phone", "13600136000");
		app.click("tv_register_getcode");
		assertTrue(app.sent("sms_send.do").contains("username=13600136000"));
		assertTrue(app.texts().toString(), app.shows("60秒"));
		app.click("tv_register_register");
		String reg = app.sent("register.do");
		assertTrue(reg, reg.contains("truename=小林同学") && reg.contains("username=13600136000") && reg.contains("smsCode=246810") && reg.contains("password="));
		assertFalse(reg, reg.contains("pid="));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	/**
	 * share_store_id holds a time in milliseconds. One hour ago (now − 3,600,000) is within the
	 * limit, so pid=10088 is sent. Three hours ago (now − 10,800,000) is past it, so pid is left
	 * out; the two-hour bound lies between.
	 */
	@Test
	public void theSharersIdGoesWithARegistrationWithinTwoHoursOnly() {
		SPUtils.setLong(RuntimeEnvironment.getApplication(), "share_user_id", 10088);
		SPUtils.setLong(RuntimeEnvironment.getApplication(), "share_store_id", System.currentTimeMillis() - 60 * 60 * 1000);
		fillIn("小林同学");
		app.click("tv_register_register");
		assertTrue(app.sent("register.do").contains("pid=10088"));

		SPUtils.setLong(RuntimeEnvironment.getApplication(), "share_store_id", System.currentTimeMillis() - 3 * 60 * 60 * 1000);
		// Registering ended on the login screen, so the form is reopened from there and refilled
		// by hand. fillIn would launch again.
		app.click("tv_login_register");
		app.type("et_register_username", "小林同学");
		app.type("et_register_phone", "13600136000");
		app.type("et_register_code", "246810");
		app.type("et_register_pass1", "abc123");
		app.type("et_register_pass2", "abc123");
		app.click("tv_register_register");
		assertFalse(app.sent("register.do").contains("pid="));
	}

	/**
	 * Each nickname breaks one rule and gets its own toast. The leading slash in the match keeps
	 * wx_register.do from counting as register.do.
	 */
	@Test
	public void nicknamesWithSpacesDigitsOrSpecialCharactersAreRefused() {
		String[][] cases = {{"小林 同学", "昵称中含有空格，请重新输入"}, {"12345", "昵称为全数字，请重新输入"},
				{"1小林", "昵称为数字开头，请重新输入"}, {"小林@同学", "昵称含有特殊字符，请重新输入"}};
		fillIn("小林同学");
		for (String[] c : cases) {
			app.type("et_register_username", c[0]);
			app.click("tv_register_register");
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		for (String r : app.server.requests()) {
			assertFalse(r, r.contains("/register.do "));
		}
	}

	/**
	 * AssetManager.open throws when the file is missing, so opening and closing it proves that the
	 * page the WebView loaded is bundled.
	 */
	@Test
	public void theAgreementOpensFromTheRegistration() throws Exception {
		fillIn("小林同学");
		app.click("tv_register_agreement");
		assertEquals(RegisterAgreementActivity.class, app.current().getClass());
		assertEquals("[注册即表示同意《用户注册协议》]", app.texts().toString());
		WebView web = (WebView) app.view("wv_register_agreement");
		assertEquals("file:///android_asset/register_agreement/reg_agreement.html", shadowOf(web).getLastLoadedUrl());
		app.current().getAssets().open("register_agreement/reg_agreement.html").close();
	}
}
