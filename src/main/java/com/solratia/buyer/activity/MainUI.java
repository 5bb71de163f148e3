/*
 * Main screen: a pager of four tab controllers switched by four bottom buttons, plus the app's
 * update, share-link and crash-log handling. onCreate binds views, builds the tabs, asks the
 * server for version info, acts on a share prefix found on the clipboard, uploads a leftover crash
 * log, and registers a local broadcast receiver whose actions refresh the tabs. Server replies
 * come back through setHttpRequestData, which handles the version reply and then hands every reply
 * to every tab's listener. A newer server version opens an optional or forced dialog whose buttons
 * lead to downloadFile, a signature check and the system installer. One shared Notification
 * reports download and install progress.
 */
package com.solratia.buyer.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.chat.EMUtils;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.controller.GiftZoneController;
import com.solratia.buyer.controller.HomeController;
import com.solratia.buyer.controller.PersonalCentreController;
import com.solratia.buyer.controller.ShopCartController;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.live.activity.PlayActivity;
import com.solratia.buyer.money_everyweek.MoneyWeekActivity;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.redhall.RedHallOffLineHelper;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.CustomDialog;
import com.solratia.buyer.view.NoScrollViewPager;
import com.solratia.buyer.vo.AppLogsFilesVo;
import com.solratia.buyer.vo.VersionVo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainUI extends BaseActivity implements View.OnClickListener, HttpRequest.OnFileUpLoadListener {

    private static final String TAG = "MainUI";
    /**
     * Shows one tab root view per page; the page index is kept equal to mCurrentPostion by
     * onClick.
     */
    @ViewInject(R.id.main_vp)
    private NoScrollViewPager mContainer;
    @ViewInject(R.id.main_rb1)
    private TextView main_rb1;
    @ViewInject(R.id.main_rb2)
    private TextView main_rb2;
    @ViewInject(R.id.main_rb3)
    private TextView main_rb3;
    @ViewInject(R.id.main_rb4)
    private TextView main_rb4;

    /**
     * These four controllers are also the entries of mPageDatas, in the order home, gift zone,
     * cart, personal, which fixes pager positions 0 to 3 used by onClick and onResume.
     */
    private HomeController homeController;
    private PersonalCentreController personController;
    private ShopCartController shopCartController;
    private GiftZoneController mGiftZoneController;

    /**
     * Set to the selected tab's listener in initData and in each tab branch of onClick.
     */
    private HttpRequestResultListener httpRequestResultListener;

    private List<TabController> mPageDatas;
    private PagerAdapter pagerAdapter;
    /**
     * Index of the selected tab, 0 to 3, in mPageDatas order; it starts at 0, the home tab.
     */
    private int mCurrentPostion;
    /**
     * Time of the last back press that showed a toast; onKeyDown and the forced-update dialog's
     * key listener share it, so both use the same 2000 ms window.
     */
    private long exitTime = 0;

    /**
     * Filled by getVersionInfo; stays 0 or null if the package lookup fails.
     */
    private int mVersionCode;
    private String mVersionName;

    /**
     * Base path for the update file; the version reply replaces it, and downloadFile appends the
     * file name.
     */
    private String downloadUrl = "shop.example/app/";

    /**
     * Bound by ViewUtils.inject(this, view) in showNewVersionDialog, so they refer to the most
     * recently built optional-update dialog.
     */
    @ViewInject(R.id.tv_dialog_des)
    private TextView mTvDialogDes;
    @ViewInject(R.id.pb_dialog_progress)
    private ProgressBar mPbDialog;
    @ViewInject(R.id.tv_dialog_negativeButton)
    private TextView mTvNegative;
    @ViewInject(R.id.tv_dialog_positiveButton)
    private TextView mTvPositive;

    /**
     * Same as above, bound in showMustVersionDialog to the forced-update dialog.
     */
    @ViewInject(R.id.tv_dialog_des2)
    private TextView mTvDialogDes2;
    @ViewInject(R.id.pb_dialog_progress2)
    private ProgressBar mPbDialog2;
    @ViewInject(R.id.tv_dialog_negativeButton2)
    private TextView mTvNegative2;
    @ViewInject(R.id.tv_dialog_positiveButton2)
    private TextView mTvPositive2;

    private DialogUtils dialogUtils, dialogUtils2;

    /**
     * One notification object reused for every download and install state under id 0, so each
     * notify replaces the previous state.
     */
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private String patch_name = "patch.apatch";

    /**
     * True between onResume and onPause; a version reply is acted on only while this is true.
     */
    private boolean isResume;
    private IntentFilter filter;
    private LocalBroadcastManager broadcastManager;
    /**
     * Taken from the version reply; chooses which dialog's views the download callbacks update.
     */
    private boolean isMustUpdate = false;
    private ClipboardManager clipboardManager;
    /**
     * Clipboard prefixes handled in checkClipboard: store share, live room share and goods share.
     */
    private static String Clipstring = "solratiaShop://";
    private static String ClipLivestring = "solratiaLive://";
    private static String ClipGoodString = "solratiaGood://";
    /**
     * Overwritten by each successful live room reply in getRoomInfo.
     */
    private String liveUid;
    private String activityId;
    private String uc_level;
    private String uname;
    private String token;
    private String avatar;
    /**
     * Kept as a field so the upload's onSuccess can delete the same file.
     */
    private File file;

    /**
     * Opens MoneyWeekActivity when clicked.
     */
    @ViewInject(R.id.menu_fen_iv)
    private ImageView menu_fen_iv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, and injection must follow it
        // because initData uses the bound buttons and pager.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);

        // initData also reads the version name, so it is set before the asynchronous version reply
        // is processed.
        initData();
        checkNewVersion();
        checkClipboard();
        checkLogcat();
        initBroadcast();
        initNotification();
    }

    private void checkClipboard(){
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        //只要剪贴板有变化就会执行的方法
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // getText is null when the clip holds no text, so copy stays null and no branch
                // matches.
                String copy = null;
                if (clipboardManager.getText() != null) {
                    copy = clipboardManager.getText().toString();
                }
                if (!TextUtils.isEmpty(copy) && copy.startsWith(Clipstring)) {
                    String substring = copy.substring(Clipstring.length(), copy.length());
                    Bundle bundle = new Bundle();
                    long storeId;
                    try {
                        storeId = Long.parseLong(substring);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    bundle.putLong("share_store_id", storeId);
                    UIUtils.openActivity(MainUI.this, MyStoreActivity.class, bundle);
                    clipboardManager.setText("");
                } else if (!TextUtils.isEmpty(copy) && copy.startsWith(ClipLivestring)){
                    String substring = copy.substring(ClipLivestring.length(), copy.length());
                    // The room number and uid are separated by the first comma; text without one
                    // is ignored.
                    int index = substring.indexOf(",");
                    if (index < 0) {
                        return;
                    }
                    String roomnum = substring.substring(0, index);
                    String uid = substring.substring(index + 1,substring.length());

                    getRoomInfo(roomnum,uid);
                    // Cleared right after the request is sent, before the room reply arrives.
                    clipboardManager.setText("");
                } else if (!TextUtils.isEmpty(copy) && copy.startsWith(ClipGoodString)){
                    String substring = copy.substring(ClipGoodString.length(), copy.length());
                    // The -1 limit keeps empty fields; only the first field is read, and an empty
                    // id fails parsing and returns.
                    String[] strings = substring.split(",", -1);
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putLong("id", Long.valueOf(strings[0]));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    UIUtils.openActivity(MainUI.this, GoodDetailActivity.class,bundle);
                    clipboardManager.setText("");
                }
            }
        });

        // Runs the same three checks on whatever is already on the clipboard when the activity is
        // created.
        ClipData clipData = clipboardManager.getPrimaryClip();
        if(clipData != null) {
            if(clipData.getItemAt(0).getText() != null){
                String content = clipData.getItemAt(0).getText().toString();
                if(!TextUtils.isEmpty(content) && content.startsWith(Clipstring)){
                    String substring = content.substring(Clipstring.length(), content.length());
                    Bundle bundle = new Bundle();
                    long storeId;
                    try {
                        storeId = Long.parseLong(substring);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    bundle.putLong("share_store_id", storeId);
                    UIUtils.openActivity(this, MyStoreActivity.class, bundle);
                    clipboardManager.setText("");
                }else if (!TextUtils.isEmpty(content) && content.startsWith(ClipLivestring)){
                    String substring = content.substring(ClipLivestring.length(), content.length());
                    int index = substring.indexOf(",");
                    if (index < 0) {
                        return;
                    }
                    String roomnum = substring.substring(0, index);
                    String uid = substring.substring(index + 1,substring.length());

                    getRoomInfo(roomnum,uid);
                    clipboardManager.setText("");
                }else if (!TextUtils.isEmpty(content) && content.startsWith(ClipGoodString)){
                    String substring = content.substring(ClipGoodString.length(), content.length());
                    String[] strings = substring.split(",", -1);
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putLong("id", Long.valueOf(strings[0]));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    UIUtils.openActivity(this, GoodDetailActivity.class,bundle);
                    clipboardManager.setText("");
                }
            }
        }else {
            // Logged only when there is no primary clip at all.
            Log.d("TAG", "剪切板内容为空");
        }

    }

    /**
     * If excep.txt exists on external storage, it is uploaded as a multipart file named from the
     * current time via StringFomatUtils.formatYMD. The upload calls back this activity's onSuccess
     * or onFailure. The file is deleted only on success, so a failed upload is retried the next
     * time onCreate runs.
     */
    private void checkLogcat() {
        /**
         * 把日志传给服务器
         */
        file = new File(Environment.getExternalStorageDirectory(), "excep.txt");
        long timeMillis = System.currentTimeMillis();
        String FileNames;
        FileNames = StringFomatUtils.formatYMD(Long.valueOf(timeMillis));

        if (file.exists()) {

            AppLogsFilesVo vo = new AppLogsFilesVo();

            vo.setFileName(FileNames);
            Map<String, File> fileMap = new HashMap<>();
            // "1" is the part key passed to sendFilePost for this single file.
            fileMap.put("1", file);
            HttpRequest.sendFilePost("upload_post_logs.do", fileMap, vo, this);

        }
    }

    /**
     * Upload progress is not shown.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(String json) {
        // Deletes the uploaded log so the next start does not send it again.
        file.delete();
        Log.d("TAG", "onSuccess: 上传成功" + json);
    }

    @Override
    public void onFailure(HttpException ex, String error) {
        Log.d("TAG", "onSuccess: 上传失败" + error);
    }

    /**
     * Must run before any download or install notification, since those methods dereference
     * mNotification and mNotificationManager. The content is the custom content_view layout with a
     * text and a progress bar.
     */
    private void initNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.icon = R.drawable.icon;
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.content_view);
    }

    @Override
    protected void onResume() {
        isResume = true;
        // The personal tab's order count is refreshed whenever the activity comes back while that
        // tab is shown.
        if (mCurrentPostion == 3)
            personController.requestOrderCount();

        super.onResume();
        JPushInterface.onResume(this);
        // Registered on every resume and removed only in onDestroy.
        EMUtils.getInstance().regeisterEMMessegeListener();    //注册环信消息监听
    }

    @Override
    protected void onPause() {
        isResume = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Saves offline messages, sets login_status to false in preferences, unregisters the receiver
     * and the message listener, and then ends the whole process.
     */
    @Override
    protected void onDestroy() {
        Log.i("Solratia", "MainUI destroy : 设置登录状态为false");
        RedHallOffLineHelper.saveOffLineMsg();
        SPUtils.setBoolean(this, "login_status", false);
        broadcastManager.unregisterReceiver(receiver);

        //注销环信消息监听
        EMUtils.getInstance().removeEMMessegeListener();
        super.onDestroy();
        // Ends the process after the activity is destroyed, so the next launch starts a fresh
        // process.
        System.exit(0);
    }

    /**
     * Builds the four controllers, puts them in pager order, attaches the adapter, reads the
     * installed version and wires the click listeners.
     */
    private void initData() {
        homeController = new HomeController(this);
        personController = new PersonalCentreController(this);
        shopCartController = new ShopCartController(this);
        mGiftZoneController = new GiftZoneController(this);

        // Starts on the home tab's listener, matching pager position 0 and the selected first
        // button.
        httpRequestResultListener = homeController.getHttpRequestListener();

        mPageDatas = new ArrayList<TabController>();
        mPageDatas.add(homeController);
        mPageDatas.add(mGiftZoneController);
        mPageDatas.add(shopCartController);
        mPageDatas.add(personController);

        pagerAdapter = new TabAdapter(mPageDatas);
        mContainer.setAdapter(pagerAdapter);

        getVersionInfo();

        main_rb1.setOnClickListener(this);
        main_rb2.setOnClickListener(this);
        main_rb3.setOnClickListener(this);
        main_rb4.setOnClickListener(this);
        menu_fen_iv.setOnClickListener(this);
        main_rb1.setSelected(true);

    }

    /**
     * Each page is a controller's root view, returned as the page key, so isViewFromObject is an
     * identity check. instantiateItem adds the view and then calls the controller's initData, so
     * initData runs again whenever the pager re-creates a destroyed page.
     */
    private class TabAdapter extends PagerAdapter {
        private List<TabController> mPageDatas;

        public TabAdapter(List<TabController> mPageDatas) {
            this.mPageDatas = mPageDatas;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mPageDatas != null ? mPageDatas.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TabController tabController = mPageDatas.get(position);
            View rootView = tabController.getRootView();
            container.addView(rootView);
            tabController.initData();
            return rootView;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super; getIntent still returns the intent the activity was started with.
        super.onNewIntent(intent);
    }
    /**
     * 初始化广播
     */
    private void initBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        filter = new IntentFilter();
        filter.addAction("com.solratia.buyer.mainui");
        filter.addAction("com.solratia.buyer.login");
        filter.addAction(Constants.Actions.ACTION_UP_VIP);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Dispatches on the action. "com.solratia.buyer.mainui" reads a flag extra: personalRefresh,
     * shopCartRefresh (with the shopCartFlag extra) or cartAndPersonalRefresh for both. A login
     * refreshes both tabs. A VIP upgrade updates the personal level. A package added or replaced
     * deletes the downloaded apk and posts the install notification.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.solratia.buyer.mainui")){
                String flag = intent.getStringExtra("flag");
                // An unknown or missing flag refreshes nothing.
                if("personalRefresh".equals(flag)){
                    personController.refreshData(null);
                }else if("shopCartRefresh".equals(flag)){
                    shopCartController.refreshData(intent.getStringExtra("shopCartFlag"));
                }else if("cartAndPersonalRefresh".equals(flag)){
                    personController.refreshData(null);
                    shopCartController.refreshData(intent.getStringExtra("shopCartFlag"));
                }
            }else if(intent.getAction().equals("com.solratia.buyer.login")){
                personController.refreshData(null);
                shopCartController.refreshData("shopCartRefresh");
            } else if (Constants.Actions.ACTION_UP_VIP.equals(intent.getAction())) {
                personController.settingLevel();
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) || TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
                File file = new File(Environment.getExternalStorageDirectory() + "/amallbuyer.apk");
                if (file.exists())
                    file.delete();
                intallSuccessNotification();
            }
        }
    };

    /**
     * 检查更新
     */
    private void checkNewVersion() {
        HttpRequest.sendHttpPost("get_version.do", new VersionVo(), null,null, false);
    }


    /**
     * 获取当前版本的versionName和versionCode
     */
    private void getVersionInfo() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            mVersionName = packageInfo.versionName;
            mVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dot-separated numeric versions part by part, and a missing part counts as 0.
     * Example: "2.10" vs "2.9" gives 1 because 10 > 9; "3" vs "3.0" gives 0. Returns -1, 0 or 1,
     * and a non-numeric part throws NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A signVerifyFail flag only shows a network toast, and the reply is not forwarded to the
     * tabs. Otherwise a matching version reply may open an update dialog while the activity is
     * resumed. Every such reply is then passed to all tab listeners.
     */
    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        if(data != null && ("signVerifyFail".equals(data.getStringExtra("flag")))){
            ShowToast.show(this,"网络出现问题啦");
        }else{
            if (isResume && data.getFlags() == "get_version.do".hashCode()) {
                VersionVo versionVo = (VersionVo) data.getSerializableExtra("get_version.do");
                if (versionVo != null) {
                    // A return code other than "1" shows the server's message and opens no dialog.
                    if(versionVo.getReturnCode().equals("1")){
                        isMustUpdate = versionVo.getAppUpdate();
                        downloadUrl = versionVo.getAppDownUrl();

                        // These digit-only integers are built only for the log line; the update
                        // decision below uses compareVersion.
                        String localVersionDigits = mVersionName.substring(2, mVersionName.length()).replace(".", "");
                        int localVersion = Integer.parseInt(localVersionDigits);
                        String serverVersionDigits = versionVo.getAppName().substring(2, versionVo.getAppName().length()).replace(".", "");
                        int serverVersion = Integer.parseInt(serverVersionDigits);
                        Log.d("MainUI", "setHttpRequestData: " + localVersion + " " + serverVersion);
                        // Both names drop their first two characters before comparing. Example: if
                        // the remainders were "1.4" and "1.10", the result is -1 and an update is
                        // offered.
                        if (compareVersion(mVersionName.substring(2), versionVo.getAppName().substring(2)) < 0) {
                            if (!isMustUpdate) {
                                // On the first optional offer the server name is stored and the
                                // dialog shown. If the stored name equals the server name, the
                                // dialog is shown unless the user declined. A different stored
                                // name always shows the dialog, and the stored name is not
                                // rewritten there.
                                String version_name = SPUtils.getString(this, "version_name");
                                if (TextUtils.isEmpty(version_name)) {
                                    SPUtils.setString(this, "version_name", versionVo.getAppName());
                                    showNewVersionDialog();
                                } else {
                                    boolean refuse_version = SPUtils.getBoolean(this, "refuse_version", false);
                                    if (version_name.equals(versionVo.getAppName())) {
                                        if (!refuse_version)
                                            showNewVersionDialog();
                                    } else {
                                        showNewVersionDialog();
                                    }
                                }
                            } else {
                                showMustVersionDialog();
                            }
                        }
                    }else{
                        ShowToast.show(this,versionVo.getResultMsg());
                    }
                }
            }

            // every tab gets the reply: a tab's first request goes out while another tab is shown
            for (TabController tabController : mPageDatas) {
                if (tabController.getHttpRequestListener() != null) {
                    tabController.getHttpRequestListener().setHttpRequestResultListener(data);
                }
            }
        }
    }

    /**
     * 安装成功通知
     */
    protected void intallSuccessNotification() {
        final Intent intent = new Intent(this, MainUI.class);
        final PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.tickerText = "安装成功";
        mNotification.contentView.setTextViewText(R.id.content_view_text1, "安装成功");
        mNotification.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
        mNotification.contentIntent = pIntent;
        mNotificationManager.notify(0, mNotification);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 115 carrying refresh=true reloads the home tab.
        if (data != null && 115 == requestCode
                && data.hasExtra("refresh") && data.getBooleanExtra("refresh", false)) {
            homeController.refreshData(null);
        }
    }

    /**
     * Back needs two presses within 2000 ms to finish. Example: a press at t=0 shows the toast; a
     * press at t=1500 finishes; a press at t=2500 instead shows the toast again and restarts the
     * window. Back is always consumed, and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ShowToast.show(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // Finishing leads to onDestroy, which exits the process.
                finish();
                ShowToast.cancle();
            }
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }

        return isExit;
    }


    /**
     * 显示新版本弹窗
     */
    private void showNewVersionDialog() {
        dialogUtils = new DialogUtils(MainUI.this);
        View view = View.inflate(this, R.layout.dialog_download, null);
        dialogUtils.createCustomViewDialog(view);
        ViewUtils.inject(this, view);

        mTvNegative.setOnClickListener(this);
        mTvPositive.setOnClickListener(this);
    }

    /**
     * 显示强制更新弹窗
     */
    private void showMustVersionDialog() {
        dialogUtils2 = new DialogUtils(MainUI.this);
        Log.d("MainUI", "showMustVersionDialog: ");
        View view2 = View.inflate(this, R.layout.dialog_must_download, null);
        CustomDialog customViewDialog = dialogUtils2.createCustomViewDialog(view2);
        ViewUtils.inject(this, view2);

        mTvNegative2.setOnClickListener(this);
        mTvPositive2.setOnClickListener(this);
        customViewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ShowToast.show(UIUtils.getContext(), "请点击关闭按钮");
                        exitTime = System.currentTimeMillis();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Removes any earlier apk, then downloads downloadUrl plus "amallbuyer.apk" to external
     * storage. The callbacks update whichever dialog isMustUpdate selects and the shared
     * notification.
     */
    private void downloadFile() {
        File file = new File(Environment.getExternalStorageDirectory() + "/amallbuyer.apk");
        if (file.exists())
            file.delete();

        HttpUtils utils = new HttpUtils();
        utils.download(downloadUrl + "amallbuyer.apk", Environment.getExternalStorageDirectory() + "/amallbuyer.apk", true, new RequestCallBack<File>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Stores the total length in preferences under file_total_length on every progress
                // callback.
                SPUtils.setLong(UIUtils.getContext(), "file_total_length", total);
                // Float division avoids integer truncation. Example: current 512 of total 2048
                // gives 25.
                int progress = (int) ((float) current / (float) total * 100);

                if (!isMustUpdate) {
                    mTvPositive.setText("下载中");
                    mTvPositive.setEnabled(false);
                    mTvDialogDes.setText("正在下载：" + progress + "%");
                    mPbDialog.setVisibility(View.VISIBLE);
                    mPbDialog.setProgress(progress);
                } else {
                    mTvPositive2.setText("下载中");
                    mTvPositive2.setEnabled(false);
                    mTvDialogDes2.setText("正在下载：" + progress + "%");
                    mPbDialog2.setVisibility(View.VISIBLE);
                    mPbDialog2.setProgress(progress);
                }
                // The notification is refreshed only for values up to 100.
                if (progress <= 100)
                    downloadingNotifation(progress);
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                File apk = new File(Environment.getExternalStorageDirectory() + "/amallbuyer.apk");
                if (!isUpdateApkSigned(apk)) {
                    apk.delete();
                    onFailure(null, null);
                    return;
                }
                downloadSuccessNotifation();
                if (!isMustUpdate) {
                    mTvPositive.setText("下载完成");
                    dialogUtils.dialogDismiss();
                    Intent intent = installAction();
                    startActivity(intent);
                } else {
                    mTvPositive2.setText("下载完成");
                    dialogUtils2.dialogDismiss();
                    Intent intent = installAction();
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                downloadFailNotification();
                if (!isMustUpdate) {
                    mTvDialogDes.setText("下载失败");
                    mPbDialog.setVisibility(View.GONE);
                    mTvPositive.setText("确定");
                } else {
                    mTvDialogDes2.setText("下载失败");
                    mPbDialog2.setVisibility(View.GONE);
                    mTvPositive2.setText("确定");
                }
            }
        });
    }

    /**
     * Auto-cancel with the progress bar hidden, replacing the in-progress notification under id 0.
     */
    private void downloadFailNotification() {
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.tickerText = "开始下载";
        mNotification.contentView.setTextViewText(R.id.content_view_text1, "下载失败");
        mNotification.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * FLAG_NO_CLEAR keeps the notification from being swiped away while the download runs; the
     * bar's maximum is 100.
     */
    private void downloadingNotifation(int progress) {
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        mNotification.tickerText = "开始下载";
        mNotification.contentView.setTextViewText(R.id.content_view_text1, "正在下载：" + progress + "%");
        mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, progress, false);
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Tapping this notification launches the same installer intent as the dialog.
     */
    private void downloadSuccessNotifation() {
        Intent intent = installAction();
        final PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.tickerText = "下载完成";
        mNotification.contentView.setTextViewText(R.id.content_view_text1, "下载完成\n点击安装");
        mNotification.contentView.setViewVisibility(R.id.content_view_progress, View.GONE);
        mNotification.contentIntent = pIntent;
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Returns true only when the archive parses, has signatures, has this app's package name and
     * has a signature array equal, element by element and in order, to the installed app's. Any
     * missing piece or lookup failure gives false.
     */
    private boolean isUpdateApkSigned(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Points the viewer at the downloaded apk through a file URI; NEW_TASK allows launching it
     * from the notification's PendingIntent too.
     */
    private Intent installAction() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/amallbuyer.apk"), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Tab buttons update the selection, position and current listener. Each dialog's positive
     * button uses its own label as state: "立即安装" installs if the signature check passes, "确定"
     * closes the dialog, and any other label starts downloadFile. After every click, including
     * dialog buttons and the menu icon, home is started only when it is the selected tab and the
     * pager is moved to mCurrentPostion.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_fen_iv:
                UIUtils.openActivity(this, MoneyWeekActivity.class);
                break;
            case R.id.main_rb1:
                main_rb1.setSelected(true);
                main_rb2.setSelected(false);
                main_rb3.setSelected(false);
                main_rb4.setSelected(false);
                mCurrentPostion = 0;
                httpRequestResultListener = homeController.getHttpRequestListener();
                break;
            case R.id.main_rb2:
                main_rb2.setSelected(true);
                main_rb1.setSelected(false);
                main_rb3.setSelected(false);
                main_rb4.setSelected(false);
                mCurrentPostion = 1;
                httpRequestResultListener = mGiftZoneController.getHttpRequestListener();
                break;
            case R.id.main_rb3:
                main_rb2.setSelected(false);
                main_rb1.setSelected(false);
                main_rb3.setSelected(true);
                main_rb4.setSelected(false);
                mCurrentPostion = 2;
                httpRequestResultListener = shopCartController.getHttpRequestListener();
                break;
            case R.id.main_rb4:
                main_rb2.setSelected(false);
                main_rb1.setSelected(false);
                main_rb3.setSelected(false);
                main_rb4.setSelected(true);
                mCurrentPostion = 3;
                httpRequestResultListener = personController.getHttpRequestListener();
                // Order counts are fetched each time the personal tab is tapped.
                personController.requestOrderCount();
                break;
            case R.id.tv_dialog_negativeButton:
                // Remembered so setHttpRequestData skips the optional dialog while the server
                // keeps offering the same stored version name.
                SPUtils.setBoolean(this, "refuse_version", true);
                dialogUtils.dialogDismiss();
                break;
            case R.id.tv_dialog_positiveButton:
                String buttonStr = mTvPositive.getText().toString().trim();
                if (buttonStr.equals("立即安装")) {
                    if (isUpdateApkSigned(new File(Environment.getExternalStorageDirectory() + "/amallbuyer.apk"))) {
                        Intent intent = installAction();
                        startActivity(intent);
                    }
                } else if (buttonStr.equals("确定")) {
                    dialogUtils.dialogDismiss();
                } else {
                    downloadFile();
                }
                break;
            case R.id.tv_dialog_negativeButton2:
                dialogUtils2.dialogDismiss();
                // Declining a forced update finishes the activity, and onDestroy then exits the
                // process.
                finish();
                break;
            case R.id.tv_dialog_positiveButton2:
                String buttonStr2 = mTvPositive2.getText().toString().trim();
                if (buttonStr2.equals("立即安装")) {
                    if (isUpdateApkSigned(new File(Environment.getExternalStorageDirectory() + "/amallbuyer.apk"))) {
                        Intent intent = installAction();
                        startActivity(intent);
                    }
                } else if (buttonStr2.equals("确定")) {
                    dialogUtils2.dialogDismiss();
                } else {
                    downloadFile();
                }
                break;
        }
        if (homeController != null) {
            if (mCurrentPostion == 0) {
                homeController.start();
            } else {
                homeController.stop();
            }
        }
        mContainer.setCurrentItem(mCurrentPostion);
    }

    /**
     * Requests the live room for a room number and uid taken from the clipboard. A reply uid of
     * "0" shows the server message. Any other value starts PlayActivity with a bundle under
     * live_key built from the reply and the two arguments.
     */
    private void getRoomInfo(final String roomnum, final String uid) {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.shop.example/index.php/Show/index/roomnum/" +roomnum + "/uid/" + uid ;
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
                url.trim(),new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject object =new JSONObject(responseInfo.result);
                            liveUid = object.optString("uid");
                            String msg = object.optString("msg");
                            // optString returns "" for a missing key, so liveUid is never null
                            // here.
                            if (liveUid.equals("0")){
                                ShowToast.show(UIUtils.getContext(),msg);
                            }else {
                                activityId = object.optString("activityId");
                                uc_level = object.optString("uc_level");
                                uname = object.optString("uname");
                                token = object.optString("token");
                                avatar = object.optString("avatar");
                                Intent intent =new Intent(UIUtils.getContext(),PlayActivity.class);
                                Bundle mBundle = new Bundle();
                                // CLEAR_TOP removes activities above an existing PlayActivity in
                                // the task before it is shown.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                mBundle.putInt("playMode", 10002);
                                mBundle.putString("actionId", activityId.trim());
                                mBundle.putString("live_roomnum", roomnum);
                                mBundle.putString("live_nickname", uname);
                                mBundle.putString("live_uid", uid);
                                mBundle.putString("live_avatar", avatar);
                                mBundle.putString("live_online",uc_level);
                                intent.putExtra("live_key",mBundle);
                                Log.d("TAG", "homeactivity: "+uid+"/"+roomnum+"/"+uname+"/"+avatar+"/"+activityId);
                                startActivity(intent);
                            }
                            Log.d("MainUI", "onSuccess: "+ object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowToast.show(UIUtils.getContext(), "数据异常，请稍后重试");
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Any request failure only shows a connectivity toast.
                        ShowToast.show(UIUtils.getContext(),"网络请求失败，检查网络是否连接");
                    }
                });
    }
}
