/*
 * Splash screen that prepares the device credentials and then moves on to MainUI. If a token is
 * stored, the signing credentials are loaded at once. Otherwise it waits for a local broadcast
 * with the result of SignVerify.init, and closes the app on failure. Once the device is ready, a
 * 300 ms animation runs while an optional splash-image request and an automatic login (by saved
 * password or by saved WeChat ids) are sent. Boolean flags record which of these steps have
 * finished, and whichever completion comes last calls openActivity.
 */
package com.solratia.buyer.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.chat.EMUtils;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.dao.SPService;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.security.SignVerify;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.JPushUtils;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.IndexPhotoVo;
import com.solratia.buyer.vo.IndexPhotoVoList;
import com.solratia.buyer.vo.LoginVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class WelComeActivity extends BaseActivity {

	/**
	 * Used both as the splash animation length and as the delay before the activity finishes after
	 * a failed initialisation.
	 */
	private static final int animationDuration = 300;
	@ViewInject(R.id.rl_animator)
	private RelativeLayout mAnimatorLayout;
	@ViewInject(R.id.index_photo)
	private ImageView mIndexPhoto;
	private LocalBroadcastManager broadcastManager;
	private IntentFilter filter;
	private String photoName;
	private String photoPath;
	private File photoCacheFile;
	private boolean isWxLogin = false;
	private boolean isFirstOpenApp = true;
	// 是否请求启动图
	private boolean downImage = false;
	// 启动图加载完成
	private boolean imageInitComplete = true;
	// 自动登录请求完成
	private boolean loginInitComplete = false;
	// 动画完成
	private boolean animComplete = false;
	// 联网失败
	private boolean httpFail = false;
	//没有请求启动图
	private boolean noImageRequest = false;
	//没有自动登录请求
	private boolean noLoginRequest = false;

	// 去除标题栏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The framework requires window features to be requested before content is set, so this
		// call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ViewUtils.inject(this);
		// Returns true only when a stored token exists. Otherwise startup resumes in the receiver
		// once device initialisation reports back.
		boolean result = initDevice();
		if (result) {
			initSuccessDo();
		}
	}

	/**
	 * Shows a toast, then a background thread sleeps 300 ms and posts to the handler. The handler
	 * finishes the activity on the main thread without ever opening MainUI.
	 */
	private void initFailsDo() {
		String message = "APP初始化失败";
		if (!NetworkUtils.isNetworkAvailable(this)) {
			message = "网络未连接,APP初始化失败";
		}
		ShowToast.show(this, message);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(animationDuration);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void initSuccessDo() {
		isFirstOpenApp = SPUtils.getBoolean(this, "firstOpenApp",
				true);// 注意使用默认值
		// 以自身中心为锚点的缩放动画
		final ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(animationDuration);
		sa.setFillAfter(true);
		sa.setAnimationListener(animationListener);
		mAnimatorLayout.startAnimation(sa);
		requestIndexPhoto();
		doAutoLogin();
	}
	/**
	 * 初始化设备
	 */
	private boolean initDevice() {
		String tid = SPUtils.getString(this, "token");
		// With no saved token, the receiver is registered before SignVerify.init so that the
		// result broadcast from that init can reach it.
		if (TextUtils.isEmpty(tid)) {
			HttpRequest.DEVICE_PREPARED = false;
			initBroadCast();
			SignVerify.init(this);
		} else {
			SignVerify.setTid(tid);
			SignVerify.setSecretKey(SPUtils.getString(this, "secret"));
			HttpRequest.DEVICE_PREPARED = true;
		}
		return HttpRequest.DEVICE_PREPARED;
	}

	/**
	 * 初始化接收广播器
	 */
	private void initBroadCast() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		filter = new IntentFilter();
		filter.addAction(Constants.Actions.ACTION_DEVICE_INIT);
		broadcastManager.registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// broadcastManager is only assigned when the token was missing, so it may be null here.
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "deviceInitResult" extra defaults to false and is handled as a failed
			// initialisation.
			boolean isConn = intent.getBooleanExtra("deviceInitResult", false);
			if (isConn) {
				initSuccessDo();
			} else {
				initFailsDo();
			}
		}
	};

	// 结束Acitiity
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			finish();
		}
	};

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animComplete = true;
			// Leaves when login and image are both done, when neither request was sent, when there
			// is no network, or after a network failure. For example, with no saved credentials
			// and no image request, both no-request flags are true, so MainUI opens as soon as the
			// animation ends.
			if ((imageInitComplete && loginInitComplete) || (noImageRequest&&noLoginRequest)
					|| (!NetworkUtils.isNetworkAvailable(WelComeActivity.this))
					|| httpFail) {
				openActivity();
			}
		}
	};

	/**
	 * Finishes after starting MainUI so the back key in MainUI cannot return to the splash.
	 */
	private void openActivity() {
		Intent intent = new Intent(this, MainUI.class);
		startActivity(intent);
		finish();
	}

	private void requestIndexPhoto() {
		if (downImage) {
			HttpRequest.sendHttpPost("app_index_photo.do",
					new IndexPhotoVo(), null, null, false);
		}else {
			noImageRequest = true;
		}
	}

	/**
	 * 自动登录
	 */
	private void doAutoLogin() {
		String username = SPUtils.getString(this,
				"username");
		String password = SPUtils.getString(this,
				"password");
		String nickname = SPUtils
				.getString(this, "nickname");
		String unionid = SPUtils.getString(this, "unionid");

		// Saved username and password take precedence over saved WeChat ids; the password is
		// encrypted before sending, and only one login request is posted.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			LoginVo loginVo = new LoginVo();
			loginVo.setUsername(username);
			loginVo.setPassword(password);
			loginVo.setDeviceUUID(UIUtils.getDeviceId(this));
			loginVo.setDeviceType("Android");
			loginVo.setRegistrationID(JPushUtils.registrationID);
			isWxLogin = false;
			loginVo.setPassword(EncryptionTools.pwdEncrypt(loginVo.getPassword()));
			HttpRequest.sendHttpPost("login.do", loginVo, null,
					null, false);
		} else if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(unionid)) {
			isWxLogin = true;
			LoginVo loginVo = new LoginVo();
			loginVo.setTruename(nickname);
			loginVo.setWxOpenid(unionid);
			HttpRequest.sendHttpPost("wx_login.do",
					loginVo, null, null, false);
		}else {
			noLoginRequest = true;
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// An "http" extra marks a network failure. If the animation is still running,
		// onAnimationEnd sees httpFail and opens MainUI instead.
		if (data != null && data.hasExtra("http")) {
			// 联网失败
			httpFail = true;
			if (animComplete) {
				openActivity();
			}
		} else if (data != null && "signVerifyFail".equals(data.getStringExtra("flag"))) {
			openActivity();
		} else if (data.getFlags() == "app_index_photo.do".hashCode()) {
			IndexPhotoVo responseVo = (IndexPhotoVo) data
					.getSerializableExtra("app_index_photo.do");
			if (responseVo != null && "1".equals(responseVo.getReturnCode())) {
				displayPhoto(responseVo.getIndexPhotoVoList());
			}
		} else if (data.getFlags() == "login.do".hashCode()
				|| data.getFlags() == "wx_login.do".hashCode()) {
			LoginVo responseVo;
			// isWxLogin was set when the request was posted, so it selects the result key that
			// matches the endpoint used.
			if (isWxLogin) {
				responseVo = (LoginVo) data
						.getSerializableExtra("wx_login.do");
			} else {
				responseVo = (LoginVo) data
						.getSerializableExtra("login.do");
			}
			if (responseVo != null && "1".equals(responseVo.getReturnCode())) {
				Log.i("Solratia", "自动登录成功");

				// 保存用户信息
				SPService.saveUserData(responseVo);
				String username = SPUtils.getString(this,
						Constants.EM_ACCOUNT.EM_LOGIN_USERNAME);
				String password = SPUtils.getString(this,
						Constants.EM_ACCOUNT.EM_LOGIN_PASSWORD);
				// Chat login starts only when its account is stored; otherwise noLoginRequest is
				// set.
				if (!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)) {
					EMUtils.getInstance().EMLogin(username, password, null);
				}else {
					noLoginRequest = true;
				}
			} else {
				Log.i("Solratia", "自动登录失败");
			}
			// Set on both success and failure, so a rejected login never keeps the splash screen
			// open.
			loginInitComplete = true;
			if (imageInitComplete && animComplete) {
				openActivity();
			}
		}
	}

	private void displayPhoto(List<IndexPhotoVoList> indexPhotoVoList) {
		if (indexPhotoVoList == null || indexPhotoVoList.isEmpty()) {
			return;
		}
		// Only the first photo in the list is used.
		photoPath = indexPhotoVoList.get(0).getPhotoPath();
		photoName = indexPhotoVoList.get(0).getPhotoName();
		// 判断本地目录是否已有启动图
		photoCacheFile = new File(FileUtils.getIconDir() + "/"
				+ photoName);
		String uri;
		// A copy already cached in the icon directory is loaded from disk; otherwise the image is
		// fetched from the image host by path and name.
		if (photoCacheFile.exists()) {
			uri = Uri.fromFile(photoCacheFile).toString();
		} else {
			uri = "http://img.shop.example/" + photoPath + "/" + photoName;
		}
		ImageLoadHelper.displayImage(uri, mIndexPhoto,
				imageLoadingListener);
	}

	private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			String format = ".jpg";
			String format1 = ".png";
			// The image is saved only when it is not already cached. The format comes from the
			// name, so "a.png" is saved as PNG, and a name containing neither ".jpg" nor ".png" in
			// either case is not saved.
			if (!photoCacheFile.exists()) {
				if (photoName.contains(format)
						|| photoName.contains(format.toUpperCase(Locale.getDefault()))) {
					FileUtils.saveBitmapToJPEG(bitmap, photoName);
				} else if (photoName.contains(format1)
						|| photoName.contains(format1.toUpperCase(Locale.getDefault()))) {
					FileUtils.saveBitmapToPNG(bitmap, photoName);
				}
			}
			imageInitComplete = true;
			if (loginInitComplete && animComplete) {
				openActivity();
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the splash cannot be dismissed while startup is in progress.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
