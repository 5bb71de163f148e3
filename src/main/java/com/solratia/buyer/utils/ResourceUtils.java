/*
 * Looks up strings, colors and drawables by resource id in the application's Resources, taken from
 * UIUtils.
 */
package com.solratia.buyer.utils;

import android.graphics.drawable.Drawable;

public class ResourceUtils {

    public static String getResString(int id) {
        return UIUtils.getResources().getString(id);
    }


    public static int getResColor(int id) {
        return UIUtils.getResources().getColor(id);
    }

    public static Drawable getResDrawable(int id) {
        return UIUtils.getResources().getDrawable(id);
    }
}
