/*
 * Sends JPush messages to the app and checks the notification each one posts, found by its id, and
 * the screen that opens from it. Draw results carry a winner and an issue id. The issue id becomes
 * the notification id, and the title and target depend on whether the winner is the logged-in user
 * 10086. Other messages are told apart by their key field, or by their fields when they have no
 * key. Posted notifications and started activities are read back through Robolectric's shadows of
 * the application.
 */
package com.solratia.buyer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Buyer;
import com.solratia.buyer.activity.AnnouncedActivity;
import com.solratia.buyer.activity.CloudWinningRecordActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.MainUI;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.redhall.RedHallActivity;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Pushes as JPush hands them to the app: draw results and the other custom messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Each test gets its own AppDriver, and every step goes through it. Its server field logs the
	 * requests the app sends.
	 */
	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * The NotificationManager shadow and the started-activity queue are both read from this
	 * application.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	private void loggedIn() {
		Buyer.login(app);
	}

	/**
	 * Gives null when nothing was posted under this id, and the logged-out test depends on that.
	 */
	private Notification notification(int id) {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/**
	 * String.valueOf turns a missing title into the text "null" instead of throwing, so a wrong or
	 * absent title fails assertEquals with a readable value.
	 */
	private String title(int id) {
		return String.valueOf(notification(id).extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	@Test
	public void aDrawResultNotifiesAndOpensTheResultsOrTheWinningRecord() throws Exception {
		loggedIn();
		// Logging in must already have sent the registration id to the server. The whole request
		// log is the failure message.
		assertTrue(String.valueOf(app.server.requests()), app.server.requests().toString().contains("registrationID="));
		// The winner 20001 is not the logged-in 10086, so notification 30005 is the plain
		// announcement. It opens AnnouncedActivity with the result and the lucky number.
		app.push("{\"winer\":20001,\"cloudGoodsId\":30005}");
		assertEquals("第30005期云购已揭晓", title(30005));
		assertTrue(app.notification(30005) instanceof AnnouncedActivity);
		assertTrue(app.texts().toString(), app.shows("揭晓结果") && app.shows("幸运号码：2077"));

		// The winner 10086 is the logged-in user, so the title adds the congratulation, and the
		// tap goes to the winning record with its claim button.
		app.push("{\"winer\":10086,\"cloudGoodsId\":30002}");
		assertEquals("第30002期云购已揭晓，恭喜中奖", title(30002));
		assertTrue(app.notification(30002) instanceof CloudWinningRecordActivity);
		assertTrue(app.texts().toString(), app.shows("点击领取"));
	}

	@Test
	public void pushesAreIgnoredLoggedOutOrWhenNotJson() {
		// Launched without logging in, so the draw push that follows must post nothing under
		// 30005.
		app.launch(WelComeActivity.class);
		app.push("{\"winer\":20001,\"cloudGoodsId\":30005}");
		assertNull(notification(30005));
		// Only the stored login flag is set, so the next push fails for a different reason: it is
		// plain text, not JSON.
		SPUtils.setBoolean(context, "login_status", true);
		app.push("第30005期已揭晓");
		assertNull(notification(30005));
	}

	@Test
	public void otherPushesNotifyOrActAsTheirKeySays() {
		loggedIn();
		// A sendRedPaper message posts under the fixed id 10210, not the packet id 60004, and its
		// content intent targets RedHallActivity.
		app.push("{\"key\":\"sendRedPaper\",\"id\":60004,\"userName\":\"王店长\",\"status\":0}");
		assertEquals("红包来了！", title(10210));
		assertEquals(RedHallActivity.class.getName(), shadowOf(notification(10210).contentIntent).getSavedIntent().getComponent().getClassName());
		// A sendOpenShop message posts under 10000, with the store name as its title, and opens
		// MainUI.
		app.push("{\"key\":\"sendOpenShop\",\"content\":\"您的店铺已审核通过\",\"storeName\":\"林记果园\"}");
		assertEquals("林记果园", title(10000));
		assertEquals(MainUI.class.getName(), shadowOf(notification(10000).contentIntent).getSavedIntent().getComponent().getClassName());
		// This message has no key but carries a vipLevel, and it posts under the user id 10086
		// with the upgrade title.
		app.push("{\"userId\":10086,\"vipLevel\":3,\"content\":\"恭喜您升级为三级会员\"}");
		assertEquals("会员升级", title(10086));

		// A login message posts no notification. It starts LoginActivity at once and carries the
		// raw JSON in the extra login_push_json.
		app.push("{\"key\":\"login\",\"userId\":10086,\"date\":\"2016-09-18 10:20\"}");
		Intent login = shadowOf(context).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Opening the login screen with that extra shows the other-device notice with the pushed
		// date. By now the stored login flag has been cleared.
		app.open("LoginActivity", "login_push_json=" + login.getStringExtra("login_push_json"));
		assertTrue(app.texts().toString(), app.shows("你的账户于2016-09-18 10:20在另一台设备登录"));
		assertFalse(SPUtils.getBoolean(context, "login_status"));

		// The notification-opened action for id 10000 goes to the receiver directly, and it must
		// start MainUI.
		new CustomJPushReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 10000));
		assertEquals(MainUI.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}
}
