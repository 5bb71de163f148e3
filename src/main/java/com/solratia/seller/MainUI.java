/*
 * Hosts five tab fragments in one container and switches among them from a bottom RadioGroup,
 * creating each fragment the first time its tab is picked and hiding the previous one. It also
 * serves as the callback for a version check. onSuccess parses the response into a VersionVo and
 * checks stored preferences to decide whether to offer an update. The dialog's download button
 * either calls ApkUpdateUtils.download or first asks for storage read permission, and
 * onRequestPermissionsResult then finishes that download. mDownUrl is the state shared along this
 * path and is set before the dialog can use it.
 */
package com.solratia.seller;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.solratia.buyer.R;
import com.solratia.buyer.dao.ApkUpdateUtils;
import com.solratia.buyer.vo.VersionVo;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.base.IUploadFileResponseResult;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.homepage.view.HomeFragment;
import com.solratia.seller.messagepage.view.MessageFragment;
import com.solratia.seller.orderpage.view.OrderFragment;
import com.solratia.seller.personalpage.view.PersonalFragment;
import com.solratia.seller.protocol.UploadProtocol;
import com.solratia.seller.storepage.view.StoreFragment;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.Map;

public class MainUI extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, IResponseResult,IUploadFileResponseResult {

	@ViewInject(R.id.main_content)
	FrameLayout mMainContent;
	@ViewInject(R.id.main_content_bottom)
	RadioGroup mMainContentBottom;

