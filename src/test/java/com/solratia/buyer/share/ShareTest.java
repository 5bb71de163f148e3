/*
 * Covers a logged-in user 10086's QR code, poster, shop sharing, share page, intended users and QR
 * image screen. decode() reads the bitmap an ImageView shows and decodes it with ZXing, so the QR
 * link can be compared across screens. Share texts are read back from the static fields of
 * ShareSDKUtils. A test sets those fields to null before each share, so a value left from an
 * earlier share cannot pass.
 */
package com.solratia.buyer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.LoginTest;
import com.solratia.buyer.utils.ShareSDKUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The user's QR code and poster, sharing the shop, the share page, intended users and QR images. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Runs LoginTest.forget after every test, whether or not that test logged in.
	 */
	@After
	public void forgetReceivers() throws Exception {
		LoginTest.forget();
	}

	/**
	 * Copies the pixels into ARGB ints for RGBLuminanceSource, and HybridBinarizer thresholds
	 * them. If no code is found, decode throws and the test fails.
	 */
	private static String decode(Bitmap b) throws Exception {
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
	}

	/**
	 * Expects the ImageView to hold a BitmapDrawable. Any other drawable ends in a
	 * ClassCastException.
	 */
	private Bitmap shown(String id) {
		return ((BitmapDrawable) ((ImageView) app.view(id)).getDrawable()).getBitmap();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myQrCodeAndThePosterCarryMyShareLink() throws Exception {
		LoginTest.logIn(app);
		app.click("head_left");
		app.click("sci_mycode");
		String link = decode(shown("iv_qrimage"));
		// The link must carry the user as did=10086 with an empty pid.
		assertTrue(link, link.startsWith("http://m.shop.example/reg8.htm?pid=&did=10086&"));
		app.back();
		app.click("sci_updata_code");
		// The poster's QR code must decode to the same link as the QR code screen.
		assertEquals(link, decode(shown("iv_erweima")));
		app.longClick("iv_erweima");
		app.click("button1");
		assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
		// a file stands where the poster folder should be, so no poster can be written
		File folder = new File(Environment.getExternalStorageDirectory(), "haibao");
		// The folder exists here because the save just reported success. listFiles would return
		// null if it did not.
		for (File poster : folder.listFiles()) {
			poster.delete();
		}
		// File.delete removes only an empty folder, so the loop above must run first. A plain file
		// of the same name then blocks the next save.
		assertTrue(folder.delete() && folder.createNewFile());
		app.longClick("iv_erweima");
		app.click("button1");
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theShopIsSharedWithTheBackendsTitleAndText() {
		// Logged out, the shop share item first leads to LoginActivity.
		app.launch(com.solratia.buyer.activity.WelComeActivity.class);
		app.click("main_rb4");
		app.back();
		app.item("centreGrid", 1);
		assertEquals(com.solratia.buyer.activity.LoginActivity.class, app.current().getClass());
		app.type("et_login_phonenum", "13800138000");
		app.type("et_login_password", "123456");
		app.click("tv_login_login");
		ShareSDKUtils.shareTitle = null;
		ShareSDKUtils.shareUrl = null;
		app.item("centreGrid", 1);
		// The share values come from the promote_info.do reply.
		app.sent("promote_info.do");
		assertEquals("好物低价，一起来逛", ShareSDKUtils.shareTitle);
		assertTrue(ShareSDKUtils.shareText, ShareSDKUtils.shareText.startsWith("我在用这个购物APP"));
		assertTrue(ShareSDKUtils.shareUrl, ShareSDKUtils.shareUrl.contains("did=10086"));

		// The "my link" entry and the promotion detail button must share with the same backend
		// title.
		app.click("head_left");
		ShareSDKUtils.shareTitle = null;
		app.click("sci_mylink");
		assertEquals("好物低价，一起来逛", ShareSDKUtils.shareTitle);

		app.open("ExtensionDetailActivity");
		ShareSDKUtils.shareTitle = null;
		app.click("bt_extension_detail");
		assertEquals("好物低价，一起来逛", ShareSDKUtils.shareTitle);
	}

	@Test
	public void theSharePageShowsTheActivityPageAndItsShareButton() {
		LoginTest.logIn(app);
		// Only requests made after this point are searched for promote_info.do.
		int before = app.server.requests().size();
		app.open("SharePageActivity");
		assertTrue(app.server.requests().subList(before, app.server.requests().size()).toString().contains("/promote_info.do"));
		View share = app.view("head_right");
		// The share button stays hidden until the activity tab is chosen, and the register tab
		// hides it again.
		assertEquals(View.GONE, share.getVisibility());
		app.click("miv_share_page_activity");
		assertEquals(View.VISIBLE, share.getVisibility());
		WebView web = (WebView) app.view("share_page_wv");
		assertEquals("http://m.store.example/shareactivity.htm?id=10086", shadowOf(web).getLastLoadedUrl());
		app.click("miv_share_page_register");
		assertEquals(View.GONE, share.getVisibility());
	}

	@Test
	public void intendedUsersAreListedAndOneIsMarkedContacted() {
		LoginTest.logIn(app);
		app.open("IntentUserActivity");
		String list = app.sent("userPromotion.do");
		// The list is requested from page 1 for user 10086. Names, phones and sources all appear
		// in the rows.
		assertTrue(list, list.contains("currentPage=1") && list.contains("userId=10086"));
		for (String t : new String[] {"王芳", "13912345678", "微信", "陈亮", "13787654321", "二维码"}) {
			assertTrue(t + " in " + app.texts(), app.texts().contains(t));
		}
		// Marking row 5 sends its promotionId 90001 and toasts that the user was contacted.
		app.click("item_intent_user_5");
		assertTrue(app.sent("userPromotion.do").contains("promotionId=90001"));
		assertEquals("该用户已联系", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aQrImageIsShownUnderItsTitle() {
		app.launch(com.solratia.buyer.activity.WelComeActivity.class);
		app.open("QrImageActivity", "title=我的二维码", "html_name=http://img.shop.example/upload/qrcode/10086_qr.jpg");
		assertTrue(app.texts().contains("我的二维码"));
		// The image is requested by the path taken from html_name.
		app.sent("upload/qrcode/10086_qr.jpg");
	}
}
