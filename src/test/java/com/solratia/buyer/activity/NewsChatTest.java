/*
 * Exercises the message centre under Robolectric's native graphics mode, logging in through the
 * real form where a session is needed. System messages and articles come from canned server
 * replies and are checked by their requests and by the content screens they open. Chat messages go
 * through the Hyphenate EMClient chat manager, either injected as received or sent. They are
 * checked by the notification they post and by the conversation list they fill. Each chat test
 * puts its messages in before opening the centre, so the list is built from them.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solratia.buyer.AppDriver;
import com.solratia.buyer.R;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The message centre: system messages, articles and the chat conversations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsChatTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * The application context, used for stored preferences and the notification manager.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Logs in on the login screen, as a user does. */
	private void login() {
		app.launch(WelComeActivity.class);
		app.click("main_rb4");
		app.type("et_login_phonenum", "13800138000");
		app.type("et_login_password", "123456");
		app.click("tv_login_login");
	}

	@Test
	public void systemMessagesAndArticlesOpenTheirContent() {
		login();
		app.click("main_rb1");
		// The home tab's message icon opens the message centre, and click returns the screen in
		// front.
		assertTrue(app.click("iv_goodlist_show") instanceof SolratiaNewsActivity);
		app.click("amallnews_system_msg");
		// Accepts the request in either recorded form: userId right after the endpoint, or later
		// within the same request. In the regex, (?s) lets the dot cross line breaks. [^,]* stops
		// at the comma that List.toString puts between requests, so a userId from another request
		// cannot match.
		assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("/message_list.do userId=10086")
				|| app.server.requests().toString().matches("(?s).*message_list.do [^,]*userId=10086.*"));
		assertTrue(app.texts().toString(), app.shows("系统消息") && app.shows("订单已发货") && app.shows("红包到账提醒"));
		// Row 0 opens the content screen, which shows the tapped message's title.
		assertTrue(app.item("newslist", 0) instanceof CheckNewsContent);
		assertTrue(app.shows("订单已发货"));
		// Two backs leave the content screen and the system list to reach the centre again.
		app.back();
		app.back();
		app.click("amallnews_article");
		assertTrue(app.texts().toString(), app.shows("文章资讯") && app.shows("中秋送礼指南"));
		app.item("newslist", 1);
		assertTrue(app.shows("新疆水果上市"));
		app.back();
		app.back();
		assertTrue(app.click("amallnews_system_investment") instanceof InvestmentGuideActivity);

		// Opened with only a title extra, the content screen has nothing to show and toasts the
		// failure.
		app.open("CheckNewsContent", "title=空消息");
		assertEquals("消息内容获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePersonalPopupOpensTheMessageCentre() {
		login();
		app.click("main_rb4");
		app.click("head_right");
		assertTrue(app.click("personal_pop_message") instanceof SolratiaNewsActivity);
		assertTrue(app.shows("我的消息"));
	}

	@Test
	public void loggingInSignsIntoChatAndAReceivedMessageNotifiesThenShowsInTheList() {
		login();
		// Logging in stored the chat username that the canned chat login returned.
		assertEquals("sol_10086", SPUtils.getString(context, Constants.EM_ACCOUNT.EM_LOGIN_USERNAME));
		assertTrue(app.current() instanceof MainUI);

		// The message is made as received from another user by the logged-in one and dispatched
		// through the chat manager's listeners. settle lets the notification post.
		EMMessage received = EMMessage.createTxtReceiveMessage("你好，橙子明天发货", "sol_20001", "sol_10086");
		EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(received));
		app.settle();
		// The notification is read under id 341. Its text joins the sender and the content with a
		// colon, and its tap opens the message centre.
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(341);
		assertEquals("sol_20001: 你好，橙子明天发货", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(SolratiaNewsActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// A message sent to a third user makes a second conversation, newer than the received one.
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("好的，谢谢", "sol_20002"));
		app.open("SolratiaNewsActivity");
		assertTrue(app.texts().toString(), app.shows("sol_20001") && app.shows("你好，橙子明天发货") && app.shows("好的，谢谢"));
		// newest first: the sent one, with no failure mark, then the received one with its unread badge
		assertEquals(app.texts().toString(), app.texts().indexOf("sol_20001") - 1, app.texts().indexOf("1"));
		assertTrue(app.texts().indexOf("sol_20002") < app.texts().indexOf("sol_20001"));
		// The failure mark that app.view finds is hidden, since the message went out while signed
		// in to chat.
		assertFalse(app.view("item_solratia_im_msg_state").getVisibility() == View.VISIBLE);
		// Opening the received conversation, row 1, clears its unread count, so no count text is
		// left.
		app.item("solratia_conversation_list", 1);
		assertFalse(app.texts().toString(), app.texts().contains("1"));
	}

	@Test
	public void aGroupConversationShowsTheGroupAvatar() {
		app.launch(WelComeActivity.class);
		EMMessage message = EMMessage.createTxtReceiveMessage("今晚八点开团", "sol_20001", "group_301");
		// Marked as GroupChat, the conversation's row draws the group avatar through the image
		// loader's rounded displayer, so the drawable is a RoundedDrawable.
		message.setChatType(EMMessage.ChatType.GroupChat);
		EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
		app.open("SolratiaNewsActivity");
		// Row 0 is read straight from the list view, since the group conversation is the one put
		// in here.
		ListView list = (ListView) app.current().findViewById(R.id.solratia_conversation_list);
		ImageView avatar = (ImageView) list.getChildAt(0).findViewById(R.id.item_solratia_im_avatar);
		assertTrue(String.valueOf(avatar.getDrawable()), avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	@Test
	public void aMessageSentWhileSignedOutOfChatIsMarkedFailed() {
		app.launch(WelComeActivity.class);
		// The chat client is logged out first, so the send fails and row 0 shows its failure mark.
		EMClient.getInstance().logout(true);
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", "sol_20003"));
		app.open("SolratiaNewsActivity");
		assertTrue(app.texts().toString(), app.shows("在吗"));
		ListView list = (ListView) app.current().findViewById(R.id.solratia_conversation_list);
		assertTrue(list.getChildAt(0).findViewById(R.id.item_solratia_im_msg_state).getVisibility() == View.VISIBLE);
	}
}
