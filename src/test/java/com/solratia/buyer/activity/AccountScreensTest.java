package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;

import com.solratia.buyer.AppDriver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account screens the app opens from elsewhere: ID verification, partner audit, menus, results. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@After
	public void forgetReceivers() throws Exception {
		LoginTest.forget();
	}

	private String request(String api) {
		String found = null;
		for (String r : app.server.requests()) {
			if (r.contains(" /" + api + " ") || r.endsWith(" /" + api)) {
				found = r;
			}
		}
		assertTrue(api + " not in " + app.server.requests(), found != null);
		return found;
	}

	@Test
	public void anIdIsVerifiedWithAPhotoOfItsHolder() {
		LoginTest.logIn(app);
		app.open("CertificationActivity");
		assertTrue(request("verify_view.do").contains("userId=10086"));
		assertTrue(app.texts().toString(), app.shows("照片不清晰"));
		app.click("iv_certification_holder");
		app.item("select_dialog_listview", 1);
		assertTrue(((ImageView) app.view("iv_certification_holder")).getDrawable() != null);
		app.type("et_certification_name", "林晓明");
		app.type("et_certification_id", "330106199001011234");
		app.click("tv_certification_commit");
		assertEquals("您输入的身份证号码有误！请重新输入", ShadowToast.getTextOfLatestToast());
		app.type("et_certification_id", "11010519491231002X");
		app.click("tv_certification_commit");
		String upload = request("verify_upload.do");
		for (String part : new String[] {"fileVerify", "userId", "verifyName", "verifyCode"}) {
			assertTrue(upload, upload.contains(part));
		}
		assertEquals(TruenameVerifyWaitActivity.class, app.current().getClass());
	}

	@Test
	public void thePartnerAuditOpensTheHelpCentre() {
		app.launch(WelComeActivity.class);
		app.open("AuditActivity");
		app.click("tv_audit_help");
		assertEquals(LoadLocalHtmlActivity.class, app.current().getClass());
		assertTrue(app.shows("帮助中心"));
		WebView web = (WebView) app.view("wv_help");
		assertEquals("http://m.shop.example/app_help/html/help_index.html", shadowOf(web).getLastLoadedUrl());
	}
}
