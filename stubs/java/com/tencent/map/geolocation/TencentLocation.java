// Stand-in for the Tencent location SDK (one fixed position), written from this app's calls.
package com.tencent.map.geolocation;

/** A location fix. */
public class TencentLocation {
    private final double latitude;
    private final double longitude;

    TencentLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "TencentLocation{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
