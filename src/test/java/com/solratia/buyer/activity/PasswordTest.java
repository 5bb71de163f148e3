/*
 * Drives the password screens through AppDriver under Robolectric and checks four outcomes for
 * each: the request each screen sends, the toast it shows, the value left in SPUtils storage and
 * the activity it ends on. Each test starts either from the launcher or from LoginTest.logIn, then
 * moves by clicking and typing into views named by id. app.sent returns the recorded request for
 * an endpoint, so its parameters are matched by substring. Every test enters refused input before
 * the accepted input, so one run covers both the refusal toast and the success path.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.utils.SPUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login and payment passwords: changing them, and finding them again by a text message. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	/**
	 * JUnit builds a new test instance for every test method, so each test gets its own driver.
	 */
	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Runs after every test, passed or failed, so whatever LoginTest.forget clears does not carry
	 * into the next test.
	 */
	@After
	public void forgetReceivers() throws Exception {
		LoginTest.forget();
	}

	/**
	 * Reads back what the screens saved through SPUtils, using the Robolectric application as the
	 * context.
	 */
	private static String stored(String key) {
		return SPUtils.getString(RuntimeEnvironment.getApplication(), key);
	}

	/**
	 * This is the forgotten-password path from the login tab. The phone goes with both the code
	 * request and the code check, and the second entry abc465 is refused against abc456. After the
	 * entries match, the new password is sent with the phone, saved, and the login screen is
	 * shown.
	 */
	@Test
	public void aForgottenLoginPasswordIsReplacedAfterTheTextMessageCode() {
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		app.click("tv_login_forget");
		app.type("et_forget_phonenum", "13800138000");
		app.click("bt_forget_getcode");
		assertTrue(app.sent("getpwd_sms.do").contains("username=13800138000"));
		app.type("et_forget_recode", "246810");
		app.click("tv_forget_next");
		String verify = app.sent("verify_sms_code.do");
		assertTrue(verify, verify.contains("username=13800138000") && verify.contains("smsCode=246810"));
		assertEquals(FindPassActivity.class, app.current().getClass());
		app.type("et_findpass_pass1", "abc456");
		app.type("et_findpass_pass2", "abc465");
		app.click("tv_findpass_commit");
		assertEquals("密码不一致！请重新输入！", ShadowToast.getTextOfLatestToast());
		app.type("et_findpass_pass2", "abc456");
		app.click("tv_findpass_commit");
		String forgot = app.sent("forgot_password.do");
		// Only the presence of a password parameter is matched, not its value.
		assertTrue(forgot, forgot.contains("username=13800138000") && forgot.contains("password="));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The stored value is the plain text that was typed.
		assertEquals("abc456", stored("password"));
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	/**
	 * After LoginTest.logIn, requests carry userId=10086 and the find-password screen shows
	 * 13800138000; these are the values checked below.
	 */
	@Test
	public void aLoggedInUserChangesTheLoginPassword() {
		LoginTest.logIn(app);
		app.click("head_left");
		app.click("sci_password");
		app.type("et_reset_originpass", "111111");
		app.type("et_reset_newpass", "654321");
		app.type("et_reset_rewritenewpass", "654321");
		app.click("tv_reset_commit");
		// The refusal leaves the new-password entries typed. That is why, after returning from the
		// find-password screen, only the old password is typed again.
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		// the forgotten-password screen keeps a logged-in user's own phone
		app.click("tv_balance_findpwd");
		assertEquals(ForgetPassActivity.class, app.current().getClass());
		// The phone is shown but its field is disabled, so a logged-in user cannot ask for another
		// number.
		assertTrue(app.shows("13800138000") && !app.view("et_forget_phonenum").isEnabled());
		app.back();
		app.type("et_reset_originpass", "123456");
		app.click("tv_reset_commit");
		String update = app.sent("update_password.do");
		assertTrue(update, update.contains("userId=10086") && update.contains("oldPassword=") && update.contains("password="));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", stored("password"));
		assertEquals(SettingActivity.class, app.current().getClass());
	}

	@Test
	public void setPassChecksBothEntriesAndSendsNothing() {
		app.launch(WelComeActivity.class);
		// Counting after the launch keeps the start-up requests out of the comparison at the end.
		int before = app.server.requests().size();
		app.open("SetPassActivity");
		app.click("tv_findpass_commit");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		app.type("et_findpass_pass1", "abc456");
		app.type("et_findpass_pass2", "abc465");
		app.click("tv_findpass_commit");
		assertEquals("密码不一致！请重新输入！", ShadowToast.getTextOfLatestToast());
		app.type("et_findpass_pass2", "abc456");
		app.click("tv_findpass_commit");
		assertEquals(before, app.server.requests().size());
	}

	/**
	 * 11111 has five digits and is refused by the six-digit rule. The replies then decide the
	 * outcome: status 2 becomes the wrong-old-password toast and keeps BlancePasswordActivity
	 * open, and status 1 becomes success.
	 */
	@Test
	public void theOldPaymentPasswordMustBeSixDigitsAndRight() {
		LoginTest.logIn(app);
		app.click("head_left");
		app.click("sci_changepassword");
		app.type("et_pay_originpass", "11111");
		app.type("et_pay_newpass", "222222");
		app.type("et_pay_rewritenewpass", "222222");
		app.click("tv_pay_commit");
		assertEquals("密码必须为6位的数字", ShadowToast.getTextOfLatestToast());
		app.type("et_pay_originpass", "111111");
		app.server.reply("updatePwd.do", "{\"returnCode\":\"1\",\"status\":2}");
		app.click("tv_pay_commit");
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(BlancePasswordActivity.class, app.current().getClass());
		app.server.reply("updatePwd.do", "{\"returnCode\":\"1\",\"status\":1}");
		app.click("tv_pay_commit");
		String update = app.sent("updatePwd.do");
		assertTrue(update, update.contains("userId=10086") && update.contains("password=") && update.contains("payPwd="));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// payPwd is stored as "1", not as the new password 222222.
		assertEquals("1", stored("payPwd"));
	}

	/**
	 * From the payment screen, the find-password link opens with the logged-in phone, so only the
	 * code is typed. The five-digit 33333 is refused. The six-digit 333333 sends updatePwd.do with
	 * payPwd but no password parameter, unlike the change path above, which sends both.
	 */
	@Test
	public void aForgottenPaymentPasswordIsSetAgainAfterTheTextMessageCode() {
		LoginTest.logIn(app);
		app.click("head_left");
		app.click("sci_changepassword");
		app.click("tv_balance_findpwd");
		assertTrue(app.shows("13800138000"));
		app.click("bt_forget_getcode");
		assertTrue(app.sent("getpwd_sms.do").contains("username=13800138000"));
		app.type("et_forget_recode", "246810");
		app.click("tv_forget_next");
		assertTrue(app.sent("verify_sms_code.do").contains("smsCode=246810"));
		assertEquals(NewBalancePwdActivity.class, app.current().getClass());
		app.type("et_reset_newbalancepwd", "33333");
		app.type("et_reset_rewritenewbalancepwd", "33333");
		app.click("tv_reset_newbalancepwd");
		assertEquals("请输入6位新密码", ShadowToast.getTextOfLatestToast());
		app.type("et_reset_newbalancepwd", "333333");
		app.type("et_reset_rewritenewbalancepwd", "333333");
		app.click("tv_reset_newbalancepwd");
		String update = app.sent("updatePwd.do");
		assertTrue(update, update.contains("userId=10086") && update.contains("payPwd=") && !update.contains("password="));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingActivity.class, app.current().getClass());
	}
}
