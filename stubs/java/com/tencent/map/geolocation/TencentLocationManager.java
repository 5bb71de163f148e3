// Stand-in for the Tencent location SDK (one fixed position), written from this app's calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Reports one fixed position (Shenzhen, 22.54 N 114.06 E) to each listener that asks. */
public class TencentLocationManager {
    public static final double FIXED_LATITUDE = 22.54;
    public static final double FIXED_LONGITUDE = 114.06;

    private static TencentLocationManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> pending = new HashMap<TencentLocationListener, Runnable>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Posts the fixed position to the listener on the main thread, once; returns 0 (request accepted). */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                pending.remove(listener);
                listener.onLocationChanged(new TencentLocation(FIXED_LATITUDE, FIXED_LONGITUDE), 0, "");
            }
        };
        pending.put(listener, report);
        mainHandler.post(report);
        return 0;
    }

    /** Drops a report not yet delivered to the listener. */
    public void removeUpdates(TencentLocationListener listener) {
        Runnable report = pending.remove(listener);
        if (report != null) {
            mainHandler.removeCallbacks(report);
        }
    }
}
