/*
 * Builds the overlay of a live room on top of the video: header, viewer avatars, chat list, gift
 * effects and the bottom action bar. onCreateView copies room fields from the hosting
 * LiveroomActivity in loadData, whose HTTP success refreshes the token and then calls initSockt.
 * Once the socket connects, the fragment sends a "conn" join message, and each "conn" event
 * reloads room data through loadRoomData and json. Incoming "broadcastingListen" payloads become
 * chat, photo or gift rows in mMessages, and outgoing chat and gifts go out as "broadcast" emits.
 * Gift sending runs from an EventBus event through beforGift's HTTP authorization into giveGift.
 * onDestroy unregisters EventBus, detaches every socket listener recorded by track, unregisters
 * the network receiver and interrupts the heart thread.
 */
package com.solratia.buyer.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseApplication;
import com.solratia.buyer.live.SelectLiveTypeActivity;
import com.solratia.buyer.live.activity.ContributeRankActivity;
import com.solratia.buyer.live.activity.GiftActivity;
import com.solratia.buyer.live.activity.LiveroomActivity;
import com.solratia.buyer.live.adapter.HeadRecyAdapter;
import com.solratia.buyer.live.adapter.MessageAdapter;
import com.solratia.buyer.live.utils.SoftKeyboardStateHelper;
import com.solratia.buyer.live.view.GiftShowManager;
import com.solratia.buyer.live.view.MarqueeTextView;
import com.solratia.buyer.live.view.PeriscopeLayout;
import com.solratia.buyer.live.vo.GiftVo;
import com.solratia.buyer.live.vo.LiveGiftListVo;
import com.solratia.buyer.live.vo.LiveRoomVo;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播房间第二展示界面
 */
public class LiveSecondFragment extends Fragment {

    /**
     * 日志TAG
     */
    private static final String TAG = "LiveSecondFragment";
    /**
     * 屏幕宽高
     */
    private int width;
    /**
     * Screen size in pixels, read once in onCreateView from the default display; height feeds
     * keyHeight, and both set the travel distance of the gift animation in showgift.
     */
    private int height;

