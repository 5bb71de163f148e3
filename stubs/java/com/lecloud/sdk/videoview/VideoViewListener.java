// Stand-in for the LeCloud video SDK (plays nothing, shows a black area), written from this app's calls.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {
    void onStateResult(int event, Bundle bundle);

    /** Picks a rate key from (key, label) pairs. */
    String onGetVideoRateList(LinkedHashMap<String, String> rates);
}
