// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.skin.videoview.pano.live;

import android.content.Context;

import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

public class PanoActionLiveVideoView extends ActionLiveVideoView {
    public PanoActionLiveVideoView(Context context) {
        super(context);
    }
}
