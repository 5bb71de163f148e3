// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.skin.videoview.live;

import android.content.Context;

import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

public class UIActionLiveVideoView extends ActionLiveVideoView {
    public UIActionLiveVideoView(Context context) {
        super(context);
    }
}
