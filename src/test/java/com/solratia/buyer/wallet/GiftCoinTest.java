/*
 * Exercises the gift-coin and red-bean screens of a logged-in buyer. Some tests reach these
 * screens from the personal centre by clicking. Others open RedActivity directly with an int
 * redCount extra. A value stored through SPUtils decides whether a send goes on to the password or
 * to a prompt. Validation tests type into the same fields repeatedly and read the latest toast
 * after each commit, and requests are checked by the text sent to each endpoint.
 */
package com.solratia.buyer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gift coins and red beans: receiving, sending, their records, giving beans. */
@RunWith(RobolectricTestRunner.class)
public class GiftCoinTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void loggedIn() {
		Buyer.login(app);
		app.click("main_rb4");
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void giftCoinsAreAcceptedOrRejected() {
		app.click("iv_personalcentre_red");
		assertTrue(app.texts().toString(), app.shows("王芳\t送了20个天使币给你！") && app.shows("生日快乐"));
		app.click("bt_item_red_receive_positive");
		// Accepting and then rejecting the same packet sends isReceive true and then false, both
		// with id 301.
		assertTrue(app.sent("receive_red_packet.do"), app.sent("receive_red_packet.do").contains("isReceive=true&id=301"));
		assertEquals("已领取", toast());
		app.click("bt_item_red_receive_cancel");
		assertTrue(app.sent("receive_red_packet.do"), app.sent("receive_red_packet.do").contains("isReceive=false&id=301"));
		assertEquals("已拒绝", toast());
	}

	@Test
	public void theBadgeTakesTheCountLeftAfterBack() {
		// redCount=int:2 starts the screen with a count of 2, so one receive followed by back
		// should leave 1 on the badge.
		app.open("RedActivity", "redCount=int:2");
		app.click("bt_red_receive");
		app.back();
		assertEquals("RedActivity", app.current().getClass().getSimpleName());
		// The badge is read as the last child of the frame that holds the receive button.
		ViewGroup frame = (ViewGroup) app.view("bt_red_receive").getParent();
		assertEquals("1", ((TextView) frame.getChildAt(frame.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void giftCoinsAreSentWithThePaymentPassword() {
		// A non-empty payPwd lets the send go on to password entry. Without it, the next test gets
		// a prompt to set one.
		SPUtils.setString(RuntimeEnvironment.getApplication(), "payPwd", "1");
		app.open("RedActivity", "redCount=int:2");
		app.click("bt_red_send");
		// The phone checks run in turn. The 7-digit number is refused as malformed, 13800138000
		// gets a different refusal, and only 13900000001 moves on to the coin count.
		app.type("et_send_red_phone", "1390000");
		app.click("bt_send_red_send");
		assertEquals("请输入正确的手机号码", toast());
		app.type("et_send_red_phone", "13800138000");
		app.click("bt_send_red_send");
		assertEquals("请输入接收人的手机号码", toast());
		app.type("et_send_red_phone", "13900000001");
		app.click("bt_send_red_send");
		assertEquals("请输入天使币个数", toast());
		// A count of 0 is refused, and nothing has been sent up to this point.
		app.type("et_send_red_gold", "0");
		app.click("bt_send_red_send");
		assertEquals("红包不能为空", toast());
		assertEquals("", app.sent("send_red_packet.do"));
		app.type("et_send_red_gold", "20");
		app.click("bt_send_red_send");
		// The confirm step shows the 20 coins as ￥20 before the password is typed.
		assertTrue(app.texts().toString(), app.shows("￥20"));
		app.type("security_linear", "123456");
		assertTrue(app.sent("send_red_packet.do"), app.sent("send_red_packet.do").contains("receivePhone=13900000001&"));
		assertTrue(app.sent("send_red_packet.do").contains("angelGold=20"));
		assertEquals("礼币已发送成功！", toast());
		assertEquals("RedActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void withoutAPaymentPasswordSendingAsksToSetOne() {
		app.open("RedActivity", "redCount=int:2");
		app.click("bt_red_send");
		app.type("et_send_red_phone", "13900000001");
		app.type("et_send_red_gold", "20");
		app.click("bt_send_red_send");
		assertTrue(app.texts().toString(), app.shows("未设置支付密码，请先注册"));
		app.click("button1");
		assertEquals("BlancePasswordActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void giftCoinRecordsOfBothDirections() {
		app.open("RedActivity", "redCount=int:1");
		app.click("head_text");
		assertTrue(app.texts().toString(), app.shows("王芳") && app.shows("待领取"));
		app.click("rb_red_record_send");
		assertTrue(app.texts().toString(), app.shows("已退还"));
		assertTrue(app.sent("my_send_red_packet_list.do"), app.sent("my_send_red_packet_list.do").contains("startRow=0&"));
	}

	@Test
	public void redBeansAreGivenToAPhone() {
		app.item("centreGrid", 4);
		app.click("red_bean_btn");
		assertEquals("请输入手机号", toast());
		app.click("red_bean_send_num");
		// Picking the list entry at index 1 sets the amount, which is sent as dou=20. Afterwards
		// the bean record screen is current.
		app.item("select_dialog_listview", 1);
		app.type("red_bean_phone", "13900000001");
		app.click("red_bean_btn");
		app.type("security_linear", "123456");
		String give = app.sent("giveDou.do");
		assertTrue(give, give.contains("dou=20&userName=13900000001"));
		assertEquals("AngelBeanRecordActivity", app.current().getClass().getSimpleName());
	}
}