	private HomeFragment mHomeFragment;
	private MessageFragment mMessageFragment;
	private OrderFragment mOrderFragment;
	private StoreFragment mStoreFragment;
	private PersonalFragment mPersonalFragment;
	private Fragment mCurrentFragment;
	/**
	 * Installed versionName, compared with the server's app name in onSuccess; it stays null if
	 * the package lookup throws.
	 */
	private String mVersionName;
    /**
     * Base download URL taken from the latest VersionVo; the APK file name is appended to it at
     * download time.
     */
    private String mDownUrl="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_ui);
		ViewUtils.inject(this);
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			mVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragments are found by their simple class name, the same tag used when they are added,
		// so fragments the FragmentManager restored after recreation are reused rather than added
		// a second time.
		mHomeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
		mMessageFragment = (MessageFragment) fragmentManager.findFragmentByTag(MessageFragment.class.getSimpleName());
		mOrderFragment = (OrderFragment) fragmentManager.findFragmentByTag(OrderFragment.class.getSimpleName());
		mStoreFragment = (StoreFragment) fragmentManager.findFragmentByTag(StoreFragment.class.getSimpleName());
		mPersonalFragment = (PersonalFragment) fragmentManager.findFragmentByTag(PersonalFragment.class.getSimpleName());
		// Only the home tab is created at startup; the other tabs stay null until first selected.
		if (mHomeFragment == null) {
			mHomeFragment = HomeFragment.newInstance("", "");
			fragmentManager.beginTransaction().add(R.id.main_content, mHomeFragment,  HomeFragment.class.getSimpleName()).commit();
		}
		// Starting with home as current means the first tab switch hides it.
		mCurrentFragment = mHomeFragment;
		mMainContentBottom.setOnCheckedChangeListener(this);
	}

	/**
	 * Hides the current fragment and shows the one for the checked button in a single transaction.
	 * Example: the first tap on the message tab hides home, adds a MessageFragment tagged
	 * "MessageFragment" and shows it; later taps only hide and show. An id that matches no case
	 * leaves mCurrentFragment unchanged, so it is hidden and shown again in the same transaction.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
		if (mCurrentFragment != null) {
			fragmentTransaction.hide(mCurrentFragment);
		}
		switch (checkedId) {
			case R.id.main_content_bottom_home:
				if (mHomeFragment == null) {
					mHomeFragment = HomeFragment.newInstance("", "");
					fragmentTransaction.add(R.id.main_content, mHomeFragment,HomeFragment.class.getSimpleName());
				}
				mCurrentFragment = mHomeFragment;
				break;
			case R.id.main_content_bottom_message:
				if (mMessageFragment == null) {
					mMessageFragment = MessageFragment.newInstance("", "");
					fragmentTransaction.add(R.id.main_content, mMessageFragment,MessageFragment.class.getSimpleName());
				}
				mCurrentFragment = mMessageFragment;
				break;
			case R.id.main_content_bottom_order:
				if (mOrderFragment == null) {
					mOrderFragment = OrderFragment.newInstance("", "");
					fragmentTransaction.add(R.id.main_content, mOrderFragment,OrderFragment.class.getSimpleName());
				}
				mCurrentFragment = mOrderFragment;
				break;
			case R.id.main_content_bottom_store:
				if (mStoreFragment == null) {
					mStoreFragment = StoreFragment.newInstance("", "");
					fragmentTransaction.add(R.id.main_content, mStoreFragment,StoreFragment.class.getSimpleName());
				}
				mCurrentFragment = mStoreFragment;
				break;
			case R.id.main_content_bottom_personal:
				if (mPersonalFragment == null) {
					mPersonalFragment = PersonalFragment.newInstance("", "");
					fragmentTransaction.add(R.id.main_content, mPersonalFragment,PersonalFragment.class.getSimpleName());
				}
				mCurrentFragment = mPersonalFragment;
				break;
		}
		fragmentTransaction.show(mCurrentFragment).commit();
	}

	/**
	 * Results go only to the home fragment, which onCreate always assigns, so it is non-null here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mHomeFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Failures are ignored; no dialog or message is shown.
	 */
	@Override
	public void onFail() {

	}

	/**
	 * Parses the response into a VersionVo and considers an update only when the return code is
	 * "1" and the server's app name differs from the installed versionName.
	 */
	@Override
	public void onSuccess(String result) {
		Gson gson = new Gson();
		final VersionVo versionVo = gson.fromJson(result, VersionVo.class);

		if (versionVo != null) {
			if (versionVo.getReturnCode().equals("1")) {
				if (!mVersionName.equals(versionVo.getAppName())) {
					// The decision and dialog run inside UIUtils.postTaskSafely. mDownUrl is
					// assigned before any dialog appears, so the download button and the
					// permission callback both see the new URL.
					UIUtils.postTaskSafely(new Runnable() {
						@Override
						public void run() {
							MainUI.this.mDownUrl = versionVo.getAppDownUrl();
							String version_name = SPUtils.getString(MainUI.this, "version_name");
							if (TextUtils.isEmpty(version_name)) {//保存版本号 并弹出对话框
								SPUtils.setString(MainUI.this, "version_name", versionVo.getAppName());
								showNewVersionDialog();

							} else {
								// Three cases follow. An empty stored "version_name" means no
								// record, handled above. If the stored name equals the server
								// name, the prompt appears unless the "refuse_version" flag is
								// true. If the names differ, the prompt appears without updating
								// the stored record.
								boolean refuse_version = SPUtils.getBoolean(MainUI.this, "refuse_version", false);
								if (version_name.equals(versionVo.getAppName())) {
									if (!refuse_version) {
										showNewVersionDialog();
									}
								} else {
									showNewVersionDialog();
								}
							}
						}
					});
				}
			}
		}
	}
	/**
	 * Shows the update prompt. If storage read permission is granted, the positive button
	 * downloads mDownUrl plus "amallseller.apk", passing the app_name string. Otherwise it
	 * requests the permission with Constants.REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE, and the
	 * download continues in onRequestPermissionsResult.
	 */
	private void showNewVersionDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("有新版本").setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//版本下载
				int hasPermission = ContextCompat.checkSelfPermission(MainUI.this, Manifest.permission.READ_EXTERNAL_STORAGE);
				if(hasPermission != PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(MainUI.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},Constants.REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE);
				}else{
					ApkUpdateUtils.download(MainUI.this, mDownUrl + "amallseller.apk", getString(R.string.app_name));
				}

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Completes a download deferred by showNewVersionDialog once the read permission is granted; a
	 * denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == Constants.REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE){
			// an interrupted permission request delivers empty results
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				ApkUpdateUtils.download(this, mDownUrl + "amallseller.apk", getString(R.string.app_name));
			}
		}
	}

	@Override
	public void onUploadFileSuccess(String result) {

	}

	@Override
	public void onUploadFileFail() {

	}

	private File file ;
	private void  checkLogcat(){
		file = new File(Environment.getExternalStorageDirectory(), "excep.txt");
		if(file.exists()){
			Map<String, Object> maps = UIUtils.getRequestMap();
			maps.put("userId",SPUtils.getLong(UIUtils.getContext(),"userId"));
			new UploadProtocol(this,"upload_open_shop.do",maps,(Map)file).uploadFile();
		}
	}
}
