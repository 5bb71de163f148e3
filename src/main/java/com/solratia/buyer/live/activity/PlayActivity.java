/*
 * Full-screen live video player. It reads the bundle under "live_key", builds a video view whose
 * type depends on playMode, adds it to the container at 16:9 and gives it either the "path" URL or
 * the whole bundle. On each start it rebuilds the view if nothing is playing, then launches
 * LiveroomActivity with the same bundle under "live_key2". Player state events go through
 * mVideoViewListener, which restarts the view on event 208 and chooses the high-definition rate.
 */
package com.solratia.buyer.live.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseApplication;
import com.solratia.buyer.live.utils.VideoLayoutParams;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.skin.videoview.live.UIActionLiveVideoView;
import com.lecloud.skin.videoview.pano.live.PanoActionLiveVideoView;
import com.lecloud.skin.videoview.pano.live.UIPanoActionLiveVideoView;

import io.socket.client.Socket;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayActivity extends FragmentActivity {


    private static final int ACTION_PLAYER = 10002;

    private IMediaDataVideoView videoView;
    private boolean mHasSkin, mPano;
    private String mPlayUrl;
    private int mPlayMode;
    private Bundle mBundle;
    private static final String TAG = "PlayActivity";
    private Boolean liveState;
    private String userTitleUrl;
    private Socket mSocket;
    private String roomnum;
    private String nickname;
    private String uid;
    private String avatar;
    private String online;
    private String token;
    private TextView live_text_connect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.getInstance().addActivity(this);
        // The translucent pixel format and keep-screen-on flag are set on the window before
        // super.onCreate and setContentView add the video surface.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveroom_mainlayout);
        live_text_connect = (TextView) findViewById(R.id.live_play_connect);
        initData();
        initView();
    }


    private void initData() {
        mBundle = getIntent().getBundleExtra("live_key");
        if (mBundle != null) {
            mPlayUrl = mBundle.getString("path");
            //当前的直播间号
            roomnum = mBundle.getString("live_roomnum");
            //当前主播账号
            uid = mBundle.getString("live_uid");
            nickname = mBundle.getString("live_nickname");
            avatar = mBundle.getString("live_avatar");
            online = mBundle.getString("live_online");
            // A bundle without "playMode" gives -1, and a missing bundle leaves the field at 0;
            // both fall to the default branch in initView.
            mPlayMode = mBundle.getInt("playMode", -1);
            Log.d("TAG", "playactivity: " + uid + "/" + roomnum + "/" + nickname + "/" + avatar + "/" + online);
        }
    }

    private void initView() {
        switch (mPlayMode) {
            case 10001:
                break;
            case ACTION_PLAYER:
                // mHasSkin and mPano are never assigned in this class, so both stay false and mode
                // 10002 always builds a MyActionLiveVideoView with the connection text view.
                if (mHasSkin) {
                    videoView = mPano ? new UIPanoActionLiveVideoView(this) : new UIActionLiveVideoView(this);
                } else {
                    videoView = mPano ? new PanoActionLiveVideoView(this) : new MyActionLiveVideoView(this, live_text_connect);
                }
                // These buffer and delay values are passed straight to the SDK video view.
                videoView.setCacheWatermark(800, 200);
                videoView.setMaxDelayTime(1000);
                videoView.setCachePreSize(500);
                videoView.setCacheMaxSize(10000);
                videoView.setVideoViewListener(new VideoViewListener() {
                    @Override
                    public void onStateResult(int i, Bundle bundle) {
                        Log.d("PlayActivity", "onStateResult: " + i + bundle);
                    }

                    @Override
                    public String onGetVideoRateList(LinkedHashMap<String, String> arg0) {
                        return null;
                    }
                });
                break;
            default:
                videoView = new BaseMediaDataVideoView(this);
                break;
        }
        // Set after the switch, so mVideoViewListener is installed whichever branch built the
        // view.
        videoView.setVideoViewListener(mVideoViewListener);
        RelativeLayout videoContainer = (RelativeLayout) findViewById(R.id.liveroom_videoContainer);
        // The container size is computed for a 16:9 aspect ratio.
        videoContainer.addView((View) videoView, VideoLayoutParams.computeContainerSize(this, 16, 9));
        // A non-empty "path" is played as a URL; otherwise the SDK gets the whole bundle, which
        // from the search screen carries "actionId" and "playMode".
        if (!TextUtils.isEmpty(mPlayUrl)) {
            videoView.setDataSource(mPlayUrl);
        } else {
            videoView.setDataSource(mBundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the player is not playing, the current video view is released and removed, the
        // bundle is read again and a new video view is built and added to the container.
        if (!videoView.isPlaying()) {
            videoView.onDestroy();
            ((RelativeLayout) findViewById(R.id.liveroom_videoContainer)).removeView((View) videoView);
            initData();
            initView();
            Log.d("PlayActivity", "onStart: 重新进入了。。。。");
        }
        Log.d("PlayActivity", "onStart: ");
        // This runs on every start, including the first, so LiveroomActivity is launched each
        // time. The extra under "live_key2" is mBundle, the bundle this activity received, which
        // already carries the live_* keys that LiveroomActivity reads.
        Intent intent = new Intent(this, LiveroomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("live_roomnum", roomnum);
        bundle.putString("live_nickname", nickname);
        bundle.putString("live_uid", uid);
        bundle.putString("live_avatar", avatar);
        bundle.putString("live_online", online);
        intent.putExtra("live_key2", mBundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means onDestroy soon follows and releases the video view.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("PlayActivity", "onPause: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
        if (videoView != null) {
            videoView.onDestroy();
        }
        Log.d("PlayActivity", "onDestroy: ");
    }

    VideoViewListener mVideoViewListener = new VideoViewListener() {

        // Each state event goes through three handlers in turn, and only handlePlayerEvent has a
        // body.
        @Override
        public void onStateResult(int event, Bundle bundle) {
            handleVideoInfoEvent(event, bundle);

            handlePlayerEvent(event, bundle);

            handleLiveEvent(event, bundle);

        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> arg0) {
            for (Map.Entry<String, String> rates : arg0.entrySet()) {
                // Returns the key whose label is "高清" (high definition); for {"1":"标清","2":"高清"}
                // it returns "2", and with no match it returns "".
                if (rates.getValue().equals("高清")) {
                    return rates.getKey();
                }
            }
            return "";
        }
    };

    private void handlePlayerEvent(int event, Bundle bundle) {
        // Every event code other than 208 is ignored.
        switch (event) {
            // 播放器开始事件
            case 208:
                if (videoView != null) {
                    videoView.onStart();
                }
                break;
            default:
                break;
        }
    }

    private void handleLiveEvent(int event, Bundle bundle) {

    }

    private void handleVideoInfoEvent(int event, Bundle bundle) {

    }
}
