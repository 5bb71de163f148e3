/*
 * Live player view that reacts when the SDK delivers the data for a live event. If the activity
 * state is 1, it plays the first stream whose status is 1. Otherwise, or when no such stream
 * exists, it shows a toast and passes the stream or activity status to the superclass handlers.
 */
package com.solratia.buyer.live.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

public class MyActionLiveVideoView extends ActionLiveVideoView {
    /**
     * Holds the view passed by the caller; PlayActivity passes its connection-status text view.
     */
    View v;

    public MyActionLiveVideoView(Context mContext, View v) {
        super(mContext);
        this.v = v;
    }

    @Override
    protected void onInterceptActionMediaDataSuccess(int state, Bundle bundle) {
        ActionInfo actionInfo = (ActionInfo) bundle.getParcelable("data");
        if (actionInfo.getActivityState() == 1) {
            LiveInfo currentLive = getFirstEnableLive(actionInfo);
            if (currentLive != null && currentLive.getStatus() == 1) {
                setDataSourceByLiveId(currentLive.getLiveId());
            } else {
                Log.d("ActionLiveVideoView", "请求活动直播信息，没有可用播放的live直播流 没开始 已结束 已中断");
                ShowToast.show(UIUtils.getContext(),"直播未开始，已中断，或已结束");
                // 处理活动开始，当前流已经停止的情况
                int status=-1;
                if(currentLive != null)
                {
                    status = currentLive.getStatus();
                }
                processLiveStatus(status);
            }
        } else {
            processActionStatus(actionInfo.getActivityState());
        }
    }

    /**
     * Returns the first stream with status 1, otherwise the last stream in the list, and null only
     * when the list is empty. For example, statuses [0, 2, 1] return the third stream, while [0,
     * 2] return the second, which leads to processLiveStatus(2).
     */
    private LiveInfo getFirstEnableLive(ActionInfo actionInfo) {
        LiveInfo currentLive = null;
        for (LiveInfo liveInfo : actionInfo.getLiveInfos()) {
            currentLive = liveInfo;
            if (liveInfo.getStatus() == 1) {
                break;
            }
        }
        return currentLive;
    }
}
