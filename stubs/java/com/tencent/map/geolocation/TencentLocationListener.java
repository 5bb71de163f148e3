// Stand-in for the Tencent location SDK (one fixed position), written from this app's calls.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error 0 means the fix is valid. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
