/*
 * Builds and shows ShareSDK one-key share dialogs for several kinds of content, and runs
 * third-party login through ShareSDK platforms. Each show method initialises the SDK, fills a new
 * OnekeyShare with text, image, title and links, and then shows it. showShare, showGoodShare and
 * showStoreShare also add a face-to-face entry that opens a QR screen. Login runs through the one
 * shared instance. thirdPartyLogin registers it as the platform's action listener. The SDK
 * callbacks post messages through UIHandler, and handleMessage shows toasts and hands the platform
 * to the stored listener. Because the listener and the last user-info map are instance fields, a
 * new login replaces the listener of an earlier one.
 */
package com.solratia.buyer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.ExtensionActivity;
import com.solratia.buyer.activity.QrImageActivity;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ShareSDKUtils implements PlatformActionListener, Handler.Callback {
	/**
	 * Values of Message.what that handleMessage switches on; the SDK callbacks below send the
	 * cancel, error and complete codes.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	/**
	 * volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
	 * object.
	 */
	private static volatile ShareSDKUtils instance;

	/**
	 * These public statics are read each time a show method runs, so a caller can change the
	 * image, title or text beforehand.
	 */
	public static String shareImageUrl = "https://mmbiz.qlogo.cn/mmbiz/VOYibSj2OpfMBOAGs18C3c6qrF3icOd09478rVwmcpic5NNZSQPMqa2pDUgKPemBVukwoTCdy2CDluOMkSvQ7JcZw/0?wx_fmt=png";

	public static String shareTitle = "我一直在默默关注您！";

	public static String shareText = "今天是互联网+的时代，大佬们都在资源整合，我们还有什么理由再等待...";
	/**
	 * Built when the class is initialised; showShare puts the current userId into its did, keeping
	 * a URL a caller set. Only showShare uses it; the other share methods take their own URL.
	 */
	public static String shareUrl = "http://m.shop.example/reg8.htm?pid=&did=" + SPUtils.getLong(UIUtils.getContext(), "userId") + "&redno=&from=groupmessage&isappinstalled=0";

	/**
	 * Holds the user-info map from the most recent MSG_AUTH_COMPLETE, set in handleMessage.
	 */
	private HashMap<String, Object> res;

	/**
	 * Each thirdPartyLogin call overwrites this, so only the latest caller is notified.
	 */
	private ThirdPartyLoginListener thirdPartyLoginListener;

	private ShareSDKUtils() {

	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from creating two instances.
	 */
	public static ShareSDKUtils getInstance() {
		if (instance == null) {
			synchronized (ShareSDKUtils.class) {
				if (instance == null) {
					instance = new ShareSDKUtils();
				}
			}
		}
		return instance;
	}

	public void showShare(final Context context) {
		// The pattern matches "did=" plus any digits, even none, so both "did=&" and "did=7&"
		// become "did=42&" when the stored userId is 42; the rest of the URL is kept.
		shareUrl = shareUrl.replaceFirst("did=\\d*", "did=" + SPUtils.getLong(UIUtils.getContext(), "userId"));
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		// Adds a custom face-to-face button that opens ExtensionActivity.
		createFaceToFace(context, oks);
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setSilent(true);
		// 设置dialog方式
		oks.setDialogMode();

		// text是分享文本，所有平台都需要这个字段
		oks.setText(shareText);
		oks.setImageUrl(shareImageUrl);
		// title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）和人人网和QQ空间使用
		oks.setTitle(shareTitle);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(shareUrl);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite("示例商城");
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareUrl);
		// url在微信、微博，QQ空间和QQ中有使用
		oks.setUrl(shareUrl);
		// 监听回调
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			}
		});

		oks.show(context);
	}

	/**
	 * The parameters shadow the static title, text and link, so only shareImageUrl comes from the
	 * statics; unlike showShare, it adds no face-to-face entry and sets no SSO, silent or dialog
	 * option.
	 */
	public void showGuideShare(Context context, String shareTitle, String shareText, String shareUrl) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		oks.setText(shareText);
		oks.setImageUrl(shareImageUrl);
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);
		oks.setSite("示例商城");
		oks.setSiteUrl(shareUrl);
		oks.setUrl(shareUrl);

		oks.show(context);

	}

	/**
	 * bundle must be non-null: it is read for the share image here, and the face-to-face button
	 * passes it on to QrImageActivity.
	 */
	public void showGoodShare(final Context context, String shareUrl, final Bundle bundle) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		createStoreOrGoodFaceToFace(context, oks, bundle);
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setSilent(true);
		// 设置dialog方式
		oks.setDialogMode();

		oks.setText(shareText);
		// Sets an image path built by UIUtils.editShareImg from the default image and the bundle's
		// "key_share_img", rather than the image URL the other methods set.
		oks.setImagePath(UIUtils.editShareImg(shareImageUrl, bundle.getString("key_share_img")));
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);
		oks.setSite("示例商城");
		oks.setSiteUrl(shareUrl);
		oks.setUrl(shareUrl);
		// 监听回调
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			}
		});

		oks.show(context);

	}

	/**
	 * Same as showGoodShare except that the image is the static shareImageUrl.
	 */
	public void showStoreShare(final Context context, String shareUrl, final Bundle bundle) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		createStoreOrGoodFaceToFace(context, oks, bundle);
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setSilent(true);
		// 设置dialog方式
		oks.setDialogMode();

		oks.setText(shareText);
		oks.setImageUrl(shareImageUrl);
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);
		oks.setSite("示例商城");
		oks.setSiteUrl(shareUrl);
		oks.setUrl(shareUrl);
		// 监听回调
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			}
		});

		oks.show(context);

	}

	public void showLiveShare(final Context context, String roomNum, String uid) {
		// roomNum and uid are concatenated as given, without encoding; a null value becomes the
		// text "null".
		String shareStoreUrl = "http://m.shop.example/sharelive.htm?id=" + roomNum + "&uid=" + uid;

		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setSilent(true);
		// 设置dialog方式
		oks.setDialogMode();

		oks.setText(shareText);
		oks.setImageUrl(shareImageUrl);
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareStoreUrl.trim());
		oks.setSite("示例商城");
		oks.setSiteUrl(shareStoreUrl.trim());
		oks.setUrl(shareStoreUrl.trim());
		// 监听回调
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			}
		});

		oks.show(context);

	}

	/**
	 * Decodes the QR logo resource on each call and adds a labelled button whose click opens
	 * ExtensionActivity with the captured context.
	 */
	private void createFaceToFace(final Context context, OnekeyShare oks) {
		Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ssdk_oks_logo_qrcode);
		String label = "面对面分享";
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(context, ExtensionActivity.class);
			}
		};
		oks.setCustomerLogo(enableLogo, label, listener);
	}

	/**
	 * Like createFaceToFace, but opens QrImageActivity and passes it the caller's bundle.
	 */
	private void createStoreOrGoodFaceToFace(final Context context, OnekeyShare oks, final Bundle bundle) {
		Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ssdk_oks_logo_qrcode);
		String label = "面对面分享";
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(context, QrImageActivity.class, bundle);
			}
		};
		oks.setCustomerLogo(enableLogo, label, listener);
	}

	/**
	 * Looks the platform up by name and delegates to the Platform overload.
	 */
	public void thirdPartyLogin(String platforName, ThirdPartyLoginListener thirdPartyLoginListener, final Context context) {
		Platform plat = ShareSDK.getPlatform(platforName);
		thirdPartyLogin(plat, thirdPartyLoginListener, context);
	}

	/**
	 * 用于第三方登陆，比如：微信。qq。
	 * 
	 * @param platform
	 *            第三方平台，要登陆的平台
	 * @param context
	 *            上下文
	 */
	public void thirdPartyLogin(Platform platform, ThirdPartyLoginListener thirdPartyLoginListener, final Context context) {
		// Stored before showUser runs, so the callbacks can find it when the result arrives.
		this.thirdPartyLoginListener = thirdPartyLoginListener;
		// Routes onComplete, onError and onCancel for this platform to this instance.
		platform.setPlatformActionListener(this);
		// 关闭SSO授权
		platform.SSOSetting(false);
		// 要数据不要功能，主要体现在不会重复出现授权界面
		platform.showUser(null);
	}

	/**
	 * Packs the platform and user info into an Object[] and posts it to this handler, so the
	 * toasts and the listener call happen in handleMessage rather than in the SDK callback.
	 */
	private void login(Platform plat, HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_AUTH_COMPLETE;
		msg.obj = new Object[] { plat, userInfo };
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Acts only on the user-info action started by showUser; results of other actions are ignored.
	 */
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			login(platform, res);
		}

	}

	/**
	 * The error toast is only for the user-info action, but the stack trace is printed for every
	 * action.
	 */
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * Toasts use the context from UIUtils.getContext, not the context passed to thirdPartyLogin.
	 */
	public boolean handleMessage(Message msg) {

		Context context = UIUtils.getContext();
		switch (msg.what) {
			case MSG_USERID_FOUND:
			{
				Toast.makeText(context, R.string.userid_found, Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_LOGIN:
			{

			}
				break;
			case MSG_AUTH_CANCEL:
			{
				Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_AUTH_ERROR:
			{
				Toast.makeText(context, R.string.auth_error, Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_AUTH_COMPLETE:
			{

				if (msg.obj == null) {
					Toast.makeText(context, "obj null = " + msg.obj, Toast.LENGTH_SHORT).show();
				} else {
					Object[] objs = (Object[]) msg.obj;
					Platform platform = (Platform) objs[0];
					// res may be null; the toast below shows an empty string in that case.
					res = (HashMap<String, Object>) objs[1];
					if (thirdPartyLoginListener != null) {
						// The listener is optional; without one, the login toasts still appear.
						thirdPartyLoginListener.thirdPartyLoginResult(platform);
					}

					String text = context.getString(R.string.logining, platform.getName());
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

					Toast.makeText(context, res == null ? "" : res.toString(), Toast.LENGTH_SHORT).show();
				}

			}
				break;
		}
		return false;
	}

	public interface ThirdPartyLoginListener {
		/**
		 * 第三方登陆返回Platform对象
		 * 
		 * @param platform
		 */
		public void thirdPartyLoginResult(Platform platform);
	}
}
