/*
 * Hosts the live-room screen as two fragments in a ViewPager that opens on the second page. It
 * also holds a Socket.IO client and public static fields with the current room's number, host
 * nickname, avatar, uid and online count. On create it registers with the application's activity
 * list and reads the room fields from the intent extra "live_key2". It then builds the socket,
 * sets up the pager and posts a promote_info.do request whose result lands in the static infoVo.
 * Views can register MyTouchListener callbacks that see every touch before normal dispatch. Back
 * exits the whole app, and stopping finishes this activity.
 */
package com.solratia.buyer.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseApplication;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.live.adapter.MyViewPagerAdapter;
import com.solratia.buyer.live.fragment.LiveFirstFragment;
import com.solratia.buyer.live.fragment.LiveSecondFragment;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.PromoteInfoVo;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * 直播间
 */
public class LiveroomActivity extends BaseActivity {

    private static final String TAG = "LiveroomActivity";
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;

    private Bundle mBundle;
    private Intent intent;
    /**
     * These static fields are overwritten by every initData call, so they hold only the latest
     * room's data for as long as the process lives.
     */
    public static boolean liveState;
    public static String roomnum;
    public static String nickname;
    public static String avatar;
    public static String online;
    public static String uid;
    private String userTitleUrl;
    private boolean islive = true;
    public static PromoteInfoVo infoVo;
    public static String token;
    public static String uc_level;

    //打赏礼物种类
    public static String live_gift_aini = "爱你";
    public static String live_gift_memeda = "么么哒";
    public static String live_gift_shoutao = "寿桃";
    public static String live_gift_xianhua = "鲜花";
    public static String live_gift_luckstar = "幸运星";
    public static String live_gift_zhuanjie = "钻戒";
    public static String live_gift_fighting = "加油";
    public static String live_gift_zan = "赞";
    public static String live_gift_flower = "心形玫瑰";
    public static String live_gift_zhuantou = "砖头";
    public static String live_gift_banbantan = "棒棒糖";
    public static String live_gift_hotkiss = "热吻";
    public static String live_gift_kabuqinuo = "卡布奇诺";
    public static String live_gift_xiongxiong = "熊熊公仔";
    public static String live_gift_huangguan = "皇冠";
    //直播间最新的公告
    public static String live_gonggao = "欢迎光临Amall直播间!";

    public static Socket mSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so the application's activity
        // list holds this activity for its whole life.
        BaseApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveroom);
        initData();
        // IO.socket only builds the client and does not connect, so connecting is left to whoever
        // obtains it through getSocket.
        initSocket();
        viewPager = (ViewPager) findViewById(R.id.liveroom_vg_show);
        fragmentList = new ArrayList<>();
        LiveFirstFragment liveFirstFragment1 = new LiveFirstFragment();
        LiveSecondFragment liveSecondFragment = new LiveSecondFragment();
        fragmentList.add(liveFirstFragment1);
        fragmentList.add(liveSecondFragment);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Index 1 is LiveSecondFragment, so the room opens on the second page and the first page
        // is reached by swiping.
        viewPager.setCurrentItem(1);
        shareSolratiaStore();
    }

    private void initData() {
        intent = getIntent();
        // Precondition: the intent must carry the bundle under "live_key2". PlayActivity passes on
        // the bundle it received under "live_key", so the live_* keys read below come from that
        // bundle.
        mBundle = intent.getBundleExtra("live_key2");
        roomnum = mBundle.getString("live_roomnum");
        nickname = mBundle.getString("live_nickname");
        avatar = mBundle.getString("live_avatar");
        online = mBundle.getString("live_online");
        uid = mBundle.getString("live_uid");
        Log.d("TAG", "liveroom: " + uid + "/" + roomnum + "/" + nickname + "/" + avatar + "/" + online+liveState);

    }

    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        boolean res = false;
        // Only the first key-down of a back press triggers the app exit; auto-repeats and all
        // other keys return false without calling the superclass.
        if (keyCode== KeyEvent.KEYCODE_BACK&&event.getRepeatCount()== 0) {
            BaseApplication.getInstance().exit();
            res = true;
        }
        return res;
    }


    /**
     * socket初始化
     */
    private void initSocket() {
        try {
            String socketip = "http://" + SPUtils.getString(UIUtils.getContext(), "socket_ip") + ":" + SPUtils.getString(UIUtils.getContext(), "socket_port");
            Log.d(TAG, "initSocket: "+socketip.trim());
            mSocket = IO.socket(socketip.trim());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        //获取邀请分享信息
        if (intent.getFlags() == "promote_info.do".hashCode() && islive) {
            infoVo = (PromoteInfoVo) intent.getSerializableExtra("promote_info.do");
        }
    }

    /**
     * Lazy accessor: if initSocket left mSocket null, this builds it from the Constants.LiveKey ip
     * and port preferences, and it still returns null if that address is also malformed.
     */
    public static Socket getSocket() {
        if (mSocket == null) {
            try {
                mSocket = IO.socket("http://" + SPUtils.getString(UIUtils.getContext(), Constants.LiveKey.LIVESOCKETIP) + ":" + SPUtils.getString(UIUtils.getContext(), Constants.LiveKey.LIVESOCKETPORT));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return mSocket;
    }

    //定义接口
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    //创建集合
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    //提供注册和反注册方法
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    //分发触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners get each event first, in registration order, but cannot consume it, because
        // the normal dispatch always runs afterwards.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 分享
     */
    private void shareSolratiaStore() {
        // The request body is an empty PromoteInfoVo, and its reply is matched in
        // setHttpRequestData by the same action name.
        PromoteInfoVo vo = new PromoteInfoVo();
        //分享接口
        HttpRequest.sendHttpPost("promote_info.do", vo, null);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the room does not stay in the back stack once it is hidden.
        finish();
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
