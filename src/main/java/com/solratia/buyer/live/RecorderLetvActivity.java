/*
 * Runs the broadcaster's side of a live room: it reads stream and room parameters from the
 * launching Intent, passes the publishing credentials to a LePublisherSkinView, and fetches room
 * details over HTTP. When that request succeeds, the returned token, host uid and nickname are
 * stored and a Socket.IO connection is opened. That connection joins the room by emitting "conn"
 * and then listens for "broadcastingListen" events. Chat text, inline images and gifts from those
 * events are added to a RecyclerView message list, and car and plane gifts also start a
 * nine-second fly-across animation with a marquee. The lifecycle callbacks forward to the skin
 * view and close the socket.
 */
package com.solratia.buyer.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solratia.buyer.R;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.live.activity.LiveroomActivity;
import com.solratia.buyer.live.adapter.MessageAdapter;
import com.solratia.buyer.live.fragment.MessageMsg;
import com.solratia.buyer.live.view.GiftShowManager;
import com.solratia.buyer.live.vo.GiftVo;
import com.solratia.buyer.live.vo.LiveRoomVo;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.google.gson.Gson;
import com.le.skin.LePublisherSkinView;
import com.le.skin.ui.SkinParams;
import com.lecloud.skin.ui.view.MarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JavaScript lint warning is suppressed for the whole class because initWebView turns
 * JavaScript on for the room page.
 */
@SuppressLint("SetJavaScriptEnabled")
public class RecorderLetvActivity extends Activity {

    /**
     * Publisher view that owns the camera stream; it is initialised once in initView and then
     * driven by onResume, onPause and onDestroy.
     */
    private LePublisherSkinView skinView;
    /**
     * Read from the "isVertical" extra; false, the default, means the stream is published and
     * displayed in landscape.
     */
    private boolean isVertical = false;
    /**
     * Holds the "letvStreamID" extra, which is passed as the third argument to initPublish.
     */
    private String activityId;
    private String roomnum;
    private String nickname;
    /**
     * Host uid, nickname and token stay null until the room-info request in loadData succeeds, so
     * any code that reads them before then sees null.
     */
    private String roomuid;
    private String uid;
    private RecyclerView lst_message;
    /**
     * Message entries in display order; every add method appends here and then tells the adapter
     * which position was inserted.
     */
    private List<MessageMsg> mMessages = new ArrayList<MessageMsg>();
    private MessageAdapter mAdapter;
    private ImageView iv_live_myshare;
    /**
     * Room token from loadData; it is sent in the "conn" payload when the socket connects.
     */
    private String token;
    private com.solratia.buyer.live.view.MarqueeTextView live_marqueeview;
    /**
     * The car and plane images are the two full-screen gift views; when either one is not GONE,
     * another big gift is still animating.
     */
    private ImageView gift_paoche_image, gift_feiji_image, focusView;
    /**
     * Screen size in pixels, captured once in onCreate, sets how far showgift moves a gift image.
     */
    private int width, height;
    /**
     * Created in initSockt after room info arrives, so it is null if the Activity is destroyed
     * before that; onDestroy checks for this.
     */
    private Socket mSocket;
    private WebView webView;
    protected static final String TAG = "RecorderActivity";
    private LinearLayout giftCon;
    /**
     * Set by giftChooseName before each SendGift event is shown, and read right after to label the
     * gift.
     */
    private String giftName;
    private MarqueeTextView home_location_tv;


