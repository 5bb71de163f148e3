// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.skin.videoview.pano.live;

import android.content.Context;

public class UIPanoActionLiveVideoView extends PanoActionLiveVideoView {
    public UIPanoActionLiveVideoView(Context context) {
        super(context);
    }
}
