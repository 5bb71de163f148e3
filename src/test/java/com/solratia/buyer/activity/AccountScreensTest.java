/*
 * Drives account screens through the AppDriver rule, which opens activities by name, taps and
 * types into views by id name, and reports requests sent, texts shown and the activity in front.
 * Most tests log in with LoginTest.logIn first. The partner-audit and big-image tests only launch
 * the welcome screen. LoginTest.forget runs after every test, and the assertions check request
 * parameters, toasts, WebView loads and the resulting activity class.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solratia.buyer.AppDriver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account screens the app opens from elsewhere: ID verification, partner audit, menus, results. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/**
	 * As a JUnit rule the driver is applied around each test method, so each test gets its own
	 * driver and reaches the app only through it.
	 */
	@Rule
	public final AppDriver app = new AppDriver();

	@After
	public void forgetReceivers() throws Exception {
		// Runs after every test, passing or failing, because the tests here log in through
		// LoginTest's helpers.
		LoginTest.forget();
	}

	@Test
	public void anIdIsVerifiedWithAPhotoOfItsHolder() {
		LoginTest.logIn(app);
		app.open("CertificationActivity");
		// Opening the screen alone already sends the verification-view request, and that request
		// carries the logged-in user's id.
		assertTrue(app.sent("verify_view.do").contains("userId=10086"));
		// The fetched view carries a rejection reason that the screen must show; the full list of
		// texts is the failure message.
		assertTrue(app.texts().toString(), app.shows("照片不清晰"));
		app.click("iv_certification_holder");
		// Picks the second entry of the photo-source dialog; the check after it only needs the
		// holder image to have some drawable.
		app.item("select_dialog_listview", 1);
		assertTrue(((ImageView) app.view("iv_certification_holder")).getDrawable() != null);
		app.type("et_certification_name", "林晓明");
		app.type("et_certification_id", "330106199001011234");
		app.click("tv_certification_commit");
		// The first ID number is refused on commit with a toast, so only the second number reaches
		// the upload.
		assertEquals("您输入的身份证号码有误！请重新输入", ShadowToast.getTextOfLatestToast());
		app.type("et_certification_id", "11010519491231002X");
		app.click("tv_certification_commit");
		String upload = app.sent("verify_upload.do");
		// Each of the four form fields must appear in the upload request, which is printed if one
		// is missing.
		for (String part : new String[] {"fileVerify", "userId", "verifyName", "verifyCode"}) {
			assertTrue(upload, upload.contains(part));
		}
		// A successful upload moves on to the waiting screen.
		assertEquals(TruenameVerifyWaitActivity.class, app.current().getClass());
	}

	@Test
	public void thePartnerAuditOpensTheHelpCentre() {
		// No login here: only the welcome screen is launched before the audit screen is opened by
		// name.
		app.launch(WelComeActivity.class);
		app.open("AuditActivity");
		app.click("tv_audit_help");
		assertEquals(LoadLocalHtmlActivity.class, app.current().getClass());
		assertTrue(app.shows("帮助中心"));
		WebView web = (WebView) app.view("wv_help");
		// The shadow WebView reports the last URL the help page was asked to load.
		assertEquals("http://m.shop.example/app_help/html/help_index.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void thePersonalMenuOpensMessagesAndCollectionsAndRefusesTheRest() {
		LoginTest.logIn(app);
		// The personal menu is a popup on the header's right button and is reopened before every
		// pick.
		app.click("head_right");
		app.click("personal_pop_message");
		assertEquals(SolratiaNewsActivity.class, app.current().getClass());
		app.back();
		app.click("head_right");
		app.click("personal_pop_collection");
		assertEquals(CollectionActivity.class, app.current().getClass());
		app.back();
		app.click("head_right");
		app.click("personal_pop_setting");
		// Settings and my store do not navigate for this account; they only toast a refusal, so no
		// back is needed before the next pick.
		assertEquals("你还不是城市代理商!", ShadowToast.getTextOfLatestToast());
		app.click("head_right");
		app.click("personal_pop_my_store");
		assertEquals("未找到我的店铺，请确认是否已开通", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHelpCentreOpensAndClosesAndQqCustomerServiceNeedsQq() {
		LoginTest.logIn(app);
		// Grid positions 11, 10 and 9 are used here for the help centre, QQ service and the
		// investment guide, so they depend on the grid's item order.
		app.item("centreGrid", 11);
		assertEquals(LoadLocalHtmlActivity.class, app.current().getClass());
		assertTrue(app.shows("帮助中心"));
		assertEquals("http://m.shop.example/app_help/html/help_index.html", shadowOf((WebView) app.view("wv_help")).getLastLoadedUrl());
		// Both header buttons of the help centre return to MainUI.
		app.click("head_left");
		assertEquals(MainUI.class, app.current().getClass());
		app.item("centreGrid", 11);
		app.click("head_right");
		assertEquals(MainUI.class, app.current().getClass());

		app.item("centreGrid", 10);
		// The last started intent holds the QQ chat link; before checkActivities is turned on,
		// Robolectric records it even with no handler.
		Intent qq = app.started().get(app.started().size() - 1);
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", qq.getDataString());
		// From here startActivity throws ActivityNotFoundException for an intent no activity
		// resolves, so the QQ link fails and the app shows its install-QQ toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		app.item("centreGrid", 10);
		assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theInvestmentGuideOffersThreeSharesAndShowsTheShopkeeperApp() {
		LoginTest.logIn(app);
		app.item("centreGrid", 9);
		assertEquals(InvestmentGuideActivity.class, app.current().getClass());
		assertTrue(app.shows("公司介绍"));
		assertEquals("http://www.shop.example/zhaoshang.html", shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
		// Each of the three share entries is picked from a freshly opened popup, and each pick
		// must dismiss it.
		for (String item : new String[] {"tv_popup_1", "tv_popup_2", "tv_popup_3"}) {
			app.click("head_right");
			assertTrue(app.popup() != null && app.shows("分享给好友，一起创富") && app.shows("新电商新零售") && app.shows("行大运"));
			app.click(item);
			assertTrue(app.popup() == null);
		}
		// With an apk_install extra the same screen shows the shopkeeper app and loads that
		// extra's URL instead of the guide.
		app.open("InvestmentGuideActivity", "apk_install=http://download.shop.example/app/");
		assertTrue(app.shows("天使掌柜"));
		assertEquals("http://download.shop.example/app/", shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
	}

	@Test
	public void aBigImageClosesOnATap() {
		app.launch(WelComeActivity.class);
		// Built directly with a URI under the obj extra; setup takes the activity through create,
		// start and resume before the tap.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class);
		intent.putExtra("obj", Uri.parse("file:///sdcard/DCIM/photo.jpg"));
		Activity big = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		big.findViewById(com.solratia.buyer.R.id.iv_big_image).performClick();
		// A tap on the image finishes the activity.
		assertTrue(big.isFinishing());
	}

	@Test
	public void thePaymentSuccessLeadsHomeOrToTheOrders() {
		LoginTest.logIn(app);
		app.open("SuccessActivity");
		assertTrue(app.shows("支付成功"));
		app.click("tv_success_home");
		assertEquals(MainUI.class, app.current().getClass());
		app.open("SuccessActivity");
		app.click("tv_success_order");
		assertEquals(OrdersExpandListActivity.class, app.current().getClass());
		// The orders list is opened with orderKey 20, read from the last started intent.
		Intent orders = app.started().get(app.started().size() - 1);
		assertEquals("20", orders.getStringExtra("orderKey"));
		app.back();
		// With flag toExchangeOrder the same order button opens the exchange orders instead.
		app.open("SuccessActivity", "flag=toExchangeOrder");
		app.click("tv_success_order");
		assertEquals(com.solratia.buyer.exchange.ExchangeOrderActivity.class, app.current().getClass());
	}
}
