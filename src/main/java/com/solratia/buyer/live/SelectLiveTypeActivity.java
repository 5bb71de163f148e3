/*
 * Screen for choosing between starting a live broadcast, browsing live rooms, or entering the
 * user's own room. On creation it shows a blocking loading dialog and posts the stored username to
 * the apply endpoint. The reply fills the streaming credentials, room number, status code, share
 * text and socket address, some kept in fields and some also saved through SPUtils. Clicks on the
 * two broadcaster entries are gated by the stored levelAngel and store_id, then dispatched on the
 * status code, where only "3" opens the recorder or fetches room info and opens the player. A tap
 * before the reply arrives finds code still null and only gets a failure toast.
 */
package com.solratia.buyer.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.ActivationLevelActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.live.activity.HomeActivity;
import com.solratia.buyer.live.activity.PlayActivity;
import com.solratia.buyer.store.ApplyShopStepOneActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLiveTypeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.tv_live_type_living)
    private TextView mLiving;
    @ViewInject(R.id.tv_live_type_watching)
    private TextView mWatching;
    @ViewInject(R.id.tv_live_type_mylive)
    private TextView mMyLiving;
    @ViewInject(R.id.dialog_title)
    private TextView mTitle;

    @ViewInject(R.id.dialog_phone)
    private EditText mPhone;

    @ViewInject(R.id.negativeButton)
    private TextView mNegative;


    @ViewInject(R.id.positiveButton)
    private TextView mPositive;

    /**
     * These three start empty and are overwritten by the apply reply, then passed as extras to
     * RecorderLetvActivity by openMyLive.
     */
    private String DEFAULT_LETV_USERID = "";//乐视直播userId
    private String DEFAULT_LETV_APPKEY = "";//乐视直播appKey
    private String DEFAULT_LETV_STREAMID = "";//乐视直播StreamID
    /**
     * Null until the apply reply arrives; it is concatenated into the share and room URLs, so an
     * unset value would appear there as the text "null".
     */
    private String roomnum;
    /**
     * code stays null until the apply reply succeeds, and onClick treats null as a failed request;
     * shareMsg and title keep these defaults only until the reply replaces them.
     */
    private String code, shareMsg = "天使直播", title = "天使直播";
    private Dialog lodingDialog;
    /**
     * Static, so the value is shared by every instance and readable from other classes; each
     * successful apply reply overwrites it.
     */
    public static String uid;

    private static final String TAG = "SelectLiveTypeActivity";

    /**
     * Static socket and domain values set from the apply reply, visible to any class without a
     * reference to this activity.
     */
    public static String socket_ip;
    public static String socket_port;
    public static String server_domain;
    public static URI url;
    /**
     * Fields from here down are filled by getRoomInfo's reply just before PlayActivity is started.
     */
    private String uid1;
    private String activityId;
    private String uc_level;
    private String uname;
    private String token;
    private String avatar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_live_type);
        // Injection has to follow setContentView so the @ViewInject fields resolve against the
        // inflated layout; before it they are null and the listener calls below would fail.
        ViewUtils.inject(this);

        mTvTitle.setText("天使直播");
        mIvBack.setOnClickListener(this);
        mLiving.setOnClickListener(this);
        mWatching.setOnClickListener(this);
        mMyLiving.setOnClickListener(this);

        // The request runs on every creation and answers asynchronously, so click handling must
        // cope with the fields still being unset.
        requestLiveData();

    }

    /**
     * Shows a loading dialog, posts the saved username and copies the parsed reply into fields,
     * static fields and SPUtils; either callback dismisses the dialog.
     */
    private void requestLiveData() {
        View v = View.inflate(this, R.layout.dialog_loding_layout, null);
        lodingDialog = new Dialog(this, R.style.transparentFullScreenDialog);
        // Touches outside the dialog do not close it, so the screen stays covered until a callback
        // dismisses it.
        lodingDialog.setCanceledOnTouchOutside(false);
        lodingDialog.setContentView(v);
        lodingDialog.show();


        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", SPUtils.getString(this, "username"));
        String URL = "http://live.shop.example/index.php/User/apply_zhibo";

        // The map goes through the app's own HttpRequest helper, fully qualified because the
        // xUtils HttpRequest is also imported for HttpMethod.
        httpUtils.send(HttpRequest.HttpMethod.POST, URL.trim(), com.solratia.buyer.utils.HttpRequest.putRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                lodingDialog.dismiss();
                ShowToast.show(SelectLiveTypeActivity.this, "请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                lodingDialog.dismiss();
                LiveVo liveVo = new Gson().fromJson(responseInfo.result, LiveVo.class);

                DEFAULT_LETV_USERID = liveVo.getUserID();
                DEFAULT_LETV_APPKEY = liveVo.getSecretKey();
                DEFAULT_LETV_STREAMID = liveVo.getActivityId();

                roomnum = liveVo.getRoomnum();
                uid = liveVo.getUid();
                Log.d("TAG", "onSuccess: " + uid);
                // The uid is persisted under "liveuser_uid" as well as kept in the static field,
                // so it outlives this activity.
                SPUtils.setString(UIUtils.getContext(),"liveuser_uid", uid);
                code = liveVo.getCode();
                shareMsg = liveVo.getMsg();
                title = liveVo.getTitle();
                socket_ip = liveVo.getSocket_ip();
                socket_port = liveVo.getSocket_port();
                // Socket address and port are stored under the Constants keys in addition to the
                // static fields above.
                SPUtils.setString(UIUtils.getContext(), Constants.LiveKey.LIVESOCKETIP, socket_ip);
                SPUtils.setString(UIUtils.getContext(), Constants.LiveKey.LIVESOCKETPORT, socket_port);
                server_domain = liveVo.getServer_domain();

                Log.d(TAG, "onSuccess: " + code+"////////");
                Log.d(TAG, "onSuccess: " + socket_ip+"//"+socket_port+"//"+server_domain);
                Log.d(TAG, "onSuccess: " + socket_ip + "//" + socket_port + "//" + server_domain);

            }
        });

    }

    /**
     * levelAngel is read fresh on every click. For example, with levelAngel 5, "live" (needs 7)
     * shows the upgrade dialog, while "my room" (needs 2) passes on to the shop check.
     */
    @Override
    public void onClick(View v) {
        int levelAngel = SPUtils.getInt(UIUtils.getContext(), "levelAngel");
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;

            case R.id.tv_live_type_living: //我要直播
                // Returning here skips both the shop check and the status-code dispatch.
                if (levelAngel < 7) {
                    updateVipDialog();
                    return;
                }

                Long store_id = SPUtils.getLong(UIUtils.getContext(), "store_id");
                // A store_id of zero or less means the user has no shop, so a dialog offers the
                // shop application screen instead of going live.
                if (store_id <= 0) {
                    DialogUtils dialogUtils = new DialogUtils(SelectLiveTypeActivity.this);
                    dialogUtils.createDialog("申请", "取消", "温馨提示", "您还没有开店，现在申请店铺吗？", null);
                    dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(DialogInterface dialog, int which) {
                            UIUtils.openActivity(SelectLiveTypeActivity.this, ApplyShopStepOneActivity.class);
                            dialog.dismiss();
                        }
                    });

                } else {

                    // A null code means the apply request failed or has not answered yet.
                    if (code == null) {
                        ShowToast.show(UIUtils.getContext(), "请求失败");
                    } else if (code.equals("9")) {
                        ShowToast.show(UIUtils.getContext(), "该功能已暂停使用");
                    } else if (code.equals("0")) {

                    } else if (code.equals("1")) {
                        ShowToast.show(UIUtils.getContext(), "申请成功");
                    } else if (code.equals("2")) {
                        ShowToast.show(UIUtils.getContext(), "已申请并审核中");
                    } else if (code.equals("3")) {
                        // Status "3" is the only one that starts broadcasting, using the
                        // credentials stored from the apply reply.
                        openMyLive();
                    } else if (code.equals("4")) {
                        ShowToast.show(UIUtils.getContext(), "已拒绝");
                    } else if (code.equals("5")) {
                        ShowToast.show(UIUtils.getContext(), "已拉入黑名单");
                    } else if (code.equals("6")) {
                        ShowToast.show(UIUtils.getContext(), "不存在用户名");
                    }  else if (code.equals("8")) {
                        ShowToast.show(UIUtils.getContext(), "未完成开店审核");
                    }

                }
                break;
            case R.id.tv_live_type_watching: //我要观看
                // Watching has no level or shop requirement.
                UIUtils.openActivity(this,HomeActivity.class);
                break;
            case R.id.tv_live_type_mylive: //直播间

                // Entering the user's own room needs only level 2, a lower bar than broadcasting.
                if (levelAngel < 2) {
                    updateVipDialog();
                    return;
                }
                // Same shop gate as the broadcast branch: no shop leads to the application dialog.
                Long store_id1 = SPUtils.getLong(UIUtils.getContext(), "store_id");
                if (store_id1 <= 0) {
                    DialogUtils dialogUtils = new DialogUtils(SelectLiveTypeActivity.this);
                    dialogUtils.createDialog("申请", "取消", "温馨提示", "您还没有开店，现在申请店铺吗？", null);
                    dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(DialogInterface dialog, int which) {
                            UIUtils.openActivity(SelectLiveTypeActivity.this, ApplyShopStepOneActivity.class);
                            dialog.dismiss();

                        }
                    });
                } else {

                    // Same status-code dispatch as above, except that "3" fetches room info and
                    // opens the player rather than the recorder.
                    if (code == null) {
                        ShowToast.show(UIUtils.getContext(), "请求失败");
                    } else if (code.equals("9")) {
                        ShowToast.show(UIUtils.getContext(), "该功能已暂停使用");
                    } else if (code.equals("0")) {

                    } else if (code.equals("1")) {
                        ShowToast.show(UIUtils.getContext(), "申请成功");
                    } else if (code.equals("2")) {
                        ShowToast.show(UIUtils.getContext(), "已申请并审核中");
                    } else if (code.equals("3")) {
                        getRoomInfo();
                    } else if (code.equals("4")) {
                        ShowToast.show(UIUtils.getContext(), "已拒绝");
                    } else if (code.equals("5")) {
                        ShowToast.show(UIUtils.getContext(), "已拉入黑名单");
                    } else if (code.equals("6")) {
                        ShowToast.show(UIUtils.getContext(), "不存在用户名");
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Passes the streaming credentials, room number and uid as extras, with isVertical fixed to
     * true.
     */
    private void openMyLive() {
        Intent i = new Intent(this, RecorderLetvActivity.class);
        i.putExtra("letvAppKey", DEFAULT_LETV_APPKEY);
        i.putExtra("letvStreamID", DEFAULT_LETV_STREAMID);
        i.putExtra("letvUserId", DEFAULT_LETV_USERID);
        i.putExtra("isVertical", true);
        i.putExtra("roomnum", roomnum);
        i.putExtra("uid", uid);
        startActivity(i);
    }

    /**
     * Builds a WechatMoments share of the current title and text, linking to the room page for
     * roomnum and uid, then shares through ShareSDK.
     */
    private void shareWechatMoments() {
        ShareSDK.initSDK(this);

        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(4);
        sp.setTitle(title);

        sp.setText(shareMsg);
        sp.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/VOYibSj2OpfMBOAGs18C3c6qrF3icOd09478rVwmcpic5NNZSQPMqa2pDUgKPemBVukwoTCdy2CDluOMkSvQ7JcZw/0?wx_fmt=png");
        sp.setUrl("http://live.shop.example/index.php/Show/index/roomnum/" + roomnum + "/mobile/1/uid/" + uid);
        sp.setSiteUrl("http://live.shop.example/index.php/Show/index/roomnum/" + roomnum + "/mobile/1/uid/" + uid);

        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        // All three callbacks call openMyLive, so the recorder opens whether the share completes,
        // fails or is cancelled.
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                openMyLive();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                openMyLive();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                openMyLive();
            }
        });
        weixin.share(sp);
    }

    /**
     * Offers an upgrade when the user's level is too low; the final local lets the confirm
     * listener dismiss through the same DialogUtils instance.
     */
    private void updateVipDialog() {
        final DialogUtils dialogUtils = new DialogUtils(SelectLiveTypeActivity.this);
        dialogUtils.createDialog("现在升级", "以后再说", "温馨提示", "升级为超级联盟商家，拥有更多权益", null);
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {

                //跳转升级页面
                UIUtils.openActivity(SelectLiveTypeActivity.this, ActivationLevelActivity.class);
                dialogUtils.dialogDismiss();
            }
        });
    }

    /**
     * Fetches the room page for roomnum and uid, then opens PlayActivity with the returned details
     * bundled under "live_key".
     */
    private void getRoomInfo() {
        HttpUtils httpUtils = new HttpUtils();
        String roomUrl="http://live.shop.example/index.php/Show/index/roomnum/"+roomnum+"/uid/"+uid;
        httpUtils.send(HttpRequest.HttpMethod.GET, roomUrl.trim(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // optString returns an empty string for missing keys, so activityId is never
                    // null and the trim below cannot fail on a missing field.
                    activityId = result.optString("activityId");
                    uc_level = result.optString("uc_level");
                    uname = result.optString("uname");
                    token = result.optString("token");
                    avatar = result.optString("avatar");
                    Intent intent = new Intent(SelectLiveTypeActivity.this, PlayActivity.class);
                    Bundle mBundle = new Bundle();
                    // CLEAR_TOP means that if a PlayActivity is already in the task, the
                    // activities above it are removed and that instance is reused.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mBundle.putInt("playMode", 10002);
                    mBundle.putString("actionId", activityId.trim());
                    mBundle.putString("live_roomnum", roomnum);
                    mBundle.putString("live_nickname", uname);
                    mBundle.putString("live_uid", uid);
                    mBundle.putString("live_avatar", avatar);
                    // The uc_level value is sent under the key "live_online", so the receiver must
                    // read it by that key.
                    mBundle.putString("live_online", uc_level);

                    // The details are nested in a Bundle, so the receiver has to fetch the bundle
                    // extra "live_key" before reading the individual keys.
                    intent.putExtra("live_key", mBundle);
                    Log.d("TAG", "homeactivity: " + uid + "/" + roomnum + "/" + uname + "/" + avatar + "/" + activityId);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // No loading dialog was shown for this request, so failure only needs the toast.
                ShowToast.show(UIUtils.getContext(),"网络请求失败，检查网络是否连接");
            }
        });
    }

}
