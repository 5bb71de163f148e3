// Stand-in for the Tencent map SDK (a blank map that reports taps as positions), written from this app's calls.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The map behind a SupportMapFragment. Nothing is drawn; a tap is turned into a position around
 * the map's centre at a fixed scale (DEGREES_PER_PIXEL).
 */
public class TencentMap {
    /** Scale of the blank map: degrees per pixel of distance from the view's centre. */
    static final double DEGREES_PER_PIXEL = 0.0001;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings uiSettings = new UiSettings();
    private LatLng center = new LatLng(0, 0);
    private OnMapClickListener onMapClickListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Centres the map on the position; the blank map ignores skew and rotation. */
    public void animateToNaviPosition(LatLng position, float skew, float rotation) {
        center = position;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A tap at (x, y) on a map view of the given size. */
    void click(float x, float y, int width, int height) {
        if (onMapClickListener != null) {
            double lat = center.latitude - (y - height / 2f) * DEGREES_PER_PIXEL;
            double lng = center.longitude + (x - width / 2f) * DEGREES_PER_PIXEL;
            onMapClickListener.onMapClick(new LatLng(lat, lng));
        }
    }
}
