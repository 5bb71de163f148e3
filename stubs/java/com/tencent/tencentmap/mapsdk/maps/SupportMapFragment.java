// Stand-in for the Tencent map SDK (a blank map that reports taps as positions), written from this app's calls.
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** A fragment showing the map as a blank view; taps on it go to the map's click listener. */
public class SupportMapFragment extends Fragment {
    private final TencentMap map = new TencentMap();

    public TencentMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    map.click(event.getX(), event.getY(), v.getWidth(), v.getHeight());
                    v.performClick();
                }
                return true;
            }
        });
        return view;
    }
}
