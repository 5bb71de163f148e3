/*
 * Runs the login screen for phone-and-password login and for third-party login through ShareSDK,
 * then signs the user into the chat service before closing. A phone login posts login.do. A
 * third-party login goes from the platform callbacks through UIHandler into handleMessage, which
 * posts check_openId.do and then either wx_login.do or opens registration. Every server reply
 * arrives in setHttpRequestData, and both successful logins chain into easemobLogin.do and
 * EMLogin, whose callbacks close the screen. The static userNums list, read from the "account"
 * cache, backs the popup of earlier accounts. A "login_push_json" extra marks a forced logout:
 * stored data is cleared on entry, and back navigation goes to MainUI instead.
 */
package com.solratia.buyer.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.chat.EMUtils;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.dao.SPService;
import com.solratia.buyer.redhall.RedHallOffLineHelper;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.CacheUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.JPushUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.EasemobUserVo;
import com.solratia.buyer.vo.LoginPushVo;
import com.solratia.buyer.vo.LoginVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 登录页面. 点击"更多"按钮会弹出一个popupWindow, 显示之前登录过的账号, 可在其中删除不再需要的账号.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, EMUtils.EMLoginListener, PlatformActionListener, Handler.Callback {

    @ViewInject(R.id.et_login_phonenum)
    private EditText mEtPhone;
    @ViewInject(R.id.et_login_password)
    private EditText mEtPassword;
    @ViewInject(R.id.iv_login_show)
    private ImageView mIvShow;
    @ViewInject(R.id.tv_login_login)
    private TextView mTvLogin;
    @ViewInject(R.id.tv_login_forget)
    private TextView mTvForget;
    @ViewInject(R.id.tv_login_register)
    private TextView mRegister;
    @ViewInject(R.id.cb_login_more)
    private CheckBox mCbMore;
    @ViewInject(R.id.view_line)
    private View view_line;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.login_weibo)
    private Button weiboLogin;
    @ViewInject(R.id.login_wx)
    private Button wxLogin;
    @ViewInject(R.id.login_qq)
    private Button qqLogin;
    /**
     * Tracks whether the password field shows plain text; only showPassword flips it, and it
     * starts hidden.
     */
    private boolean isShow = false;
    private PopupWindow mPw;
    /**
     * Hold the trimmed values from the last doLogin call; the login.do reply handler reads them
     * later to save the password and account, so they must outlive the request.
     */
    private String username;
    private String password;
    /**
     * Filled only from a successful easemobLogin.do reply and passed straight to EMLogin; they
     * stay empty until then.
     */
    private String em_username = "";
    private String em_password = "";

    private static final String TAG = "LoginActivity";

    // 三方登录
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Both come from a successful wx_login.do reply; cityRole is stored only when cityparter is
     * not null.
     */
    private Integer cityparter;
    private Integer cityRole;
    /**
     * User-info map from the last completed platform authorization, saved by handleMessage; the
     * check_openId.do and wx_login.do handlers read its "nickname" and "unionid" entries, so it
     * must be set before those replies arrive.
     */
    private HashMap<String, Object> res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ShareSDK is initialised before any platform is used. ViewUtils.inject fills the
        // @ViewInject fields, so it must run after setContentView and before mTvTitle is touched.
        // broadcastManager is set before initEvent because the forced-logout path there sends a
        // broadcast.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        /************初始化ShareSDK*************/
        ShareSDK.initSDK(this);
        ViewUtils.inject(this);
        mTvTitle.setText("登录");
        mIvBack.setOnClickListener(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        initEvent();
    }

    private void initEvent() {
        // Forced-logout entry: local user data, chat session and cached files are cleared, and
        // main screens are told to clear the cart. Only then is the pushed JSON parsed so its date
        // can be shown in a dialog.
        if (getIntent().hasExtra("login_push_json")) {
            SPService.remoceUserData();
            EMUtils.getInstance().EMLogout();
            RedHallOffLineHelper.clearCacheFile();
            sendRefreshMsg(true);
            Gson gson = new Gson();
            LoginPushVo loginPushVo = gson.fromJson(getIntent().getStringExtra("login_push_json"), LoginPushVo.class);
            new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("你的账户于" + loginPushVo.getDate() + "在另一台设备登录,你将被迫下线").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
        // userNums must be loaded before initPopupWindow, which builds the account list adapter
        // from it.
        userNums = CacheUtils.getStringDataFromLocal("account", "account");
        initPopupWindow();
        mRegister.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mIvShow.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        weiboLogin.setOnClickListener(this);

        // With no saved accounts, the "more" checkbox is disabled and hidden, so the empty popup
        // can never be opened.
        if (userNums == null || userNums.size() == 0) {
            mCbMore.setChecked(false);
            mCbMore.setEnabled(false);
            mCbMore.setVisibility(View.INVISIBLE);
        }
        mCbMore.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Typing into the phone field closes the account popup and unchecks the box. Picking
            // an account also calls setText, so this fires then too.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    mPw.dismiss();
                    mCbMore.setChecked(false);
                }
            }
        });
    }

    private LocalBroadcastManager broadcastManager;

    /**
     * Broadcasts to the main UI. true asks for cart and personal refresh plus a cart clear; false
     * asks only for a personal refresh. The shown code passes only true.
     */
    private void sendRefreshMsg(boolean isExitLogin) {
        Intent intent = new Intent("com.solratia.buyer.mainui");
        if (isExitLogin) {
            intent.putExtra("flag", "cartAndPersonalRefresh");
            intent.putExtra("shopCartFlag", "shopCartClear");
        } else {
            intent.putExtra("flag", "personalRefresh");
        }
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Static, so it is shared by every instance of this screen. It is assigned only in initEvent,
     * which means accounts saved later appear in the popup only after the screen is opened again.
     * The popup's delete button edits this list in place.
     */
    public static List<String> userNums;

    /**
     * 显示隐藏密码
     * 进行界面跳转
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Ids with no case are ignored.
        switch (v.getId()) {
            // 登录
            case R.id.tv_login_login:
                doLogin();
                break;
            // 头部返回监听
            case R.id.head_left:
                // After a forced logout the previous screen is not a valid place to return to, so
                // back opens MainUI instead.
                if (getIntent().hasExtra("login_push_json")) {
                    UIUtils.openActivity(this, MainUI.class);
                } else {
                    onBackPressed();
                }
                break;
            // 显示隐藏密码
            case R.id.iv_login_show:
                showPassword();
                break;
            // 忘记密码
            case R.id.tv_login_forget:
                UIUtils.openActivity(this, ForgetPassActivity.class);
                break;
            // 注册
            case R.id.tv_login_register:
                UIUtils.openActivity(this, RegisterActivity.class);
                break;
            // 更多cb
            case R.id.cb_login_more:
                showPopupWindow();
                break;
            case R.id.login_qq:
                // Any stored QQ authorization is removed first, so showUser starts a fresh
                // authorization instead of reusing the old account.
                Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
                if (qq.isValid()) {
                    qq.removeAccount();
                }
                thirdPartyLogin(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.login_wx:
                Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
                // 删除授权信息
                if (wechat.isValid()) {
                    wechat.removeAccount();
                }
                thirdPartyLogin(ShareSDK.getPlatform(Wechat.NAME));
                break;
        }
    }

    /**
     * 拦截返回键: 被挤下线时回到主页, 否则执行默认的返回操作
     *
     * @param keyCode 用户按下的键的keyCode值
     * @param event   KeyEvent对象, 封装了按键的动作
     * @return 返回true: 消耗掉当前事件, 不再向下传递, 事件到此终结; 返回false: 不消耗事件, 事件继续向下传递.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // flag is overwritten in both branches. The back key is handled here with the same
        // forced-logout rule as the header button, and the method returns false; other keys get
        // whatever super returns.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = false;
            if (getIntent().hasExtra("login_push_json")) {
                UIUtils.openActivity(this, MainUI.class);
            } else {
                onBackPressed();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * The listener is set before showUser so that onComplete, onError and onCancel reach this
     * activity. showUser(null) requests the signed-in user's info, which returns with
     * ACTION_USER_INFOR.
     */
    public void thirdPartyLogin(Platform platform) {
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSDK in onCreate.
        ShareSDK.stopSDK(this);
    }

    /**
     * 显示隐藏密码
     */
    private void showPassword() {
        // Changing the input type moves the cursor, so setSelection puts it back at the end. It
        // uses the trimmed length, so for "abc  " the cursor lands at 3, which is always within
        // the text.
        if (!isShow) {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 设置密码可见
            mIvShow.setImageResource(R.drawable.login_lattention_normal);
            isShow = true;
            mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 设置为密码隐藏
            mIvShow.setImageResource(R.drawable.login_lattention_no);
            isShow = false;
            mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
        }
    }

    /**
     * 登录提交的数据
     */
    private void doLogin() {
        // 获取用户名与密码
        username = mEtPhone.getText().toString().trim();
        // Both fields are trimmed, so input made only of spaces counts as empty and gets the
        // toast.
        password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ShowToast.show(UIUtils.getContext(), "手机号或密码不能为空");
        } else {
            // Only the encrypted password is sent. The plain trimmed value stays in the field so
            // it can be saved once the reply succeeds.
            LoginVo loginVo = new LoginVo();
            loginVo.setUsername(username);
            loginVo.setPassword(EncryptionTools.pwdEncrypt(password));
            loginVo.setDeviceUUID(UIUtils.getDeviceId(this));
            loginVo.setDeviceType("Android");
            loginVo.setRegistrationID(JPushUtils.registrationID);
            // The push tag "login" plus the username is added right after sending, before the
            // server answers.
            HttpRequest.sendHttpPost("login.do", loginVo, this);
            //设置极光推送别名
            JPushUtils.appendTag("login" + username);
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Each branch matches the reply by comparing the intent flags with the request name's
        // hashCode, then reads the extra stored under that same name. A null payload is ignored.
        if (data.getFlags() == "login.do".hashCode()) {
            LoginVo responseVo = (LoginVo) data.getSerializableExtra("login.do");
            // 请求成功
            if (null != responseVo) {
                // 登录成功
                if (responseVo.getReturnCode().equals("1")) {
                    ShowToast.show(UIUtils.getContext(), "登录成功");
                    // 保存用户输入的密码
                    SPUtils.setString(UIUtils.getContext(), "password", password);

                    // 把登陆者用户信息存入sharePreference中.
                    SPService.saveUserData(responseVo);

                    // 把登陆者账号保存到容器和缓存中.
                    saveAccountData(username);
                    //请求对应环信用户的username和password
                    EasemobUserVo easemobUserVo = new EasemobUserVo();
                    easemobUserVo.setUserId(SPUtils.getLong(this, "userId"));
                    HttpRequest.sendHttpPost("easemobLogin.do", easemobUserVo, this);

                    //发送广播 更新系统消息
                    Intent intent = new Intent("com.solratia.buyer.login");
                    LocalBroadcastManager.getInstance(this)
                            .sendBroadcast(intent);
                    // 被挤下线后重新登录则回到主页
                    if (getIntent().hasExtra("login_push_json")) {
                        UIUtils.openActivity(this, MainUI.class);
                    }
                } else { // 登录失败
                    ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
                }
            }
        } else if (data.getFlags() == "easemobLogin.do".hashCode()) {
            // 登录环信服务器
            EasemobUserVo easemobUserVo = (EasemobUserVo) data.getSerializableExtra("easemobLogin.do");
            // A null reply or a failure code still closes the screen, so phone login finishes even
            // when chat login cannot start.
            if (easemobUserVo != null) {
                if (easemobUserVo.getReturnCode().equals("1")) {
                    em_username = easemobUserVo.getUsername();
                    em_password = easemobUserVo.getPassword();
                    // EMLogin reports back through onSuccess or onError on this listener, and both
                    // close the screen.
                    EMUtils.getInstance().EMLogin(em_username, em_password, this);
                } else {
                    closeActivity();
                }
            } else {
                closeActivity();
            }
        }
        //判断微信登录
        else if (data.getFlags() == "check_openId.do".hashCode()) {
            // Only a non-null reply is handled. A returnCode of "1" means the unionid is already
            // bound to a phone number.
            LoginVo loginVo = (LoginVo) data.getSerializableExtra("check_openId.do");
            if (loginVo != null) {
                //先判断openid是否有绑定手机号
                if (loginVo.getReturnCode().equals("1")) {
                    // 已经绑定过手机号,通过openid去登录
                    LoginVo vo = new LoginVo();
                    vo.setTruename(res.get("nickname").toString());
                    // The unionid from the platform map is sent in the openid field, in this
                    // request as in check_openId.do.
                    vo.setWxOpenid(res.get("unionid").toString());
                    HttpRequest.sendHttpPost("wx_login.do", vo, this);
                } else {
                    // Unbound account: nickname and unionid go to the register screen for binding,
                    // and this screen finishes.
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", res.get("nickname").toString());
                    bundle.putString("unionid", res.get("unionid").toString());
                    // 未绑定手机号,前去绑定
                    UIUtils.openActivity(this, RegisterActivity.class, bundle);
                    finish();
                }
            }
        }
        //微信登录
        else if (data.getFlags() == "wx_login.do".hashCode()) {
            LoginVo loginVo = (LoginVo) data.getSerializableExtra("wx_login.do");
            // 请求成功
            if (null != loginVo) {
                // 登录成功
                if (loginVo.getReturnCode().equals("1")) {

                    // num and cityRole are kept in fields and stored only when num is present.
                    cityparter = loginVo.getNum();
                    cityRole = loginVo.getCityRole();

                    ShowToast.show(UIUtils.getContext(), "微信登录成功");
                    // 保存用户的微信信息
                    SPUtils.setString(UIUtils.getContext(), "nickname", res.get("nickname").toString());
                    SPUtils.setString(UIUtils.getContext(), "unionid", res.get("unionid").toString());
                    SPUtils.setString(this, "username", loginVo.getUsername());
                    if (null != cityparter) {
                        SPUtils.setInt(UIUtils.getContext(), "num", cityparter);
                        SPUtils.setInt(UIUtils.getContext(), "cityRole", cityRole);
                        Log.d(TAG, "setHttpRequestData: " + loginVo.toString());
                    }
                    // 把登陆者用户信息存入sharePreference中.
                    SPService.saveUserData(loginVo);
                    //请求对应环信用户的username和password
                    EasemobUserVo easemobUserVo = new EasemobUserVo();
                    easemobUserVo.setUserId(SPUtils.getLong(this, "userId"));
                    HttpRequest.sendHttpPost("easemobLogin.do", easemobUserVo, this);
                    //发送广播 更新系统消息
                    Intent intent = new Intent("com.solratia.buyer.login");
                    LocalBroadcastManager.getInstance(this)
                            .sendBroadcast(intent);
                } else { // 登录失败
                    ShowToast.show(UIUtils.getContext(), loginVo.getResultMsg());
                }
            }
        }
    }

    /**
     * Toggles the account popup under view_line. It does nothing if mPw was never created.
     */
    private void showPopupWindow() {
        if (null != mPw) {
            if (mPw.isShowing()) { // 正在显示
                mPw.dismiss();
            } else { // 没有显示
                mPw.showAsDropDown(view_line);
            }
        }
    }

    /**
     * 把第一次登录的用户账号保存进编号为"account"的缓存文件中
     */
    private void saveAccountData(String username) {
        // Checks the cached accounts for a duplicate. For saved ["a","b"], logging in as "b"
        // writes nothing, while "c" is passed to saveStringDataToLocal. An empty or missing cache
        // always gets the name.
        List<String> savedAccounts = CacheUtils.getStringDataFromLocal("account", "account");
        // 没有保存过
        if (savedAccounts == null || savedAccounts.size() == 0) {
            CacheUtils.saveStringDataToLocal("account", "account", username);
        } else { // 保存过
            if (savedAccounts.contains(username)) { // 已经保存过有的账号, 则不再保存
                return;
            }
            CacheUtils.saveStringDataToLocal("account", "account", username);
        }
    }

    /**
     * 初始化PopupWindow的填充数据并让该图层响应点击事件
     */
    private void initPopupWindow() {
        // 找到popupwindow的图层, 拿到该弹框的的容器View
        View view = View.inflate(UIUtils.getContext(), R.layout.popu_list, null);
        // The adapter is set only when userNums is not null, so a missing cache leaves the list
        // empty.
        ListView lv = (ListView) view.findViewById(R.id.lv_popu);
        if (userNums != null) {
            lv.setAdapter(new PopupAdapter(userNums));
        }
        // 创建PopupWindow对象
        mPw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 保证外部可以点击
        mPw.setOutsideTouchable(true);
        // The background drawable is set together with setOutsideTouchable, because PopupWindow
        // needs one for taps outside it to dismiss it.
        mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onSuccess() {
        // Chat login callbacks: success and failure both end the screen the same way.
        closeActivity();
    }

    @Override
    public void onError(int code, String message) {
        closeActivity();
    }

    private void closeActivity() {
        // Posts onBackPressed to the main thread, whichever thread the chat library calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only user-info requests are forwarded. UIHandler delivers the code to handleMessage.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * 三方平台获取用户信息成功的回调
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String,
            Object> res) {
        // 操作成功
        if (action == Platform.ACTION_USER_INFOR) {
            // Packs the platform at index 0 and the info map at index 1. handleMessage unpacks
            // them in that exact order.
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform, res};
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
    }

    /**
     * Shows a toast for cancel or error. On completion it keeps the map in res for later replies
     * and posts check_openId.do with its "unionid", whichever platform completed. It always
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String text;
        Context context = UIUtils.getContext();
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // 取消授权
                text = context.getString(R.string.auth_cancel);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                // 授权失败
                text = context.getString(R.string.auth_error);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // 授权成功
                if (msg.obj != null) {
                    Object[] objs = (Object[]) msg.obj;
                    Platform platform = (Platform) objs[0];
                    res = (HashMap<String, Object>) objs[1];
                    text = context.getString(R.string.logining, platform.getName());
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    if (res != null) {
                        //首先验证该unionid是否有绑定手机号
                        LoginVo vo = new LoginVo();
                        vo.setWxOpenid(res.get("unionid").toString());
                        HttpRequest.sendHttpPost("check_openId.do", vo, this);
                    }
                }
            }
            break;
        }
        return false;
    }

    //账号listview控件的适配器
    private class PopupAdapter extends BaseBaseAdapter<String> {
        /**
         * Rows show saved account names, and each row can be picked or deleted.
         */
        public PopupAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View initConvertView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused when possible. The click listeners are reattached on every bind, so
            // each one captures the current position.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.popup_list_item, null);
            }
            TextView tv = SuperViewHolder.get(convertView, R.id.tv_popup_item);
            ImageView iv = SuperViewHolder.get(convertView, R.id.iv_popupitem_delete);
            // 设置账户数据
            tv.setText(datas.get(position));
            // 设置点击账户时的点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking an account fills the phone field, clears any typed password and
                    // closes the popup.
                    mEtPhone.setText(datas.get(position));
                    if (!"".equals(mEtPassword.getText().toString())) {
                        mEtPassword.setText("");
                    }
                    mCbMore.setChecked(false);
                    mPw.dismiss();
                }
            });
            // 删除item中的账号
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 把数据集合中的指定位置的账号删除
                    userNums.remove(position);
                    // 把磁盘里面的缓存文件删除,重新创建
                    File cacheFile = CacheUtils.getCacheFile("account", "account");
                    cacheFile.delete();
                    if (userNums != null && userNums.isEmpty()) {
                        // 设置popuwindow不可见,checkBox失效
                        mCbMore.setChecked(false);
                        mCbMore.setEnabled(false);
                        mCbMore.setVisibility(View.INVISIBLE);
                        mPw.dismiss();
                    } else {
                        // 把删除之后的数据集合的数据重新写入缓存文件
                        for (int i = 0; i < userNums.size(); i++) {
                            CacheUtils.saveStringDataToLocal("account", "account", userNums.get(i));
                        }
                    }
                    // Redraws the rows so the positions captured by the listeners match the
                    // shortened list.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
