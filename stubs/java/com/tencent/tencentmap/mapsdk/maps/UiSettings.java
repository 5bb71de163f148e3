// Stand-in for the Tencent map SDK (a blank map that reports taps as positions), written from this app's calls.
package com.tencent.tencentmap.mapsdk.maps;

/** Map controls; the blank map draws none, so the settings are only kept. */
public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