    /**
     * Order matters here: window flags and the no-title feature are applied before setContentView,
     * the view must exist before initView looks up its children, and loadData only starts an
     * asynchronous request, so initView runs before any response is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = this.getWindow();
        WindowManager wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        // getWidth/getHeight on the default display give the size in the current orientation at
        // creation time; onResume may rotate the screen afterwards without updating these values.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must be called before setContentView or the platform throws, which
        // is why it comes before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityId = getIntent().getStringExtra("letvStreamID");
        roomnum = getIntent().getStringExtra("roomnum");
        uid = getIntent().getStringExtra("uid");
        // The orientation flag is read before initView because it decides SkinParams.setLanscape.
        isVertical = getIntent().getBooleanExtra("isVertical", false);
        setContentView(R.layout.activity_recorder);
        loadData();
        initView();
    }

    /**
     * 获取房间信息
     */
    private void loadData() {
        // Requests the room record for roomnum and uid, parses it with Gson into a LiveRoomVo,
        // stores the token, host uid and nickname, and only then opens the socket. A failed
        // request shows a toast, and no socket is ever opened for this Activity.
        HttpUtils httpUtils = new HttpUtils();
        // 定义字符串保存url地址
        String url = "http://live.shop.example/index.php/Show/index/roomnum/" + roomnum + "/uid/" + uid;
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LiveRoomVo vo = new Gson().fromJson(responseInfo.result, LiveRoomVo.class);
                token = vo.getToken(); //token
                roomuid = vo.getUid();//主播uid
                nickname = vo.getUname();//主播昵称
                // The socket is started from the success callback instead of onCreate because the
                // "conn" join message needs the token set just above.
                initSockt();
                Log.e("tag", url + vo.toString());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(TAG, "loadData onFailure: " + s);
                Toast.makeText(RecorderLetvActivity.this, "获取房间信息失败", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {

        webView = (WebView) findViewById(R.id.webview);
        focusView = (ImageView) findViewById(R.id.focusView);
        iv_live_myshare = (ImageView) findViewById(R.id.iv_live_myshare);
        live_marqueeview = (com.solratia.buyer.live.view.MarqueeTextView) findViewById(R.id.live_marqueeview);
        skinView = (LePublisherSkinView) findViewById(R.id.rv);
        giftCon = (LinearLayout) findViewById(R.id.gift_con);
        gift_paoche_image = (ImageView) findViewById(R.id.gift_paoche_image);
        gift_feiji_image = (ImageView) findViewById(R.id.gift_feiji_image);
        lst_message = (RecyclerView) findViewById(R.id.lst_message);
        // A vertical LinearLayoutManager keeps new entries at the bottom, matching the append
        // order of mMessages.
        lst_message.setLayoutManager(new LinearLayoutManager(this));// 创建默认的线性LayoutManager
        mAdapter = new MessageAdapter(this, mMessages);
        lst_message.setAdapter(mAdapter);

        final SkinParams params = skinView.getSkinParams();

        // setLanscape takes the inverse of isVertical, so the default false extra produces a
        // landscape publisher.
        params.setLanscape(!isVertical); //设置横屏或竖屏

        String userId = getIntent().getStringExtra("letvUserId");
        String secretKey = getIntent().getStringExtra("letvAppKey");

        // The credentials come straight from the "letvUserId" and "letvAppKey" extras; a missing
        // extra reaches initPublish as null.
        skinView.initPublish(
                userId,     //userId
                secretKey,     //secretKey
                activityId);

        iv_live_myshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share title uses nickname, which is still null if the share button is tapped
                // before loadData succeeds.
                ShareSDKUtils.shareTitle = nickname + "在直播";
                ShareSDKUtils.shareText = "我在示例商城开了直播啦，你丑你先睡，我美我直播。";
                ShareSDKUtils.getInstance().showLiveShare(UIUtils.getContext(), roomnum, roomuid);

            }
        });

    }

    /**
     * 加载直播间网页
     */
    private void initWebView() {

        String url = "http://live.shop.example/index.php/Show/index/roomnum/" + roomnum + "/mobile/1/uid/" + uid + "/app/1";
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //支持javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持打开新窗口
        settings.setPluginState(WebSettings.PluginState.ON);
        //支持插件
        settings.setLoadWithOverviewMode(true);
        //自适应屏幕
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.startsWith("mqqwpa")) {
                    view.stopLoading();
                    //交给系统处理该链接
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        webView.loadUrl(url);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An orientation is requested only when it differs from the current request, which avoids
        // calling setRequestedOrientation again on every resume. For example, with isVertical
        // false and a portrait request active, the first branch switches to landscape.
        if (!isVertical && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (isVertical && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The skin view is resumed after the orientation request so the publisher starts with the
        // final layout.
        skinView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        skinView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        skinView.onDestroy();
        // The null check covers an Activity closed before the room-info response; off() removes
        // every registered listener so no callback runs against the destroyed Activity.
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
        }
    }

    private void initSockt() {
        try {
            mSocket = IO.socket("http://" + SPUtils.getString(UIUtils.getContext(), Constants.LiveKey.LIVESOCKETIP) + ":" + SPUtils.getString(UIUtils.getContext(), Constants.LiveKey.LIVESOCKETPORT));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        mSocket.connect();
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The room announcement comes from a static field on LiveroomActivity and is added
                // as the first chat entry on each connect, including reconnects.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessage("[房间公告]", LiveroomActivity.live_gonggao);
                    }
                });
                Log.d("TAG", "onItemClick: " + uid + "/" + roomnum + "///");
                // The join payload identifies this client as {uid, roomnum, equipment: "android",
                // token}; a JSONException while filling it is only printed, and the partly filled
                // object is still emitted.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid", uid);
                    obj.put("roomnum", roomnum);
                    obj.put("equipment", "android");
                    obj.put("token", token);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("conn", obj);
                //返回用户信息
                Log.e("TAG", "EVENT_CONNECTlllllllll");


            }
        }).on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e("TAG", "EVENT_CONNECT_TIMEOUT");

            }
        }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e("TAG", "EVENT_CONNECT_ERROR:");
            }
        }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e("TAG", "EVENT_DISCONNECT");


            }
        }).on("broadcastingListen", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // All parsing runs on the UI thread because every branch ends by touching views or
                // the message list. A JSONException anywhere, such as a missing "msg" array, ends
                // handling of that event silently.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", "broadcastingListen" + args[0]);
                        String userAva = "/passport/avatar.php?uid=55195&size=middle";
                        // This prefix marks an inline image in chat content; when it is present,
                        // only the text after it is treated as Base64.
                        String di = "data:image/jpeg;base64,";
                        try {
                            // The event carries a JSON object whose "msg" array holds the actual
                            // message at index 0; any later entries are not read.
                            JSONObject object = new JSONObject(args[0].toString());
                            JSONArray msg = object.getJSONArray("msg");
                            JSONObject objectmsg = (JSONObject) msg.get(0);
                            JSONObject objectct = new JSONObject();
                            // optString returns an empty string when "_method_" is absent, so such
                            // events match neither branch and are dropped without error.
                            String _method_ = objectmsg.optString("_method_");//_method_
                            if (_method_.equals("SendMsg")) {
                                String ct = objectmsg.optString("ct");//消息内容
                                String uname = objectmsg.optString("uname");//发送者昵称
                                if (ct.startsWith(di)) {
                                    // Strips the data-URI prefix, for example
                                    // "data:image/jpeg;base64,/9j/..." becomes "/9j/...", before
                                    // decoding it into a Bitmap for a photo entry.
                                    String sct = ct.substring(di.length(), ct.length());
                                    Bitmap toBitmap = RecorderLetvActivity.base64ToBitmap(sct);
                                    addPhoto(uname, toBitmap);
                                } else if (ct.contains("em")) {
                                    // Every occurrence of "em" in the text is replaced, so "em12"
                                    // becomes "/表情12"; this also applies to "em" inside ordinary
                                    // words.
                                    String str1 = ct.replaceAll("em", "/表情");
                                    // An empty sender nickname is shown under the guest label
                                    // instead of an empty name.
                                    if (!TextUtils.isEmpty(uname)) {
                                        addMessage(uname + ":", str1);
                                    } else {
                                        addMessage("游客:", str1);
                                    }
                                } else {
                                    Log.d(TAG, "run: " + uname);
                                    if (!TextUtils.isEmpty(uname)) {
                                        addMessage(uname + ":", ct);
                                    } else {
                                        addMessage("游客:", ct);
                                    }
                                }
                                Log.d(TAG, "run: " + ct);
                            } else if (_method_.equals("SendGift")) {
                                //送礼物
                                objectct = objectmsg.optJSONObject("ct");
                                // optJSONObject returns null when "ct" is not an object, in which
                                // case these optString calls throw a NullPointerException that the
                                // JSONException handler does not catch.
                                String giftGroup = objectct.optString("giftGroup");//礼物组
                                Log.d(TAG, "run: " + giftGroup);
                                String giftPath = objectct.optString("giftPath");//礼物动画路径
                                String giftId = objectct.optString("giftId");//礼物ID
                                String giftIcon = objectct.optString("giftIcon");//礼物小图标
                                String toUserName = objectct.optString("toUserName");//送谁
                                String giftCount = objectct.optString("giftCount");//礼物数量
                                String uname = objectmsg.optString("uname");//发送者昵称

                                // Must run before either gift branch so giftName matches this
                                // giftId; an ID with no case leaves the name from the previous
                                // gift.
                                giftChooseName(giftId);

                                if (TextUtils.isEmpty(uname)) {
                                    uname = "游客";
                                }

                                // Group "1" gifts get a new GiftShowManager on giftCon for every
                                // event, and the count goes through Integer.parseInt, so
                                // "giftCount" must be a decimal integer string.
                                if (giftGroup.equals("1")) {//其他礼物
                                    GiftShowManager giftManger2 = new GiftShowManager(RecorderLetvActivity.this, giftCon);
                                    GiftVo vo = new GiftVo();
                                    vo.setUserId(uname);
                                    vo.setGiftName(giftName);
                                    vo.setNum(Integer.parseInt(giftCount));
                                    vo.setGiftnum(giftIcon);
                                    vo.setUserAva(userAva);
                                    giftManger2.addGift(vo);
                                    giftManger2.showGift();
                                    addGift(uname, "送给主播一个" + giftName);
                                } else if (giftGroup.equals("6")) {//跑车、飞机
                                    // Both visibilities are read once before checking the gift ID;
                                    // a car or plane is shown only when neither image is visible,
                                    // so a second big gift during an animation is dropped and not
                                    // added to the chat list.
                                    int visibility = gift_paoche_image.getVisibility();
                                    int visibility2 = gift_feiji_image.getVisibility();
                                    // In group "6", ID "113" is the car and "112" the plane; other
                                    // IDs in this group do nothing.
                                    if (giftId.equals("113")) {
                                        if (visibility == View.GONE && visibility2 == View.GONE) {
                                            Log.d(TAG, "run: " + visibility + "//" + visibility2);
                                            gift_paoche_image.setVisibility(View.VISIBLE);
                                            String textPao = "感谢" + uname + "送给主播的一辆跑车";
                                            // The thanks text is repeated three times with
                                            // two-space gaps so the marquee has a long enough run
                                            // to scroll.
                                            live_marqueeview.setText(textPao + "  " + textPao + "  " + textPao);
                                            live_marqueeview.setVisibility(View.VISIBLE);
                                            showgift(gift_paoche_image);
                                            addGift(uname, "送给主播一辆跑车");
                                        }

                                    } else if (giftId.equals("112")) {
                                        // Same guard as the car branch: the plane appears only if
                                        // both big-gift images are GONE.
                                        if (visibility == View.GONE && visibility2 == View.GONE) {
                                            gift_feiji_image.setVisibility(View.VISIBLE);
                                            showgift(gift_feiji_image);
                                            String textFei = "感谢" + uname + "送给主播的一架飞机";
                                            live_marqueeview.setText(textFei + "  " + textFei + "  " + textFei);
                                            live_marqueeview.setVisibility(View.VISIBLE);
                                            addGift(uname, "送给主播一架飞机");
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
        }).on("conn", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replies to the join message are only logged; nothing on screen depends
                        // on them.
                        Log.e("TAG", "conn+" + args[0]);

                    }
                });
            }
        });
    }

    /**
     * 获取房间列表
     */
    private void loadRoomData() {
        HttpUtils httpUtils = new HttpUtils();
        // 定义字符串保存我们的url地址
        String url = "http://live.shop.example/index.php/Show/getRoomList?roomnum=" + roomnum;
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {


            }
        });
    }


    /**
     * 执行礼物途中的移动动画
     */
    public void showgift(final View view) {
        // Plays three chained 3000 ms phases, nine seconds in total. First the view moves from its
        // origin to (-width/2, height/2) while doubling in size. Then it holds, and finally it
        // continues to (-width, height) while shrinking back. For a 1080x1920 screen the stops are
        // (-540, 960) and (-1080, 1920). Integer division truncates odd widths, so 1081 gives
        // -540.
        ObjectAnimator moveinX = ObjectAnimator.ofFloat(view, "translationX", 0, -width / 2);
        ObjectAnimator moveinY = ObjectAnimator.ofFloat(view, "translationY", 0, height / 2);
        ObjectAnimator moveinSclarX = ObjectAnimator.ofFloat(view, "scaleX", 1, 2);//控制缩放
        ObjectAnimator moveinSclarY = ObjectAnimator.ofFloat(view, "scaleY", 1, 2);//控制缩放
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // play(...).with(...) starts all four animators together, so the move and the scale finish
        // at the same moment.
        animatorSet.play(moveinSclarX).with(moveinSclarY).with(moveinX).with(moveinY);//动画同时开始
        animatorSet.setDuration(3000);//时间
        animatorSet.start();
        // The listener is added right after start(), but it still receives onAnimationEnd because
        // the end happens on a later frame.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animating focusView's translationX from 0 to 0 changes nothing visible; it acts
                // as a 3000 ms pause that keeps the gift enlarged mid-screen before the exit
                // phase.
                ObjectAnimator moveinX = ObjectAnimator.ofFloat(focusView, "translationX", 0, 0);

                AnimatorSet animatorSet = new AnimatorSet();//组合动画
                animatorSet.play(moveinX);
                animatorSet.setDuration(3000);//时间
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The exit phase starts from the exact values the first phase ended on, so
                        // the view continues without a jump.
                        ObjectAnimator moveinXX = ObjectAnimator.ofFloat(view, "translationX", -width / 2, -width);
                        ObjectAnimator moveinYY = ObjectAnimator.ofFloat(view, "translationY", height / 2, height);
                        ObjectAnimator moveinSclarXX = ObjectAnimator.ofFloat(view, "scaleX", 2, 1);//控制缩放
                        ObjectAnimator moveinSclarYY = ObjectAnimator.ofFloat(view, "scaleY", 2, 1);//控制缩放
                        AnimatorSet animatorSet = new AnimatorSet();//组合动画
                        animatorSet.play(moveinSclarXX).with(moveinSclarYY).with(moveinXX).with(moveinYY);//动画同时开始
                        animatorSet.setDuration(3000);//时间
                        animatorSet.start();
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Setting the gift view and marquee back to GONE is what lets the
                                // visibility check in the gift handler accept the next car or
                                // plane.
                                view.setVisibility(View.GONE);
                                live_marqueeview.setVisibility(View.GONE);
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
     * 添加一条消息记录到适配器中
     */
    private void addMessage(String username, String message) {
        // Appends a chat entry built with type 0 and reports its index to the adapter; after the
        // fifth entry the index passed is 4. Callers must be on the UI thread, as RecyclerView
        // requires.
        mMessages.add(new MessageMsg.Builder(0)
                .username(username).message(message).build());
        // 通知数据与界面重新绑定
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        // 滚动屏幕到底部
        scrollToBottom();
    }

    /**
     * 添加一条礼物消息到适配器中
     */
    private void addGift(String username, String message) {
        // Same as addMessage but builds the entry with type 2 for gift notices.
        mMessages.add(new MessageMsg.Builder(2)
                .username(username).message(message).build());
        // 通知数据与界面重新绑定
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        // 滚动屏幕到底部
        scrollToBottom();
    }

    /**
     * 添加一条图片消息
     */
    private void addPhoto(String username, Bitmap message) {
        // Builds a type 3 entry that carries a Bitmap instead of text; the Bitmap can be null if
        // the decoded bytes were not a valid image.
        mMessages.add(new MessageMsg.Builder(3)
                .username(username).photo(message).build());
        // 通知数据与界面重新绑定
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        // 滚动屏幕到底部
        scrollToBottom();
    }


    private void scrollToBottom() {
    }

    /**
     * Decodes standard Base64 into bytes and then into a Bitmap. Base64.decode throws
     * IllegalArgumentException on malformed input, and BitmapFactory returns null when the bytes
     * are not a supported image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * 根据礼物ID设置礼物名称
     */
    public void giftChooseName(String sg) {
        // Maps a gift ID string to its display name from LiveroomActivity's static fields. A
        // String switch throws NullPointerException on null, but callers pass optString results,
        // which are never null. With no default case, an unlisted ID keeps the previous giftName,
        // or null if none was set yet.
        switch (sg) {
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
            // The IDs are not ordered numerically; "81" through "36" follow "106" to "111" and are
            // only matched as exact strings, so "081" would not match.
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

        }

    }


}
