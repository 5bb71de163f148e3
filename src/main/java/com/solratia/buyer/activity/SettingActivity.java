/*
 * Shows the signed-in user's profile settings from saved preferences and routes each row tap to an
 * editing screen, an avatar upload, a share, an update check or sign-out. Child screens report
 * edits back through onActivityResult, which rewrites only the matching row. Avatar uploads and
 * server replies come back through listener callbacks that dismiss the loading dialog and refresh
 * the saved photo fields. The update check compares version numbers, then drives one shared dialog
 * and one status-bar notification through download, signature check and install.
 */
package com.solratia.buyer.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.chat.EMUtils;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.dao.SPService;
import com.solratia.buyer.redhall.RedHallOffLineHelper;
import com.solratia.buyer.setting.WeChatInfoActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.SettingCenterItem;
import com.solratia.buyer.vo.PromoteInfoVo;
import com.solratia.buyer.vo.UserVo;
import com.solratia.buyer.vo.VersionVo;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for rows and dialog buttons, its own sign-out confirm listener,
 * and its own avatar upload listener, so all of those callbacks land in the methods below.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, DialogUtils.OnConfirmListener, HttpRequest.OnFileUpLoadListener{
	
	
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.exit_login)
	private TextView mExitLogin;
	
	@ViewInject(R.id.sci_head)
	private SettingCenterItem sci_head;
	@ViewInject(R.id.sci_realname)
	private SettingCenterItem sci_realname;
	@ViewInject(R.id.sci_username)
	private SettingCenterItem sci_username;
	@ViewInject(R.id.sci_nick_name)
	private SettingCenterItem sci_nickname;
	@ViewInject(R.id.sci_address)
	private SettingCenterItem sci_address;
	@ViewInject(R.id.sci_changepassword)
	private SettingCenterItem sci_blance_password;
	@ViewInject(R.id.sci_password)
	private SettingCenterItem sci_password;
	@ViewInject(R.id.sci_sex)
	private SettingCenterItem sci_sex;
	@ViewInject(R.id.sci_email)
	private SettingCenterItem sci_email;
	@ViewInject(R.id.sci_wx_qr)
	private SettingCenterItem sci_wx_qr;
	@ViewInject(R.id.sci_mycode)
	private SettingCenterItem sci_code;
	@ViewInject(R.id.sci_about_solratia)
	private SettingCenterItem sci_about_solratia;
	@ViewInject(R.id.sci_level)
	private SettingCenterItem sci_level;
	@ViewInject(R.id.sci_updata_code)
	private SettingCenterItem sci_updata;
	@ViewInject(R.id.sci_mylink)
	private SettingCenterItem sci_mylink;
	@ViewInject(R.id.sci_check_update)
	private SettingCenterItem sci_check_update;
	
	/**
	 * Points at the camera photo on external storage; set only when a camera result arrives.
	 */
	private File tempFile;
	/**
	 * Holds the picked or captured image between onActivityResult and uploadImage.
	 */
	private Bitmap bitmap;
	/**
	 * Created lazily on the first upload and reused; the upload callbacks dismiss it.
	 */
	private DialogUtils dialogLoading;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Raised only by shareSolratia, so a promote_info reply opens the share sheet only when the
	 * user asked for it.
	 */
	private boolean sharePending = false;
	/**
	 * Stays null if the package lookup fails; the about row and the update comparison both read
	 * it.
	 */
	private String mVersionName;
	/**
	 * Holds the update dialog; only showNewVersionDialog assigns it, so its button handlers assume
	 * the dialog was shown.
	 */
	private DialogUtils dialogUtils;
	private NotificationManager mNotificationManager;
	/**
	 * One notification object is reused for every download state, and each state overwrites its
	 * flags, text and intent.
	 */
	private Notification mNotification;
	
	/**
	 * These dialog views are bound by the inject call in showNewVersionDialog against the inflated
	 * dialog view.
	 */
	@ViewInject(R.id.tv_dialog_negativeButton)
	private TextView mTvNegative;
	@ViewInject(R.id.tv_dialog_positiveButton)
	private TextView mTvPositive;
	@ViewInject(R.id.pb_dialog_progress)
	private ProgressBar mPbDialog;
	@ViewInject(R.id.tv_dialog_des)
	private TextView mTvDialogDes;
	/**
	 * Filled from the version reply; downloadFile appends the package file name to it.
	 */
	private String mDownloadUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Injection must follow setContentView, because it finds the annotated views by id in the
		// content view; before that the fields would be null.
		ViewUtils.inject(this);
		
		//initialize LocalBroadcastManager;
		broadcastManager = LocalBroadcastManager.getInstance(SettingActivity.this);
		mTvTitle.setText(ResourceUtils.getResString(R.string.title_personal_setting));
		sci_head.setImageVisible();
		sci_code.setImageVisible();
		sci_updata.setImageVisible();
		
		sci_username.setImgInvisible();
		sci_about_solratia.setImgInvisible();
		sci_level.setImgInvisible();
		
		sci_code.setImgResource(R.drawable.order_img_qrcode);
		sci_updata.setImgResource(R.drawable.order_img_qrcode);

		mIvBack.setOnClickListener(this);
		
		// Runs before initData because initData writes mVersionName into the about row.
		getVersionInfo();
		initEvent();
		initData();
		
		initNotification();
	}
	
	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}
	
	/**
	 * Builds the download notification once, with a custom RemoteViews layout whose text and
	 * progress bar the download methods update later.
	 */
	private void initNotification() {
		mNotificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
		mNotification = new Notification();
		mNotification.icon = R.drawable.icon;
		mNotification.contentView = new RemoteViews(getPackageName(), R.layout.content_view);
	}
	
	private void getVersionInfo() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			mVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills every row from saved preferences; both password rows show a fixed mask instead of a
	 * stored value.
	 */
	private void initData() {
		
		refreshAvatar(); // 头像
		sci_realname.setInfo(SPUtils.getString(SettingActivity.this, "truename")); // 姓名
		sci_username.setInfo(StringFomatUtils.formatMobileStr(SPUtils.getString(SettingActivity.this, "username"))); // 用户名
		sci_nickname.setInfo(SPUtils.getString(SettingActivity.this, "nickname")); // 昵称
		sci_blance_password.setInfo("••••••");
		sci_password.setInfo("••••••");
		sci_about_solratia.setInfo(mVersionName);
		setSex();
		settingLevel();
		sci_email.setInfo(SPUtils.getString(SettingActivity.this, "email")); // 邮箱
		sci_wx_qr.setInfo(SPUtils.getString(SettingActivity.this, "we_chat_number")); // 微信号
	}
	
	/**
	 * Picks the level label by priority: partner status first, then super user, then the stored
	 * levelAngel value. For example, a saved num of 4 gives the partner city name followed by the
	 * city promotion string, whatever the level. A levelAngel outside 0, 2, 3, 5 and 7 matches no
	 * branch, so the row is given null.
	 */
	private void settingLevel() {
		String level = null;
		int userLev = SPUtils.getInt(SettingActivity.this, "levelAngel");
		int partnerType = SPUtils.getInt(SettingActivity.this, "num", -1);	
		String city = SPUtils.getString(UIUtils.getContext(),
				"partner_city_name", "");
		
		if (partnerType != -1) {				
			level = city + ResourceUtils.getResString(R.string.title_personal_city_promotion);
		} else if (SPUtils.getBoolean(SettingActivity.this,
				"superUser")) {
			level = ResourceUtils.getResString(R.string.personal_center_vip3);					
		} else if (userLev == 0) {
			level = ResourceUtils.getResString(R.string.personal_center_vip0);			
		} else if(2 == userLev){
			level = ResourceUtils.getResString(R.string.personal_center_custom);
		} else if (3 == userLev) {
			level = ResourceUtils.getResString(R.string.personal_center_vip1);			
		} else if (5 == userLev) {
			level = ResourceUtils.getResString(R.string.personal_center_vip2);			
		} else if (7 == userLev) {
			level = ResourceUtils.getResString(R.string.personal_center_vip3);			
		}
		
		sci_level.setInfo(level);
	}
	
	/**
	 * Builds the avatar address from the saved photo path and name, so it must be called again
	 * after those preferences change, as onSuccess does.
	 */
	private void refreshAvatar() {
		// 连接头像URL
		String uri = "http://pic.store.example/" + SPUtils.getString(SettingActivity.this, "photoPath") + '/' + SPUtils.getString(SettingActivity.this, "photoName");		
		// 加载头像
		ImageLoadHelper.displayImage(uri, sci_head.getImgView(), ImageLoaderConfig.getCircleViewOption(this));
	}
	
	/**
	 * Any stored value other than 0 or 1 shows the private label; for example, 2 gives 保密.
	 */
	private void setSex() {
		int sex = SPUtils.getInt(SettingActivity.this, "sex");// 0女 1男
		if (sex == 0) {
			sci_sex.setInfo("女");
		} else if (sex == 1) {
			sci_sex.setInfo("男");
		} else {
			sci_sex.setInfo("保密");
		}
	}
	
	private void initEvent() {
		sci_head.setOnClickListener(this);
		sci_realname.setOnClickListener(this);
		sci_nickname.setOnClickListener(this);
		sci_blance_password.setOnClickListener(this);
		sci_password.setOnClickListener(this);
		sci_sex.setOnClickListener(this);
		sci_email.setOnClickListener(this);
		sci_wx_qr.setOnClickListener(this);
		sci_address.setOnClickListener(this);
		sci_code.setOnClickListener(this);
		sci_updata.setOnClickListener(this);
		sci_mylink.setOnClickListener(this);
		sci_check_update.setOnClickListener(this);
		mExitLogin.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The real-name screen is opened without a result code, so its change is picked up here
		// when this screen comes back to the front.
		sci_realname.setInfo(SPUtils.getString(SettingActivity.this, "truename")); // 姓名
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(resultCode == RESULT_OK){
			// The gallery code takes the picked image from the returned Uri, and the camera code
			// reads the fixed file on external storage. Both codes are the ones passed to
			// openDialogForImage.
			if (requestCode == Constants.PHOTO_REQUEST_GALLERY_1) { // 固定用法，下次按此用法写即可
				if (data != null) {
					// The loading dialog is shown before decoding, and it stays up until an upload
					// callback, or uploadImage when no file was saved, dismisses it.
					if (this.dialogLoading == null)
						this.dialogLoading = new DialogUtils(SettingActivity.this);

					this.dialogLoading.createLoadingDialog("正在上传...");
					Uri uri = data.getData(); // 引用系统ContentProvider，需要先实例化ContentResolver
					// If decoding fails, the exception is only printed and uploadImage still runs
					// with whatever bitmap the field holds.
					try {
						this.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri); // 先inputStream，在转为bitmap
					} catch (Exception e) {
						e.printStackTrace();
					}
					uploadImage();
				}
				
			} else if (requestCode == Constants.PHOTO_REQUEST_CAMERA_1) {
				if (FileUtils.isSDCardAvailable()) {
					if (this.dialogLoading == null) {
						this.dialogLoading = new DialogUtils(SettingActivity.this);
					}
					this.dialogLoading.createLoadingDialog("正在上传...");
					// Expects the camera to have written the photo to this fixed name at the root
					// of external storage.
					this.tempFile = new File(Environment.getExternalStorageDirectory(), Constants.PHOTO_FILE_NAME);
					try {
						this.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(tempFile));
					} catch (Exception e) {
						e.printStackTrace();
					}
					uploadImage();
				} else {
					ShowToast.show(SettingActivity.this, "未找到存储卡，无法存储照片！");
				}
				
			}
			
		} else {
			// Child screens report a change with Constants.UPDATE_RESULT_CODE. The request codes
			// match those used in onClick.
			if (data != null && resultCode == Constants.UPDATE_RESULT_CODE) {				
				switch (requestCode) {
				case Constants.UPDATE_NICKNAME_REQUEST_CODE:
					sci_nickname.setInfo(data.getStringExtra("nickname")); // 昵称				
					break;
				case Constants.UPDATE_EMAIL_REQUEST_CODE:
					sci_email.setInfo(data.getStringExtra("email")); // 邮箱				
					break;
				case Constants.UPDATE_SEX_REQUEST_CODE:
					// Sex is reread from preferences rather than from the extras, so the sex
					// screen must save the new value before returning.
					setSex();		
					break;
				case Constants.UPDATE_TRUENAME_REQUEST_CODE:
					sci_realname.setInfo(data.getStringExtra("truename")); // 姓名	
					break;
				case Constants.UPDATE_WECHAT_REQUEST_CODE:
					sci_wx_qr.setInfo(data.getStringExtra("we_chat_number"));
					break;
				default:
					break;
				}					
			}
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Saves the bitmap as JPEG and then recycles it; after recycling the bitmap must not be drawn
	 * or saved again. When no file is produced, the loading dialog is dismissed and no request is
	 * sent. Otherwise the file goes under the avatar key with the saved user id, and this activity
	 * receives the reply.
	 */
	private void uploadImage() {
		File file = FileUtils.saveBitmapToJPEG(bitmap, "avartar.jpg");
		if (bitmap != null) {
			bitmap.recycle();
		}
		if (file == null) {
			Log.i("Buyer", "上传的图片不存在");
			dialogLoading.dialogDismiss();
		} else {
			Map<String, File> fileMap = new HashMap<String, File>();
			fileMap.put("avartar", file);
			UserVo vo = new UserVo();
			vo.setUserId(SPUtils.getLong(SettingActivity.this, "userId"));
			HttpRequest.sendFilePost("upload_avatar.do", fileMap, vo, this);
		}
	}
	
	/**
	 * Sends a local broadcast, so only receivers in this app get it. Sign-out also asks for the
	 * cart to be cleared, while an avatar change asks only for the personal page to refresh.
	 */
	private void sendRefreshMsg(boolean isExit) {

		Intent intent = new Intent("com.solratia.buyer.mainui"); // 刷新个人中心数据
		if (isExit) {
			intent.putExtra("flag", "cartAndPersonalRefresh");//退出登录后刷新个人中心 和 购物车
			intent.putExtra("shopCartFlag", "shopCartClear");//购物车清空登录前数据
		} else {
			intent.putExtra("flag", "personalRefresh");
		}
		broadcastManager.sendBroadcast(intent); // 发送
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			
			onBackPressed();
			
			break; // 返回的处理
		case R.id.sci_head:
			// Passes both request codes so that onActivityResult can tell a camera result from a
			// gallery result.
			UIUtils.openDialogForImage(Constants.PHOTO_REQUEST_CAMERA_1, Constants.PHOTO_REQUEST_GALLERY_1, SettingActivity.this);
			break; // 图像
		case R.id.sci_realname:
			UIUtils.openActivity(SettingActivity.this, RealNameActivity.class);
			break; // 姓名
		case R.id.sci_nick_name:
			Bundle bundle = new Bundle();
			bundle.putString("title_name", "修改昵称"); // 昵称
			UIUtils.openActivityForResult(SettingActivity.this, RealNameActivity.class, bundle, Constants.UPDATE_NICKNAME_REQUEST_CODE);
			break;
		case R.id.sci_password:
			UIUtils.openActivity(SettingActivity.this, ResetPasswordActivity.class);
			break; // 登录密码
		case R.id.sci_changepassword:
			UIUtils.openActivity(SettingActivity.this, BlancePasswordActivity.class);
			break; // 余额密码
		case R.id.sci_sex:
			UIUtils.openActivityForResult(SettingActivity.this, SelectSexActivity.class, null, Constants.UPDATE_SEX_REQUEST_CODE);
			break; // 性别修改
		case R.id.sci_email:
			UIUtils.openActivityForResult(SettingActivity.this, EmailActivity.class, null, Constants.UPDATE_EMAIL_REQUEST_CODE);
			break; // 邮箱修改
		case R.id.sci_wx_qr:
			UIUtils.openActivityForResult(SettingActivity.this, WeChatInfoActivity.class, null, Constants.UPDATE_WECHAT_REQUEST_CODE);
			break; // 微信号
		case R.id.sci_address:
			UIUtils.openActivity(SettingActivity.this, AddressActivity.class);
			break; // 收货地址
		case R.id.sci_mycode:
			UIUtils.openActivity(SettingActivity.this, ExtensionActivity.class);
			break; // 二维码
		case R.id.sci_updata_code:
			UIUtils.openActivity(SettingActivity.this, SolratiaExtensionActivity.class);
			break; // 推广码
		case R.id.sci_mylink:
			shareSolratia();
			break; // 我的链接	
		case R.id.sci_check_update:
			//检查更新
			VersionVo vo = new VersionVo();
			// The reply is handled in setHttpRequestData under the get_version.do flag.
			HttpRequest.sendHttpPost("get_version.do", vo, null, null, false);
			break;
		case R.id.exit_login: //退出登录
			exitLoginAction();
			break;
		case R.id.tv_dialog_negativeButton:
			dialogUtils.dialogDismiss();
			break;
		case R.id.tv_dialog_positiveButton:
			// The positive button's label is its state: the download callbacks set it to 下载中, 下载完成
			// or 确定. 立即安装 installs, 确定 closes the dialog, and any other label starts a download.
			String text = mTvPositive.getText().toString().trim();
			if (text.equals("立即安装")) {
				String apkPath = Environment.getExternalStorageDirectory() + "/amallbuyer.apk";
				// The package is checked again before installing, since the file on storage may
				// have changed since the download.
				if (isSignedLikeThisApp(apkPath)) {
					Intent intent = installAction();
					startActivity(intent);
				} else {
					new File(apkPath).delete();
					ShowToast.show(SettingActivity.this, "下载失败");
					dialogUtils.dialogDismiss();
				}
			} else if (text.equals("确定")) {
				dialogUtils.dialogDismiss();
			} else {
				downloadFile();
			}
			
			break;	
		default:
			break;
		}

	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if(data.getFlags() == "get_version.do".hashCode()){
			VersionVo versionVo = (VersionVo)data.getSerializableExtra("get_version.do");
			if(versionVo != null) {
				if(versionVo.getReturnCode().equals("1")){
					//删除之前下载的安装包
					File file = new File(Environment.getExternalStorageDirectory() + "/amallbuyer.apk");
					mDownloadUrl = versionVo.getAppDownUrl();
					System.out.println("downloadUrl = " + mDownloadUrl);
					//与服务器数据进行比对
					String versionDigits = mVersionName.substring(2, mVersionName.length()).replace(".", "");
					int localVersion = Integer.parseInt(versionDigits);
					versionDigits = versionVo.getAppName().substring(2, versionVo.getAppName().length()).replace(".", "");
					int serverVersion = Integer.parseInt(versionDigits);
					//对比版本号
					if (localVersion < serverVersion) {
						if (file.exists()) {
							file.delete();
						}
						showNewVersionDialog();
					} else {
						ShowToast.show(SettingActivity.this, "已经是最新版本");
						if (file.exists()) {
							file.delete();
							Toast.makeText(UIUtils.getContext(), "安装包已删除", Toast.LENGTH_SHORT).show();
						}
					}
					
				} else {
					ShowToast.show(SettingActivity.this, versionVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "promote_info.do".hashCode()) {
			// Only a share tap sets sharePending, so a promote_info response arriving at other times
			// does not open the share sheet. It is cleared only after a successful share.
			if (sharePending) {			
				PromoteInfoVo vo = (PromoteInfoVo) data.getSerializableExtra("promote_info.do");
				if (vo != null) {
					if (vo.getReturnCode().equals("1")) {

						ShareSDKUtils.shareTitle = vo.getTitle();
						ShareSDKUtils.shareText = vo.getContent();

						ShareSDKUtils.getInstance().showShare(SettingActivity.this);	
						sharePending = false;
					}
				}			
			}
		}
	}
	
	/**
	 * Inflates a new dialog view on each call and binds its buttons back to onClick, so the dialog
	 * branches there act on the latest dialog.
	 */
	private void showNewVersionDialog() {
		dialogUtils = new DialogUtils(this);
		View view = View.inflate(this, R.layout.dialog_download, null);
		dialogUtils.createCustomViewDialog(view);
		ViewUtils.inject(this, view);
		mTvNegative.setOnClickListener(this);
		mTvPositive.setOnClickListener(this);
	}
	
	/**
	 * Downloads the package to the same external-storage path that installAction and
	 * isSignedLikeThisApp read, so all three must change together.
	 */
	private void downloadFile() {
		HttpUtils utils = new HttpUtils();
		utils.download(mDownloadUrl + "amallbuyer.apk", Environment.getExternalStorageDirectory() + "/amallbuyer.apk", true, new RequestCallBack<File>() {

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				// Saves the reported total length to preferences on each progress tick.
				SPUtils.setLong(UIUtils.getContext(), "file_total_length", total);
				mTvPositive.setText("下载中");
				// The button is disabled during the download so that repeated taps cannot start
				// another download.
				mTvPositive.setEnabled(false);
				// Progress is a whole percentage: for example, 512 of 2048 bytes gives 0.25 × 100,
				// which is 25.
				int progress = (int) ((float) current / total * 100);
				mTvDialogDes.setText("正在下载：" + progress + "%");
				mPbDialog.setVisibility(View.VISIBLE);
				mPbDialog.setProgress(progress);
				if (progress <= 100) {
					downloadingNotifation(progress);
				}
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<File> response) {
				String apkPath = Environment.getExternalStorageDirectory() + "/amallbuyer.apk";
				// A package whose name or signature differs from this app's is deleted and
				// reported as a failure, and the button becomes 确定 so the next tap closes the
				// dialog.
				if (!isSignedLikeThisApp(apkPath)) {
					new File(apkPath).delete();
					downloadFailNotification();
					mTvDialogDes.setText("下载失败");
					mPbDialog.setVisibility(View.GONE);
					mTvPositive.setText("确定");
					return;
				}
				downloadSuccessNotifation();
				mTvPositive.setText("下载完成");
				Intent intent = installAction();
				startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("TAG", "onFailure: " + error + "//" + msg);
				downloadFailNotification();
				mTvDialogDes.setText("下载失败");
				mPbDialog.setVisibility(View.GONE);
				mTvPositive.setText("确定");
			}
		});
	}
	
	/**
	 * Uses notification id 0 like the other download states, so each state replaces the previous
	 * one instead of adding a new entry; auto-cancel lets the user dismiss it.
	 */
	private void downloadFailNotification() {
		
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        //设置状态栏文字
        mNotification.tickerText = "开始下载";
        mNotification.contentView.setTextViewText(R.id.content_view_text1, "下载失败");
        mNotification.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
        //注意id必须和上面的一样
		mNotificationManager.notify(0, mNotification);
	}
	
	private void downloadingNotifation(int progress) {
        //设置任务栏中下载进程显示的views
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        //设置状态栏文字
        mNotification.tickerText = "开始下载";
        mNotification.contentView.setTextViewText(R.id.content_view_text1, "正在下载：" + progress + "%");
        mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, progress, false);
        mNotificationManager.notify(0, mNotification);
	}
	
	/**
	 * Tapping the finished notification launches the same install intent as the dialog, through a
	 * PendingIntent.
	 */
	private void downloadSuccessNotifation() {
		Intent intent = installAction();
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.tickerText = "下载完成";
		mNotification.contentView.setTextViewText(R.id.content_view_text1, "下载完成\n点击安装");
		mNotification.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
		mNotification.contentIntent = pIntent;
	
		mNotificationManager.notify(0, mNotification);
	}
	
	/**
	 * Returns true only when the archive can be parsed, carries at least one signature, has this
	 * app's package name, and its signature array equals this app's element by element in order. A
	 * lookup failure or an unreadable file gives false.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archiveInfo.packageName)
					&& Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Opens the package with the standard package-archive MIME type; the new-task flag lets the
	 * intent start from a notification as well as from this activity.
	 */
	private Intent installAction() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/amallbuyer.apk"), "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * Only opens a confirmation dialog; the actual sign-out happens in onConfirmClick.
	 */
	private void exitLoginAction() {
		DialogUtils dialogUtils = new DialogUtils(this);
		dialogUtils.createDialog(ResourceUtils.getResString(R.string.exit_login_title), ResourceUtils.getResString(R.string.exit_login_des));
		dialogUtils.setOnConfirmClickListener(this);
	}

	@Override
	public void onConfirmClick(DialogInterface dialog, int which) {
		// Clears saved user data, signs out of chat, drops the cached file, tells other screens to
		// refresh and empty the cart, then closes this screen. The broadcast comes after the data
		// is cleared, so receivers reload the signed-out state.
		SPService.remoceUserData();
		EMUtils.getInstance().EMLogout();
		RedHallOffLineHelper.clearCacheFile();
		sendRefreshMsg(true);
		finish();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		
	}

	@Override
	public void onSuccess(String responseInfo) {
		// The loading dialog is closed before parsing, so it closes even when the reply shows a
		// failure.
		dialogLoading.dialogDismiss();
		Gson gson = new Gson();
		UserVo responseVo = gson.fromJson(responseInfo, UserVo.class);

		if (responseVo != null && responseVo.getReturnCode().equals("1")) {
			// The new photo fields are stored before refreshAvatar, because refreshAvatar builds
			// its address from these preferences.
			SPUtils.setString(UIUtils.getContext(), "photoName", responseVo.getPhotoName());
			SPUtils.setString(UIUtils.getContext(), "photoPath", responseVo.getPhotoPath());
			refreshAvatar(); // 刷新头像
			sendRefreshMsg(false);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed upload only closes the loading dialog; the old avatar and the saved photo
		// fields stay.
		dialogLoading.dialogDismiss();
	}
	
	private void shareSolratia() {
		// The flag is raised before the request so that the reply, handled in setHttpRequestData,
		// knows a share was asked for.
		sharePending = true;
		PromoteInfoVo vo = new PromoteInfoVo();
		HttpRequest.sendHttpPost("promote_info.do", vo, null);
	}

}
