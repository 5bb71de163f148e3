// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

/** A black player area. No stream is ever played, so it sends no events and is never playing. */
public class BaseMediaDataVideoView extends FrameLayout implements IMediaDataVideoView {
    protected VideoViewListener videoViewListener;

    public BaseMediaDataVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void setCacheWatermark(int high, int low) {
    }

    @Override
    public void setMaxDelayTime(int millis) {
    }

    @Override
    public void setCachePreSize(int size) {
    }

    @Override
    public void setCacheMaxSize(int size) {
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        videoViewListener = listener;
    }

    @Override
    public void setDataSource(String url) {
    }

    @Override
    public void setDataSource(Bundle bundle) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        videoViewListener = null;
    }
}
