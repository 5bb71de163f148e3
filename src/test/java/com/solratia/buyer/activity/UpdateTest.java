/*
 * Covers the version check driven by the get_version.do reply. A reply naming version 1.1 makes
 * the main screen show a version dialog. Its buttons download, refuse for good, or, when appUpdate
 * is true, close the main screen. Dialogs are found by their description views among all dialogs
 * Robolectric recorded as shown.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.R;
import com.solratia.buyer.utils.SPUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checking for a new version, from settings and at the start of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * String.format fills appUpdate with false for an optional update or true for a required one.
	 */
	private static final String NEWER = "{\"returnCode\":\"1\",\"appName\":\"1.1\",\"appDownUrl\":\"http://download.shop.example/app/\",\"appUpdate\":%s}";

	@Rule
	public final AppDriver app = new AppDriver();

	@After
	public void forgetReceivers() throws Exception {
		LoginTest.forget();
	}

	/** The version dialog, still showing under the loading dialogs the tabs' requests showed and closed since. */
	private static Dialog versionDialog() {
		// Loading dialogs are recorded too, so only a dialog still showing and holding either
		// description view counts. Returns null when none does.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && (d.findViewById(R.id.tv_dialog_des) != null || d.findViewById(R.id.tv_dialog_des2) != null)) {
				return d;
			}
		}
		return null;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private void launchWith(String version) {
		app.server.reply("get_version.do", version);
		app.launch(WelComeActivity.class);
		app.settle();
	}

	@Test
	public void settingsSayTheAppIsUpToDate() {
		LoginTest.logIn(app);
		app.click("head_left");
		app.click("sci_check_update");
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerVersionIsOfferedAndAnUnsignedDownloadFails() {
		launchWith(String.format(NEWER, "false"));
		Dialog d = versionDialog();
		assertEquals("发现新版本，是否立即更新？", text(d, R.id.tv_dialog_des));
		// After the positive button, the apk under the download URL is requested and the same
		// dialog's text turns to 下载失败.
		d.findViewById(R.id.tv_dialog_positiveButton).performClick();
		app.settle();
		boolean fetched = false;
		for (String r : app.server.requests()) {
			fetched |= r.startsWith("download.shop.example /app/amallbuyer.apk");
		}
		assertTrue(app.server.requests().toString(), fetched);
		assertEquals("下载失败", text(d, R.id.tv_dialog_des));
	}

	@Test
	public void aRefusedVersionIsNotOfferedAgain() {
		launchWith(String.format(NEWER, "false"));
		versionDialog().findViewById(R.id.tv_dialog_negativeButton).performClick();
		assertTrue(SPUtils.getBoolean(RuntimeEnvironment.getApplication(), "refuse_version", false));
		assertNull(versionDialog());
		ShadowDialog.reset();
		app.launch(WelComeActivity.class);
		app.settle();
		assertNull(versionDialog());
	}

	/**
	 * With appUpdate true the dialog uses the second description and buttons, and refusing
	 * finishes MainUI.
	 */
	@Test
	public void aVersionThatMustBeInstalledClosesTheMainScreenWhenRefused() {
		launchWith(String.format(NEWER, "true"));
		Dialog d = versionDialog();
		assertEquals("发现新版本，请更新后使用", text(d, R.id.tv_dialog_des2));
		MainUI main = (MainUI) app.current();
		d.findViewById(R.id.tv_dialog_negativeButton2).performClick();
		assertTrue(main.isFinishing());
	}
}
