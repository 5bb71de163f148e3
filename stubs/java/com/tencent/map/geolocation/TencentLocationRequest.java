// Stand-in for the Tencent location SDK (one fixed position), written from this app's calls.
package com.tencent.map.geolocation;

/** What to ask for; the fixed-position manager only keeps the values. */
public class TencentLocationRequest {
    private int requestLevel;
    private long interval;
    private boolean allowDirection;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        this.allowDirection = allowDirection;
        return this;
    }
}
