// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

/** One stream of a live event; status 1 means it is live. */
public class LiveInfo implements Parcelable {
    private final String liveId;
    private final int status;

    public LiveInfo(String liveId, int status) {
        this.liveId = liveId;
        this.status = status;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeInt(status);
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source.readString(), source.readInt());
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
