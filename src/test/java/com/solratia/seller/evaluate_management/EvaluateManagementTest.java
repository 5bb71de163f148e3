/*
 * Opens the seller's reviews through grid item 5 of the seller home and checks the rating filter
 * and a reply. The list starts on evaluateBuyerVal=1, and the third rating button switches it to
 * -1. The reply box opens from rg_evaluate_reply and refuses empty text without sending a request.
 * After a send it shows the reply in the row and hides again.
 */
package com.solratia.seller.evaluate_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solratia.buyer.AppDriver;
import com.solratia.seller.homepage.HomeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The store's goods reviews by rating, and the owner's reply to one. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateManagementTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void reviewsAreListedByRatingAndAReplyShowsInItsRow() {
		HomeFragmentTest.openSellerHome(app);
		app.item("main_home_grid_view", 5);
		assertTrue(app.sent("seller_goodsEvaluate.do").contains("evaluateBuyerVal=1") && app.sent("seller_goodsEvaluate.do").contains("storeId=801"));
		assertTrue(app.texts().toString(), app.texts().contains("好评 (12)") && app.texts().contains("(80%)")
				&& app.texts().contains("橙子很甜，个头均匀，包装也好"));
		app.click("rb_goodevaluate_evaluate3");
		assertTrue(app.sent("seller_goodsEvaluate.do").contains("evaluateBuyerVal=-1"));

		app.click("rg_evaluate_reply");
		assertTrue(app.view("et_evaluate_comments").isShown());
		app.click("tv_evaluate_reply");
		assertEquals("请填写回复内容发表", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.sent("seller_sendEvaluateRespondMsg.do"));
		app.type("et_evaluate_comments", "谢谢亲的好评，欢迎再来");
		app.click("tv_evaluate_reply");
		String reply = app.sent("seller_sendEvaluateRespondMsg.do");
		// The reply ties review 7001 to store 801, and the row then shows it after the 商家回复
		// prefix.
		assertTrue(reply, reply.contains("evaluateId=7001") && reply.contains("evaluateSellerInfo=谢谢亲的好评，欢迎再来") && reply.contains("storeId=801"));
		assertTrue(app.texts().toString(), app.texts().contains("商家回复：谢谢亲的好评，欢迎再来"));
		assertTrue(!app.view("et_evaluate_comments").isShown());
	}
}
