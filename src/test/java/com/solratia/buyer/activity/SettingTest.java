/*
 * Walks the settings screen of a logged-in user. It checks each profile row, the editor the row
 * opens, the request that editor sends with userId 10086, and the row's text afterwards. Nickname
 * and real name share the et_realname_name editor, but the real name first goes through a
 * text-message code step. The avatar tests use the photo chooser and the storage state. The last
 * test logs out and checks that a fresh launch sends no login.do.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.solratia.buyer.AppDriver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: the profile rows and the screens that change them. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@After
	public void forgetReceivers() throws Exception {
		LoginTest.forget();
	}

	/**
	 * Shared start: log in, open settings from the header, and stop the test at once if that lands
	 * elsewhere.
	 */
	private void openSettings() {
		LoginTest.logIn(app);
		app.click("head_left");
		assertEquals(SettingActivity.class, app.current().getClass());
	}

	@Test
	public void theProfileShowsAndNicknameSexAndEmailChange() {
		openSettings();
		// 138****8000 is the phone 13800138000 with its middle four digits hidden.
		for (String t : new String[] {"林晓明", "138****8000", "小林", "男", "xiaolin@mail.example", "xiaolin_88", "普通会员", "1.0"}) {
			assertTrue(t + " in " + app.texts(), app.texts().contains(t));
		}
		app.click("sci_nick_name");
		// The same rules and messages as on the registration form.
		String[][] refused = {{"小林 子", "昵称中含有空格，请重新输入"}, {"12345", "昵称为全数字，请重新输入"},
				{"1小林", "昵称为数字开头，请重新输入"}, {"小林@子", "昵称含有特殊字符，请重新输入"}};
		for (String[] c : refused) {
			app.type("et_realname_name", c[0]);
			app.click("tv_realname_add");
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		app.type("et_realname_name", "小林子");
		app.click("tv_realname_add");
		String nick = app.sent("update_nickname.do");
		assertTrue(nick, nick.contains("userId=10086") && nick.contains("nickName=小林子"));
		assertTrue(app.texts().toString(), app.texts().contains("小林子"));

		app.click("sci_sex");
		app.click("sex_female");
		String sex = app.sent("update_sex.do");
		// Choosing female sends sex=0, and the row then reads 女.
		assertTrue(sex, sex.contains("userId=10086") && sex.contains("sex=0"));
		assertTrue(app.texts().toString(), app.texts().contains("女"));

		app.click("sci_email");
		app.type("et_mail_email", "xiaolin.mail.example");
		app.click("tv_mail_commit");
		// xiaolin.mail.example has no @ and gets the format toast.
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		app.type("et_mail_email", "lin@mail.example");
		app.click("tv_mail_commit");
		String email = app.sent("update_email.do");
		assertTrue(email, email.contains("userId=10086") && email.contains("email=lin@mail.example"));
		assertEquals(SettingActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("lin@mail.example"));
	}

	/**
	 * Saving a new real name opens ForgetBlancePwdActivity titled 修改真实姓名 instead of sending at
	 * once. A code typed before any code was requested is refused. After the request, next sends
	 * the name together with the phone and the code.
	 */
	@Test
	public void theRealNameChangesAfterTheTextMessageCode() {
		openSettings();
		app.click("sci_realname");
		app.type("et_realname_name", "林小明");
		app.click("tv_realname_add");
		assertEquals(ForgetBlancePwdActivity.class, app.current().getClass());
		assertTrue(app.shows("修改真实姓名"));
		app.type("et_forget_recode", "246810");
		app.click("tv_forget_next");
		assertEquals("请获取手机验证码", ShadowToast.getTextOfLatestToast());
		app.click("bt_forget_getcode");
		assertTrue(app.sent("update_userTrueName_sms_code.do").contains("username=13800138000"));
		// The earlier code is still in its field, so next succeeds without typing it again.
		app.click("tv_forget_next");
		String real = app.sent("update_realname.do");
		assertTrue(real, real.contains("truename=林小明") && real.contains("userId=10086")
				&& real.contains("userName=13800138000") && real.contains("smsCode=246810"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("林小明"));
	}

	/**
	 * An empty WeChat number is refused, and a new one is sent and shown. Reopening the row shows
	 * the new number. The picture button then uploads a QR image, after which the image for user
	 * 10086 is fetched.
	 */
	@Test
	public void theWeChatNumberAndQrCodeChange() {
		openSettings();
		app.click("sci_wx_qr");
		assertTrue(app.texts().toString(), app.texts().contains("xiaolin_88"));
		app.type("edittext_with_des_input", "");
		app.click("we_chat_info_commit");
		assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
		app.type("edittext_with_des_input", "xiaolin_99");
		app.click("we_chat_info_commit");
		String code = app.sent("updateWeChatCode.do");
		assertTrue(code, code.contains("userId=10086") && code.contains("weChatCode=xiaolin_99"));
		assertTrue(app.texts().toString(), app.texts().contains("xiaolin_99"));

		app.click("sci_wx_qr");
		assertTrue(app.shows("xiaolin_99"));
		app.click("we_chat_info_pic");
		String upload = app.sent("UploadQrWechatCode.do");
		assertTrue(upload, upload.contains("weChat") && upload.contains("userId"));
		// Recorded requests start with their host, so startsWith checks which host the QR image
		// was loaded from.
		assertTrue(app.server.requests().toString(), app.sent("upload/qrcode/10086_qr_v2.jpg").startsWith("pig.store.example"));
	}

	/**
	 * The second chooser entry takes a picture from the album. After upload_avatar.do, the avatar
	 * path is requested exactly twice, matching the settings row and the header in the test's
	 * name.
	 */
	@Test
	public void aPickedAvatarIsUploadedAndShownInSettingsAndHeader() {
		openSettings();
		app.click("sci_head");
		assertTrue(app.shows("拍照") && app.shows("从相册选择"));
		app.item("select_dialog_listview", 1);
		String upload = app.sent("upload_avatar.do");
		assertTrue(upload, upload.contains("avartar") && upload.contains("userId"));
		int reloads = 0;
		for (String r : app.server.requests()) {
			if (r.endsWith("/upload/avatar/10086_v2.jpg")) {
				reloads++;
			}
		}
		assertEquals(app.server.requests().toString(), 2, reloads);
	}

	@Test
	public void aPhotoTakenWithoutStorageIsRefused() {
		openSettings();
		// With storage marked removed, choosing the camera entry gets a toast and no upload is
		// sent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		app.click("sci_head");
		app.item("select_dialog_listview", 0);
		assertEquals("未找到存储卡，无法存储照片！", ShadowToast.getTextOfLatestToast());
		for (String r : app.server.requests()) {
			assertFalse(r, r.contains("/upload_avatar.do"));
		}
	}

	/**
	 * Confirming the dialog returns to MainUI with the logged-out header. The main_rb3 tab no
	 * longer lists the shop.
	 */
	@Test
	public void loggingOutClearsTheHeaderAndCartAndTheNextLaunchLogsInNoOne() {
		openSettings();
		app.click("exit_login");
		assertTrue(app.shows("确定要退出当前账号吗？"));
		app.click("button1");
		assertEquals(MainUI.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.shows("未登录") && app.shows("登录后查看会员等级"));
		app.click("main_rb3");
		assertFalse(app.texts().toString(), app.shows("杭州鲜果坊"));
		// Only requests after the relaunch are inspected, so the login made by openSettings does
		// not count.
		int before = app.server.requests().size();
		app.launch(WelComeActivity.class);
		for (String r : app.server.requests().subList(before, app.server.requests().size())) {
			assertFalse(r, r.contains("/login.do "));
		}
	}
}