    private PopupWindow popWindow;
    /**
     * The socket shared by the hosting LiveroomActivity; it stays null until loadData's request
     * succeeds and initSockt runs, which is why chat and onDestroy check it before use.
     */
    private Socket socket;
    private TextView live_chat_send;
    /**
     * Copied from the hosting activity in loadData. The same value serves as both ids in the
     * charmChange URL, as eid and toid in beforGift, and as the attuid in attention.
     */
    private String uid;
    private String roomnum;
    private String nickname;
    private View view2;
    private String avatar;
    /**
     * Filled from LiveRoomVo when loadData's request succeeds; only used as an argument to the
     * share call, so sharing before that response passes null.
     */
    private String roomuid;
    private ImageView cimgoom_anchor;
    private TextView room_username;
    private TextView room_viewers_count;
    private ImageView gift_paoche_image;
    private ImageView gift_feiji_image;
    private ImageView btn_room_chat;
    private ImageView btn_room_privatechat;
    private ImageView btn_room_share;
    private ImageView btn_room_gift;
    private TextView btn_room_attention;
    private FrameLayout btn_room_frameLayout;
    private FragmentTransaction transaction;
    private ImageView fragment_second_back;
    private RecyclerView rcv_head;
    /**
     * Starts as the activity's token and is replaced by the token in the LiveRoomVo response
     * before initSockt runs, so the "conn" join message carries the server-issued value.
     */
    private String token;
    private boolean isCanWife = false;
    //背景视图
    private RelativeLayout videoContainer;
    private LinearLayout live_bottom_img;
    /**
     * One third of the screen height, the threshold for treating a change in videoContainer's
     * bottom edge as the keyboard opening or closing; on a 1920 px tall screen it is 640 px.
     */
    private int keyHeight;
    /**
     * Set from LiveRoomVo in loadData and shown in room_charmCount by json; charmChange writes the
     * view directly and does not update this field.
     */
    private String uc_level;
    /**
     * Written by each charmChange response and forwarded as the "coinbalance" extra when
     * GiftActivity is opened; null until the first response arrives.
     */
    private String coinbalance;
    /**
     * Avatar returned by the most recent beforGift response, stored before its code is checked and
     * placed into the next outgoing SendGift message.
     */
    private String useravatar;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages from the heart thread run addHeart there rather than on the worker thread. Only
     * what == 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    periscopeLayout.addHeart();
                    break;
            }
        }
    };
    /**
     * Background ticker started by setPeriscopeLayout; onDestroy interrupts it, which makes its
     * sleep throw and the run method return.
     */
    private Thread readCacheThread;
    private MarqueeTextView live_fragment_marqueeview;
    private LinearLayout rlv_title_charm;
    /**
     * Container handed to a fresh GiftShowManager for each group "1" gift received over the
     * socket.
     */
    private LinearLayout giftCon;
    private GiftShowManager giftManger;
    private TextView room_charmCount;
    /**
     * Scratch value written by giftChooseName immediately before the SendGift branch reads it;
     * empty for gift ids that have no mapping.
     */
    private String giftName;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获得当前屏幕的宽和高
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        //计算出键盘高度 点击输入框时 弹出键盘高度 键盘高度>屏幕像素/3;
        keyHeight = height / 3;
        //开启Fragment事务
        transaction = getChildFragmentManager().beginTransaction();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.liveroom_second, container, false);
        // The registered listener reads livafrg_llchat only when a touch arrives, so it can be
        // registered before initView assigns that view.
        MytouchEvent();
        //注册EventBus
        EventBus.getDefault().register(this);
        initView(view);
        //加载网络数据
        loadData();
        //加载事件监听
        initEvent();
        //广播接受者
        initReceiver();
        return view;
    }

    // 触摸自定义监听
    private void MytouchEvent() {
        // The activity forwards its touch events to this listener. A touch whose raw screen Y is
        // above the chat bar's Y hides the soft keyboard; touches on or below the bar leave it
        // alone.
        LiveroomActivity.MyTouchListener myTouchListener = new LiveroomActivity.MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                //获取触屏位置的坐标
                float lastX = event.getRawX();
                float lastY = event.getRawY();
                if (lastY < livafrg_llchat.getY()) {
                    // 当输入框已经弹出的时候，直接使输入框消失
                    View view = getActivity().getWindow().peekDecorView();
                    // peekDecorView returns null before the window's decor view exists, so the
                    // keyboard is only hidden when there is a window token to hide it from.
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        };
        //将自定义的监听事件传递到LiveActivity中去进行注册
        ((LiveroomActivity) getActivity()).registerMyTouchListener(myTouchListener);

    }

    /**
     * Created in onAttach, which runs before onCreateView, so initView can attach it to
     * lst_message; it wraps mMessages, the same list the add methods append to.
     */
    private RecyclerView.Adapter<?> mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAdapter = new MessageAdapter(activity, mMessages);
    }

    /**
     * Parallel lists: index i of socketEvents names the event that socketListeners entry i was
     * registered for, and onDestroy walks both by index to call off with matching pairs.
     */
    private final List<String> socketEvents = new ArrayList<>();
    private final List<Emitter.Listener> socketListeners = new ArrayList<>();

    /**
     * 记录本界面注册的socket监听，便于销毁时移除
     */
    private Emitter.Listener track(String event, Emitter.Listener listener) {
        // Returns the listener unchanged so it can be passed straight into socket.on while being
        // recorded.
        socketEvents.add(event);
        socketListeners.add(listener);
        return listener;
    }

    /**
     * Called only from loadData's success callback. Each on call returns the socket, so the
     * handlers are chained, and every one is wrapped in track so onDestroy can remove exactly
     * these listeners from the shared socket.
     */
    private void initSockt() {
        socket = LiveroomActivity.getSocket();
        Log.d(TAG, "initSockt: " + socket + "///" + socket.connected());
        socket.connect();
        // Socket.IO client callbacks arrive off the main thread, so the announcement row is added
        // through runOnUiThread, while the join message is built and emitted directly on the
        // callback thread.
        socket.on(Socket.EVENT_CONNECT, track(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // After the fragment detaches getActivity returns null, so a late connect neither
                // posts the announcement nor sends the join message.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addMessage("[房间公告]", LiveroomActivity.live_gonggao);
                        }
                    });
                    Log.d("TAG", "onItemClick: " + uid + "/" + roomnum + "/" + nickname + "/" + avatar + "/" + online);
                    // Join payload with the room fields copied in loadData plus the token replaced
                    // by the LiveRoomVo response; equipment is always "android".
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("uid", uid);
                        obj.put("roomnum", roomnum);
                        obj.put("nickname", nickname);
                        obj.put("equipment", "android");
                        Log.d(TAG, "call: token set");
                        obj.put("token", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each time a "conn" event arrives, the listener registered at the end of this
                    // chain reloads the room data.
                    socket.emit("conn", obj);
                    Log.e("TAG", "EVENT_CONNECTlllllllll");
                }
            }
        })).on("connect_timeout", track("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ShowToast.show(UIUtils.getContext(), "连接服务器超时，请稍候重试！");
                Log.e("TAG", "EVENT_CONNECT_TIMEOUT");
            }
        })).on(Socket.EVENT_CONNECT_ERROR, track(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ShowToast.show(UIUtils.getContext(), "连接服务器出现问题，请稍候重试！");
                Log.e("TAG", "EVENT_CONNECT_ERROR:");
            }
        })).on(Socket.EVENT_DISCONNECT, track(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                ShowToast.show(UIUtils.getContext(), "无法连接服务器，请稍候重试！");
                Log.e("TAG", "EVENT_DISCONNECT");
            }
        })).on("broadcastingListen", track("broadcastingListen", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("TAG", "broadcastingListen" + args[0]);
                            try {
                                JSONObject object = new JSONObject(args[0].toString());
                                JSONArray msg = object.getJSONArray("msg");
                                JSONObject objectmsg = (JSONObject) msg.get(0);
                                JSONObject objectct = new JSONObject();
                                String _method_ = objectmsg.optString("_method_");
                                // SendMsg content is checked in order: a JPEG data URI becomes a
                                // photo row, text containing "em" has every "em" replaced, and
                                // anything else is shown as is. For example "em12" is shown as
                                // "/表情12".
                                if (_method_.equals("SendMsg")) {
                                    String ct = objectmsg.optString("ct");
                                    String uname = objectmsg.optString("uname");
                                    String strStart = "data:image/jpeg;base64,";
                                    if (ct.startsWith(strStart)) {
                                        // 去掉前缀
                                        String sct = ct.substring(strStart.length(), ct.length());
                                        Bitmap toBitmap = base64ToBitmap(sct);
                                        addPhoto(uname, toBitmap);
                                    } else if (ct.contains("em")) {
                                        String str1 = ct.replaceAll("em", "/表情");
                                        if (!TextUtils.isEmpty(uname)) {
                                            addMessage(uname + ":", str1);
                                        } else {
                                            // Messages without a sender name are labelled with the
                                            // 游客 prefix instead of an empty name.
                                            addMessage("游客:", str1);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(uname)) {
                                            addMessage(uname + ":", ct);
                                        } else {
                                            addMessage("游客:", ct);
                                        }
                                    }
                                    Log.d(TAG, "run: " + ct);
                                } else if (_method_.equals("SendGift")) {
                                    objectct = objectmsg.optJSONObject("ct");
                                    String giftGroup = objectct.optString("giftGroup");
                                    String giftPath = objectct.optString("giftPath");
                                    String giftId = objectct.optString("giftId");
                                    // Sets the giftName field, which the group "1" branch reads a
                                    // few lines later, so this call must precede it.
                                    giftChooseName(giftId);
                                    Log.d(TAG, "run: ssssss" + giftId);
                                    String giftIcon = objectct.optString("giftIcon");
                                    String tpUserName = objectct.optString("toUserName");
                                    String giftCount = objectct.optString("giftCount");
                                    String uname = objectmsg.optString("uname");
                                    String userAva = objectmsg.optString("avatar");
                                    // Each received gift triggers a fresh user-info request, so
                                    // the charm text and the coinbalance passed to GiftActivity
                                    // follow the latest gifts.
                                    charmChange();
                                    if (TextUtils.isEmpty(uname)) {
                                        uname = "游客";
                                    }
                                    // Group "1" gifts get their own GiftShowManager over giftCon,
                                    // showing sender name, name, count and icon, plus a gift row
                                    // in the chat list.
                                    if (giftGroup.equals("1")) {
                                        GiftShowManager giftShowManager = new GiftShowManager(getActivity(), giftCon);
                                        GiftVo vo = new GiftVo();
                                        vo.setUserId(uname);
                                        vo.setGiftName(giftName);
                                        vo.setNum(Integer.parseInt(giftCount));
                                        vo.setGiftnum(giftIcon);
                                        vo.setUserAva(userAva);
                                        Log.d(TAG, "run: sss" + userAva);
                                        giftShowManager.addGift(vo);
                                        giftShowManager.showGift();
                                        addGift(uname, "送给主播一个" + giftName);
                                    } else if (giftGroup.equals("6")) {
                                        // Group "6" gifts with id 113 or 112 animate
                                        // gift_paoche_image or gift_feiji_image. Either one only
                                        // starts when both images are GONE, so a second such gift
                                        // arriving during an animation is dropped entirely,
                                        // including its chat row.
                                        int visibility = gift_paoche_image.getVisibility();
                                        int visibility2 = gift_feiji_image.getVisibility();
                                        if (giftId.equals("113")) {
                                            if (visibility == View.GONE && visibility2 == View.GONE) {
                                                Log.d(TAG, "run: " + visibility + "//" + visibility2);
                                                gift_paoche_image.setVisibility(View.VISIBLE);
                                                String textPao = "感谢" + uname + "送给主播的一辆跑车";
                                                // The thanks text is repeated three times, separated
                                                // by two spaces, to fill the marquee; showgift hides
                                                // the marquee again when its last phase ends.
                                                live_fragment_marqueeview.setText(textPao + "  " + textPao + "  " + textPao);
                                                live_fragment_marqueeview.setVisibility(View.VISIBLE);
                                                showgift(gift_paoche_image);
                                                addGift(uname, "送给主播一辆跑车");
                                            }
                                        } else if (giftId.equals("112")) {
                                            Log.d(TAG, "run: " + visibility + "//" + visibility2);
                                            if (visibility == View.GONE && visibility2 == View.GONE) {
                                                Log.d(TAG, "run: " + visibility + "//" + visibility2);
                                                gift_feiji_image.setVisibility(View.VISIBLE);
                                                showgift(gift_feiji_image);
                                                addGift(uname, "送给主播一架飞机");
                                                String textFei = "感谢" + uname + "送给主播的一架飞机";
                                                live_fragment_marqueeview.setText(textFei + "  " + textFei + "  " + textFei);
                                                live_fragment_marqueeview.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        })).on("conn", track("conn", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadRoomData();
                            Log.e("TAG", "conn+" + args[0]);
                        }
                    });
                }
            }
        }));
    }


    /**
     * 向socket中传值
     */
    private void chat(String ct) {
        JSONObject obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_method_", "SendMsg");
            jsonObject.put("action", "0");
            jsonObject.put("smsid", "14");
            jsonObject.put("ct", ct);
            jsonObject.put("msgtype", "2");
            long timeMillis = System.currentTimeMillis();
            String timeHour = StringFomatUtils.formatHMS(timeMillis);
            jsonObject.put("timestamp", timeHour);
            jsonObject.put("tougood", "");
            jsonObject.put("touid", "");
            jsonObject.put("touname", "");
            jsonObject.put("ugood", "188832");
            jsonObject.put("uid", SelectLiveTypeActivity.uid);
            String spAccountName = SPUtils.getString(UIUtils.getContext(), "truename");
            jsonObject.put("uname", spAccountName);
            jsonObject.put("usertitleid", "6");
            jsonArray.put(jsonObject);
            obj.put("msg", jsonArray);
            obj.put("retcode", "000000");
            obj.put("retmsg", "OK");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Text sent before loadData's request has succeeded finds socket still null and is dropped
        // without notice.
        if (obj == null || socket == null) {
            return;
        }
        socket.emit("broadcast", obj);
    }

    /**
     * 送出礼物
     */
    private void giveGift(String token, String type) {
        JSONObject obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("_method_", "SendGift");
            jsonObject.put("action", "3");
            jsonObject.put("ct", jsonObject2);
            // jsonObject2 is already stored under "ct", and org.json keeps the reference, so the
            // token added here still appears in the emitted message.
            jsonObject2.put("token", token);
            Log.d(TAG, "giveGift: " + type);
            jsonObject.put("msgtype", "1");
            String timeHour = StringFomatUtils.formatHMS(Long.valueOf(System.currentTimeMillis()));
            jsonObject.put("timestamp", timeHour);
            jsonObject.put("tougood", "");
            jsonObject.put("touid", "0");
            jsonObject.put("touname", "");
            jsonObject.put("ugood", "");
            String spAccountName = SPUtils.getString(UIUtils.getContext(), "truename");
            jsonObject.put("uname", spAccountName);
            jsonObject.put("avatar", useravatar);
            jsonObject.put("uid", "0");
            jsonArray.put(jsonObject);
            obj.put("msg", jsonArray);
            obj.put("retcode", "000000");
            obj.put("retmsg", "OK");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "giveGift: " + obj.toString());
        socket.emit("broadcast", obj);
    }

    /**
     * 通知适配器聊天信息更新
     */

    private void addMessage(String username, String message) {
        // The int passed to MessageMsg.Builder marks the row kind: 0 for chat here, 2 in addGift
        // and 3 in addPhoto. All three add methods change the adapter's list, so they must run on
        // the main thread.
        mMessages.add(new MessageMsg.Builder(0).username(username)
                .message(message).build());
        // Only the new last row is announced, and because rows are only ever appended, the new
        // position is size - 1; for example the fifth message is inserted at 4.
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }

    /**
     * 添加礼物消息
     */
    private void addGift(String username, String message) {
        mMessages.add(new MessageMsg.Builder(2).username(username)
                .message(message).build());
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }

    /**
     * 添加图片消息
     */
    private void addPhoto(String username, Bitmap message) {
        mMessages.add(new MessageMsg.Builder(3).username(username)
                .photo(message).build());
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }

    /**
     * 滑动到底部
     */
    private void scrollToBottom() {
        // Always called right after an append, so the item count is at least 1 and the position is
        // never negative.
        lst_message.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Initialized with the field so it already exists when onAttach hands it to MessageAdapter;
     * messages are only appended and never removed.
     */
    private List<MessageMsg> mMessages = new ArrayList<>();


    /**
     * 请求获取的网络数据
     */
    private void loadRoomData() {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.example/index.php/Show/getRoomList?roomnum=" + roomnum;
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                json(responseInfo);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToast.show(UIUtils.getContext(), "网络请求失败，检查网络是否连接");
            }
        });
    }

    /**
     * 送礼物之前的请求操作
     *
     * @param giftitemVo
     */
    private void beforGift(LiveGiftListVo.ArrayBean giftitemVo) {
        HttpUtils httpUtils = new HttpUtils();
        Random rnd = new Random();
        String url = "http://live.example/index.php/Show/show_sendGift/" + "eid/" + uid + "/toid/" + uid + "/fromid/" + SPUtils.getLong(UIUtils.getContext(), "userId") + "/count/1" + "/gid/" + giftitemVo.getGiftId() + "/t/" + rnd.nextInt(100000);
        Log.d(TAG, "beforGift: " + url.trim());
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    String code = object.optString("code");
                    String token = object.optString("token");
                    useravatar = object.optString("avatar");
                    if (code.equals("0")) {
                        Log.d(TAG, "onSuccess: " + code);
                        Log.d(TAG, "onSuccess: " + giftitemVo.toString());
                        giveGift(token, giftitemVo.getType());
                    } else {
                        ShowToast.show(UIUtils.getContext(), "您未登录或余额不足");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToast.show(UIUtils.getContext(), "网络请求失败，检查网络是否连接");
            }
        });
    }

    /**
     * Rebuilt from scratch on every json call, so the head list shows only the users in the latest
     * response.
     */
    private List<String> listAvatar;

    /**
     * 解析网络数据 并进行显示
     *
     * @param responseInfo
     */
    private void json(ResponseInfo<String> responseInfo) {
        try {
            listAvatar = new ArrayList<String>();
            JSONObject object = new JSONObject(responseInfo.result);
            String retcode = object.optString("retcode");
            String retmsg = object.optString("retmsg");
            String equipment = object.optString("equipment");
            JSONArray msg = object.getJSONArray("msg");
            JSONObject objectMsg = (JSONObject) msg.get(0);
            String method = objectMsg.optString("method");
            String action = objectMsg.optString("action");
            JSONArray ct = objectMsg.getJSONArray("ct");
            JSONObject objectCtCount = (JSONObject) ct.get(0);
            String tucount = objectCtCount.optString("tucount");
            String ucount = objectCtCount.optString("ucount");
            JSONObject objectCtUlist = (JSONObject) ct.get(1);
            JSONArray ulist = objectCtUlist.getJSONArray("ulist");
            for (int i = 0; i < ulist.length(); i++) {
                JSONObject obj = ulist.getJSONObject(i);
                String sign = obj.optString("sign");
                String equipment1 = obj.optString("equipment");
                String nowroom = obj.optString("nowroom");
                String err = obj.optString("err");
                String actBadge = obj.optString("actBadge");
                String familyname = obj.optString("familyname");
                String goodnum = obj.optString("goodnum");
                String h = obj.optString("h");
                String usertitleid = obj.optString("usertitleid");
                String myadmin = obj.optString("myadmin");
                String level = obj.optString("level");
                String richlevel = obj.optString("richlevel");
                String uc_level = obj.optString("uc_level");
                String coinbalance = obj.optString("coinbalance");
                String sellm = obj.optString("sellm");
                String sortnum = obj.optString("sortnum");
                String ucuid = obj.optString("ucuid");
                String userid = obj.optString("userid");
                String username = obj.optString("username");
                String vip = obj.optString("vip");
                String attentions = obj.optString("attentions");
                String userTitleUrl = obj.optString("avatar");
                String userType = obj.optString("userType");
                String fakeroom = obj.optString("fakeroom");
                // The avatar path for uid=0 is replaced by a fixed other path before the host
                // prefix is added.
                if (userTitleUrl.equals("/passport/avatar.php?uid=0&size=middle")) {
                    userTitleUrl = "/passport/avatar.php?uid=55195&size=middle";
                }
                String titleurl = "http://live.example/" + userTitleUrl;
                if (listAvatar != null) {
                    listAvatar.add(titleurl.trim());
                }
            }
            // optJSONObject returns null when ct has no third element, so that case falls back to
            // an empty string instead of throwing.
            JSONObject objectNull = ct.optJSONObject(2);
            String virtualusers_str = objectNull != null ? objectNull.optString("virtualusers_str") : "";
            String msgtype = objectMsg.optString("msgtype");
            String attention = objectMsg.optString("attentions");
            String timestamp = objectMsg.optString("timestamp");
            String tougood = objectMsg.optString("tougood");
            String touid = objectMsg.optString("touid");
            String touname = objectMsg.optString("touname");
            String ugod = objectMsg.optString("ugood");
            String uid = objectMsg.optString("uid");
            String uname = objectMsg.optString("uname");
            // avatar, nickname and online come from the hosting activity in loadData, not from
            // this response; each is shown only when non-null.
            if (avatar != null) {
                String imgageUser = "http://live.example/" + avatar;
                ImageLoader.getInstance().displayImage(imgageUser.trim(), cimgoom_anchor);
            }
            if (listAvatar != null) {
                // A new HeadRecyAdapter is created on every call rather than updating the previous
                // one.
                rcv_head.setAdapter(new HeadRecyAdapter(getActivity(), listAvatar));
            }
            if (nickname != null) {
                room_username.setText(nickname);
            }
            if (online != null) {
                room_viewers_count.setText(online + "人");
            }
            // The uc_level declared inside the loop is out of scope here, so this reads the field
            // set from LiveRoomVo in loadData.
            if (uc_level!=null) {
                room_charmCount.setText(uc_level);
            }
            Log.d(TAG, "json: "+uc_level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean liveState;

    /**
     * 从LiveroomActivity中获取需要通过socket监听的数据
     */
    private void loadData() {
        uid = ((LiveroomActivity) getActivity()).uid;
        roomnum = ((LiveroomActivity) getActivity()).roomnum;
        nickname = ((LiveroomActivity) getActivity()).nickname;
        token = ((LiveroomActivity) getActivity()).token;
        online = ((LiveroomActivity) getActivity()).online;
        avatar = ((LiveroomActivity) getActivity()).avatar;
        liveState = ((LiveroomActivity) getActivity()).liveState;
        if (!liveState) {
        }
        // Needs uid, which was assigned just above; its response fills room_charmCount and
        // coinbalance.
        charmChange();
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.example/index.php/Show/index/roomnum/" + roomnum + "/uid/" + uid;
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                LiveRoomVo vo = gson.fromJson(responseInfo.result, LiveRoomVo.class);
                token = vo.getToken();
                uc_level = vo.getUc_level();
                roomuid = vo.getUid();
                // Started only on success; if this request fails the socket is never set up and
                // chat sends are dropped.
                initSockt();
                Log.e("tag", url + vo.toString());


            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToast.show(UIUtils.getContext(), "网络请求失败，检查网络是否连接");

            }
        });

    }

    private EditText live_chat_edit;
    private LinearLayout livafrg_llchat;
    private TextView live_text_connect;
    /**
     * Viewer count text from the hosting activity, shown by json with a 人 suffix.
     */
    private String online;

    /**
     * 自动弹出键盘
     */
    private void popupInputMethodWindow() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) btn_room_chat
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 0);
    }

    /**
     * 显示对应的PopupWindow
     */
    private void showPopup(View parent) {
        switch (parent.getId()) {
            case R.id.btn_room_chat:

                // Swaps the bottom button bar for the chat bar and gives the edit field focus so
                // the keyboard opened next targets it.
                live_bottom_img.setVisibility(View.GONE);
                livafrg_llchat.setVisibility(View.VISIBLE);
                live_chat_edit.setFocusable(true);
                live_chat_edit.setSelection(0);
                live_chat_edit.setFocusableInTouchMode(true);
                live_chat_edit.requestFocus();
                // A new send listener replaces the previous one on each chat click. An empty field
                // shows a toast, while any other text, including spaces only, is sent and then
                // cleared.
                live_chat_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String StringCt = live_chat_edit.getText().toString();
                        if (!StringCt.isEmpty()) {
                            Log.d(TAG, "onClick: " + StringCt);
                            chat(StringCt);
                            live_chat_edit.setText("");
                        } else {
                            ShowToast.show(getActivity(), "输入内容不能为空");
                        }
                    }
                });
                break;
            case R.id.btn_room_privatechat:
                Intent intent2 = new Intent(getActivity(), ContributeRankActivity.class);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.btn_room_share:
                // The share title and text are set as static fields on ShareSDKUtils before
                // showLiveShare is called with the room number and roomuid.
                ShareSDKUtils.shareTitle = "Shopio店主直播";
                ShareSDKUtils.shareText = nickname + "正在直播，快来围观";
                // 分享点击后执行的方法
                ShareSDKUtils.getInstance().showLiveShare(UIUtils.getContext(), roomnum, roomuid);
                break;
            case R.id.btn_room_gift:
                Intent intent = new Intent(getActivity(), GiftActivity.class);
                // coinbalance comes from the latest charmChange response and is null if none has
                // arrived yet.
                intent.putExtra("coinbalance", coinbalance);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }


    private RecyclerView lst_message;

    /**
     * Binds every view the fragment uses. The head list scrolls horizontally and the message list
     * vertically with the adapter created in onAttach, and the heart thread is started last.
     */
    private void initView(View view) {
        gift_paoche_image = (ImageView) view.findViewById(R.id.gift_paoche_image);
        cimgoom_anchor = (ImageView) view.findViewById(R.id.cimgoom_anchor);
        room_username = (TextView) view.findViewById(R.id.room_username);
        room_viewers_count = (TextView) view.findViewById(R.id.room_viewers_count);
        gift_feiji_image = (ImageView) view.findViewById(R.id.gift_feiji_image);
        rcv_head = (RecyclerView) view.findViewById(R.id.rcv_room_head);
        btn_room_chat = (ImageView) view.findViewById(R.id.btn_room_chat);
        btn_room_privatechat = (ImageView) view.findViewById(R.id.btn_room_privatechat);
        btn_room_share = (ImageView) view.findViewById(R.id.btn_room_share);
        btn_room_gift = (ImageView) view.findViewById(R.id.btn_room_gift);
        btn_room_attention = (TextView) view.findViewById(R.id.btn_room_attention);
        btn_room_frameLayout = (FrameLayout) view.findViewById(R.id.live_framelayout);
        fragment_second_back = (ImageView) view.findViewById(R.id.fragment_second_back);
        giftCon = (LinearLayout) view.findViewById(R.id.gift_con);
        live_bottom_img = (LinearLayout) view.findViewById(R.id.live_bottom_img);
        rlv_title_charm = (LinearLayout) view.findViewById(R.id.rlv_title_charm);
        livafrg_llchat = (LinearLayout) view.findViewById(R.id.livafrg_llchat);
        videoContainer = (RelativeLayout) view.findViewById(R.id.videoContainer);
        rlv_title = (RelativeLayout) view.findViewById(R.id.rlv_title);
        periscopeLayout = (PeriscopeLayout) view.findViewById(R.id.periscope);
        lst_message = (RecyclerView) view.findViewById(R.id.lst_message);
        live_chat_edit = (EditText) view.findViewById(R.id.live_chat_edit);
        live_chat_send = (TextView) view.findViewById(R.id.live_chat_send);
        room_charmCount= (TextView) view.findViewById(R.id.room_charmCount);
        live_text_connect = (TextView) view.findViewById(R.id.live_text_connect);
        live_fragment_marqueeview = (MarqueeTextView) view.findViewById(R.id.live_fragment_marqueeview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_head.setLayoutManager(linearLayoutManager);
        lst_message.setLayoutManager(new LinearLayoutManager(getActivity()));
        lst_message.setAdapter(mAdapter);
        //执行直播心动效果
        setPeriscopeLayout();
    }

    private PeriscopeLayout periscopeLayout;

    /**
     * 心动效果
     */
    private void setPeriscopeLayout() {
        readCacheThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= Integer.MAX_VALUE; i++) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        // An interrupt during sleep is the only exit from the loop; onDestroy
                        // relies on it.
                        return;
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    if (i == Integer.MAX_VALUE) {
                        i = 0;
                    }
                }

            }
        });
        readCacheThread.start();
    }

    private RelativeLayout rlv_title;

    /**
     * 初始化事件
     */
    private void initEvent() {
        btn_room_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(btn_room_chat);
                popupInputMethodWindow();
                if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 19) {
                    broadListen();
                } else {
                    videoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            //oldbottom != 0去掉界面初始化时的监听高度获取   当前最新高度与最初 的高度值 oldBottom-bottom的值>keyHeight 将布局进行的隐藏
                            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                                live_bottom_img.setVisibility(View.GONE);
                                livafrg_llchat.setVisibility(View.VISIBLE);
                                rlv_title.setVisibility(View.GONE);
                                rlv_title_charm.setVisibility(View.GONE);


                            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                                live_bottom_img.setVisibility(View.VISIBLE);
                                livafrg_llchat.setVisibility(View.GONE);
                                rlv_title.setVisibility(View.VISIBLE);
                                rlv_title_charm.setVisibility(View.VISIBLE);

                            }
                        }
                    });
                }

            }
        });
        btn_room_privatechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(btn_room_privatechat);
            }
        });
        btn_room_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(btn_room_share);
            }
        });
        btn_room_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(btn_room_gift);
            }
        });
        // Follows the anchor; the button text and state change only after the server replies.
        btn_room_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attention();
            }
        });
        fragment_second_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().exit();
            }
        });
    }

    /**
     * 键盘弹出监听
     */
    private void broadListen() {
        //绘制背景视图布局
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(videoContainer);
        //键盘显示和隐藏监听
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                live_bottom_img.setVisibility(View.GONE);
                livafrg_llchat.setVisibility(View.VISIBLE);
                rlv_title.setVisibility(View.GONE);
                rlv_title_charm.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                live_bottom_img.setVisibility(View.VISIBLE);
                livafrg_llchat.setVisibility(View.GONE);
                rlv_title.setVisibility(View.VISIBLE);
                rlv_title_charm.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 主播关注
     */
    private void attention() {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.example/index.php/User/guanzhu/uid/" + SelectLiveTypeActivity.uid + "/attuid/" + uid + "/type/0/p/sdsdfsdfsdfs33";
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        ShowToast.show(UIUtils.getContext(), "该主播店主已被关注");
                        btn_room_attention.setText("已关注");
                        btn_room_attention.setClickable(false);
                    } else if (code.equals("1")) {
                        btn_room_attention.setClickable(false);
                        btn_room_attention.setText("已关注");
                        btn_room_attention.setBackgroundColor(getResources().getColor(R.color.gray_normal));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToast.show(UIUtils.getContext(), "网络请求失败，检查网络是否连接");

            }
        });
    }

    /**
     * 魅力值切换
     */
    private void charmChange() {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.example/index.php/Show/getUserInfo/uid/" + uid + "/ucid/" + uid;
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    String uc_level=object.optString("uc_level");
                    coinbalance = object.optString("coinbalance");
                    room_charmCount.setText(uc_level);
                    Log.d(TAG, "onSuccess: "+object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToast.show(UIUtils.getContext(), "网络请求失败，检查网络是否连接");
            }
        });
    }

    /**
     * 飞机、跑车礼物动效
     */
    public void showgift(final View view) {
        // -width / 2 uses integer division before widening to float; for width 1081 the target is
        // -540. Explicit start values of 0 make every run begin from the original spot even though
        // the last phase leaves the view displaced.
        ObjectAnimator moveinX = ObjectAnimator.ofFloat(view, "translationX", new float[]{0f, -width / 2});
        ObjectAnimator moveinY = ObjectAnimator.ofFloat(view, "translationY", new float[]{0f, height / 2});
        ObjectAnimator moveinSclarX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 2.0f});
        ObjectAnimator moveinSclarY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 2.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(moveinSclarX).with(moveinSclarY).with(moveinX).with(moveinY);
        animatorSet.setDuration(3000);
        animatorSet.start();
        // The listener is added right after start, but the 3000 ms set cannot end in between, so
        // onAnimationEnd is still delivered.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator moveinX3 = ObjectAnimator.ofFloat(btn_room_chat, "translationX", new float[]{0f, 0f});
                AnimatorSet animatorSet3 = new AnimatorSet();
                animatorSet3.play(moveinX3);
                animatorSet3.setDuration(3000);
                animatorSet3.start();
                animatorSet3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator moveinX2 = ObjectAnimator.ofFloat(view, "translationX", new float[]{-width / 2, -width});
                        ObjectAnimator moveinY2 = ObjectAnimator.ofFloat(view, "translationY", new float[]{height / 2, height});
                        ObjectAnimator moveinSclarX2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{2.0f, 1.0f});
                        ObjectAnimator moveinSclarY2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{2.0f, 1.0f});
                        AnimatorSet animatorSet2 = new AnimatorSet();
                        animatorSet2.play(moveinSclarX2).with(moveinSclarY2).with(moveinX2).with(moveinY2);
                        animatorSet2.setDuration(3000);
                        animatorSet2.start();
                        animatorSet2.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.setVisibility(View.GONE);
                                live_fragment_marqueeview.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 送礼物fragment事件接受监听
     *
     * @param giftitemVo 礼物选择信息
     */
    @Subscribe
    public void onEvent(LiveGiftListVo.ArrayBean giftitemVo) {
        beforGift(giftitemVo);
    }

    /**
     * 实现fragment事件终止时调用的方法
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (socket != null) {
            for (int i = 0; i < socketEvents.size(); i++) {
                socket.off(socketEvents.get(i), socketListeners.get(i));
            }
        }
        if (mNetWorkConnectChangedReceiver != null) {
            getActivity().unregisterReceiver(mNetWorkConnectChangedReceiver);
            mNetWorkConnectChangedReceiver = null;
        }
        if (readCacheThread != null && readCacheThread.isAlive()) {
            // Interrupting wakes the heart thread from sleep, and its catch block returns, ending
            // the loop.
            readCacheThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 返回一个Bitmap对象
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 选择给主播送礼物的礼物名
     *
     * @param giftId
     */
    public void giftChooseName(String giftId) {
        switch (giftId) {
            case "106":
                giftName = LiveroomActivity.live_gift_aini;
                break;
            case "107":
                giftName = LiveroomActivity.live_gift_memeda;
                break;
            case "108":
                giftName = LiveroomActivity.live_gift_shoutao;
                break;
            case "109":
                giftName = LiveroomActivity.live_gift_xianhua;
                break;
            case "110":
                giftName = LiveroomActivity.live_gift_luckstar;
                break;
            case "111":
                giftName = LiveroomActivity.live_gift_zhuanjie;
                break;
            case "81":
                giftName = LiveroomActivity.live_gift_fighting;
                break;
            case "88":
                giftName = LiveroomActivity.live_gift_zan;
                break;
            case "43":
                giftName = LiveroomActivity.live_gift_flower;
                break;
            case "75":
                giftName = LiveroomActivity.live_gift_zhuantou;
                break;
            case "83":
                giftName = LiveroomActivity.live_gift_banbantan;
                break;
            case "79":
                giftName = LiveroomActivity.live_gift_hotkiss;
                break;
            case "84":
                giftName = LiveroomActivity.live_gift_kabuqinuo;
                break;
            case "36":
                giftName = LiveroomActivity.live_gift_xiongxiong;
                break;
            case "76":
                giftName = LiveroomActivity.live_gift_huangguan;
                break;
            // Unmapped ids clear the name, so a group "1" gift with an unknown id shows an empty
            // name and the chat row reads "送给主播一个" with nothing after it.
            default:
                giftName = "";
                break;
        }
    }

    /**
     * 创建NetWorkLiveConnectChangedReceiver广播接收器
     */
    private class NetWorkLiveConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //wifi打开与否
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Only the disabled and enabled states change the flag; transitional or unknown
                // states, and the default used when the extra is missing, leave it as it was.
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifistate) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        BaseApplication.getInstance().setEnableWifi(false);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        BaseApplication.getInstance().setEnableWifi(true);
                        break;
                }
            }
            //判断wifi是否连接
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The extra can be absent, in which case the connected flag is left unchanged.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        BaseApplication.getInstance().setWifi(true);
                    } else {
                        BaseApplication.getInstance().setWifi(false);
                    }
                }
            }
            //使用移动网络时提示
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // CONNECTIVITY_ACTION is a sticky broadcast, so the current state is delivered
                // right after registration and the mobile-data dialog can appear as soon as the
                // fragment opens.
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取当前的网络状态
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                //网络是否是打开的
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        final DialogUtils utils = new DialogUtils(getActivity());
                        // Confirming exits the application and dismisses the dialog; the other
                        // button has no listener attached in this code.
                        utils.createDialog("停止播放", "继续播放", "您正在使用非WIFI网络", "继续观看会产生流量费用，建议在wifi环境下观看", null);
                        utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                            @Override
                            public void onConfirmClick(DialogInterface dialog, int which) {
                                //停止观看并退出
                                BaseApplication.getInstance().exit();
                                utils.dialogDismiss();
                            }
                        });
                    }

                }
            }
        }
    }

    private NetWorkLiveConnectChangedReceiver mNetWorkConnectChangedReceiver;

    /**
     * 初始化 未连接wifi(或关闭wifi)和wifi无网络广播
     */
    private void initReceiver() {
        mNetWorkConnectChangedReceiver = new NetWorkLiveConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//wifi连接上与否
        getActivity().registerReceiver(mNetWorkConnectChangedReceiver, filter);
    }
}
