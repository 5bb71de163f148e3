// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

/**
 * Player for a live event. The event's data would be fetched from the LeCloud service and passed
 * to onInterceptActionMediaDataSuccess; with no service here, nothing arrives and nothing plays.
 */
public class ActionLiveVideoView extends BaseMediaDataVideoView {
    public ActionLiveVideoView(Context context) {
        super(context);
    }

    /** The event's data (an ActionInfo under "data") arrived; subclasses choose a stream. */
    protected void onInterceptActionMediaDataSuccess(int state, Bundle bundle) {
    }

    /** Plays the stream with this id; the stand-in plays nothing. */
    protected void setDataSourceByLiveId(String liveId) {
    }

    /** Handles a stream that cannot be played (not started, ended or interrupted). */
    protected void processLiveStatus(int status) {
    }

    /** Handles an event that is not running. */
    protected void processActionStatus(int state) {
    }
}
