package com.solratia.buyer.activity.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.util.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMUtils implements EMConnectionListener, EMCallBack, EMMessageListener {

    private static final String TAG = "Solratia";
    private static volatile EMUtils instance;

    private Context mContext;
    private EaseUI easeUI;
    // 是否被挤掉
    public static boolean isConflict = false;

    private boolean sdkInited = false;

    /**
     * EM登录接口
     */
    private EMLoginListener emLoginListener;

    /**
     * 外部登录
     */
    public interface EMLoginListener{

        void onError(int code, String message);

        void onSuccess();
    }

    private SolratiaConversationListFragment conversationListFragment;

    // EM登录参数
    private String doLoginUsername, doLoginPassword;

    private EMUtils(){}

    public static EMUtils getInstance(){

        if (instance == null){
            synchronized (EMUtils.class){
                if (instance == null)
                    instance = new EMUtils();
            }
        }

        return instance;
    }

    /**
     * 初始化easemob
     */
    public void initEM(Context context){
        mContext = context;
        EMOptions options = emOptions();
        easeUI = EaseUI.getInstance();
        sdkInited = easeUI.init(context, options);

        // 配置默认的通知
        EaseNotifier notifier = easeUI.getNotifier();
        if (notifier != null){
            notifier.setNotificationInfoProvider(new EMNotificationConfig(context));
        }

        // 注册环信全局监听
        setEMGlobalListeners();
    }

    public boolean getEMSdkInitStatus(){
        return sdkInited;
    }

    /**
     * 注册环信全局监听
     */
    private void setEMGlobalListeners() {
        if (sdkInited) {
            // 注册连接状态监听
            EMClient.getInstance().addConnectionListener(this);
        }
    }

    public void regeisterEMMessegeListener(){
        if (sdkInited)
            EMClient.getInstance().chatManager().addMessageListener(this);
    }

    public void removeEMMessegeListener(){
        if (sdkInited)
            EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    private EMOptions emOptions(){
        EMOptions options = new EMOptions();

        return options;
    }

    private void EMLogin(String username, String password){

        if (sdkInited && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
            // 暂存登录参数，登录成功后再保存
            doLoginUsername = username;
            doLoginPassword = password;
            // 登录环信服务
            EMClient.getInstance().login(username, password, this);
        } else if (emLoginListener != null){
            emLoginListener.onError(EMError.GENERAL_ERROR, "sdk not initialised or empty username/password");
        }
    }

    /**
     * 登录环信服务（如果外部调用，登录结果由emLoginListener处理）
     */
    public void EMLogin(String username, String password, EMLoginListener emLoginListener){
        this.emLoginListener = emLoginListener;
        EMLogin(username, password);
    }

    /**
     * 获取环信登录状态
     */
    public boolean getEMLoginStatus(){
        return SPUtils.getBoolean(UIUtils.getContext(), EM_LOGIN_STATUS);
    }

    /**
     * 退出环信服务
     */
    public void EMLogout(){
        if(sdkInited){
            EMClient.getInstance().logout(true);
            SPUtils.setBoolean(UIUtils.getContext(), EM_LOGIN_STATUS, false);
        }
    }

    @Override
    public void onConnected() {
        isConflict = false;
    }

    @Override
    public void onDisconnected(int error) {
        if(error == 207){
            isConflict = true;
        }else if (error == 206) {
            // 显示帐号在其他设备登陆
            Log.d(TAG, "\u5e10\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u9646");
            isConflict = true;
            onConnectionConflict();
        } else {
            if (NetUtils.hasNetwork(mContext)){
                Log.d(TAG, "\u8fde\u63a5\u4e0d\u5230\u804a\u5929\u670d\u52a1\u5668");
            }

        }
    }

    private void onConnectionConflict(){

    }

    /**EMCallbacks */
    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "\u767b\u9646\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25,code = " + code + " ,message = " + message);
        SPUtils.setBoolean(UIUtils.getContext(), EMUtils.EM_LOGIN_STATUS, false);
        clearCacheData();
        if (emLoginListener != null){
            emLoginListener.onError(code, message);
        }
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onSuccess() {
        Log.d(TAG, "\u767b\u9646\u804a\u5929\u670d\u52a1\u5668\u6210\u529f");

        SPUtils.setBoolean(UIUtils.getContext(), EMUtils.EM_LOGIN_STATUS, true);
        saveEMData();
        if (emLoginListener != null){
            emLoginListener.onSuccess();
        }
    }

    /**
     * 保存EM参数
     */
    private void saveEMData(){
        SPUtils.setString(mContext, Constants.EM_ACCOUNT.EM_LOGIN_USERNAME, doLoginUsername);
        SPUtils.setString(mContext, Constants.EM_ACCOUNT.EM_LOGIN_PASSWORD, doLoginPassword);

        clearCacheData();
    }

    /**
     * 清理缓存数据
     */
    private void clearCacheData(){
        doLoginUsername = "";
        doLoginPassword = "";
    }

    /**EMMessageListener*/
    public void setConversationFragment(SolratiaConversationListFragment conversationFragment){
        this.conversationListFragment = conversationFragment;
    }

    // ConversationList未显示且easeui没有前台Activity时才发出通知
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // 当收到新消息的时候通知ConversationList刷新红点和最新消息
        if (conversationListFragment != null){
            conversationListFragment.refresh();
        }

        if (sdkInited && (conversationListFragment == null || conversationListFragment.isHidden()) && !easeUI.hasForegroundActivies()){
            EaseNotifier easeNotifier = easeUI.getNotifier();
            if (easeNotifier != null){
                for (EMMessage message: messages) {
                    easeNotifier.onNewMsg(message, true);
                }
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    public Map<String, EMConversation> getAllConversations(){
        if (sdkInited)
            return EMClient.getInstance().chatManager().getAllConversations();
        else
            return new HashMap<>();
    }

    public EMGroupManager getGroupManager(){
        if (sdkInited)
            return EMClient.getInstance().groupManager();
        else
            return null;
    }

    public EMChatRoomManager getChatroomManager(){
        if (sdkInited)
            return EMClient.getInstance().chatroomManager();
        else
            return null;
    }

    public static final class EMIntentKey {
        /**
         * 环信账号冲突
         */
        public static final String ACCOUNT_CONFLICT = "conflict";
    }

    /**
     * EM登录状态
     */
    public static final String EM_LOGIN_STATUS = "em_login_status";
}
