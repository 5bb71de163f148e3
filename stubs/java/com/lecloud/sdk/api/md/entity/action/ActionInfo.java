// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A live event: its state (1 means running) and its streams. */
public class ActionInfo implements Parcelable {
    private final int activityState;
    private final List<LiveInfo> liveInfos;

    public ActionInfo(int activityState, List<LiveInfo> liveInfos) {
        this.activityState = activityState;
        this.liveInfos = liveInfos == null ? new ArrayList<LiveInfo>() : liveInfos;
    }

    public int getActivityState() {
        return activityState;
    }

    public List<LiveInfo> getLiveInfos() {
        return liveInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityState);
        dest.writeTypedList(liveInfos);
    }

    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel source) {
            return new ActionInfo(source.readInt(), source.createTypedArrayList(LiveInfo.CREATOR));
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };
}
