package com.solratia.buyer.live.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * Layout sizes for the video view.
 */
public class VideoLayoutParams {

    /**
     * The full screen width and the height that keeps the given width:height ratio, e.g. 16:9 on
     * a 1080 px wide screen gives 1080 x 607.
     */
    public static RelativeLayout.LayoutParams computeContainerSize(Context context, int mWidth, int mHeight) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = width * mHeight / mWidth;
        return new RelativeLayout.LayoutParams(width, height);
    }
}
