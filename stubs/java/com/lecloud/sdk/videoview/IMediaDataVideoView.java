// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

/** A player view (implementations are Views). */
public interface IMediaDataVideoView {
    void setCacheWatermark(int high, int low);

    void setMaxDelayTime(int millis);

    void setCachePreSize(int size);

    void setCacheMaxSize(int size);

    void setVideoViewListener(VideoViewListener listener);

    void setDataSource(String url);

    void setDataSource(Bundle bundle);

    boolean isPlaying();

    void onStart();

    void onDestroy();
}
