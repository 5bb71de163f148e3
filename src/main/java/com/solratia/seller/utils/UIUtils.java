/*
 * Most calls pass their arguments straight through, so behaviour on null or bad ids is the buyer
 * helper's. Only the main-thread Handler, getPackageName, the request map and the photo chooser do
 * work here. The Handler is built once from the main Looper and reused. The photo chooser's
 * results come back to the activity's onActivityResult under the two request codes its caller
 * chose.
 */
package com.solratia.seller.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.solratia.buyer.utils.FileUtils;
import com.solratia.seller.conf.Strings;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * UI helpers of the store owner's screens. Context, resources, opening screens and number
 * formats are the buyer's (com.solratia.buyer.utils.UIUtils); the camera here writes to the
 * seller's photo file, Strings.PHOTO_FILE_NAME.
 */
public class UIUtils {

    private static Handler mainThreadHandler;

    public static Context getContext() {
        return com.solratia.buyer.utils.UIUtils.getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * Synchronized so two threads calling it first cannot each build a Handler; the main Looper
     * always exists, so this works from any thread.
     */
    public static synchronized Handler getMainThreadHandler() {
        if (mainThreadHandler == null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mainThreadHandler;
    }

    /**
     * Forwards to the buyer helper, which is not given the Handler held in this class.
     */
    public static void postTaskSafely(Runnable task) {
        com.solratia.buyer.utils.UIUtils.postTaskSafely(task);
    }

    public static String getString(int resId) {
        return com.solratia.buyer.utils.UIUtils.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return com.solratia.buyer.utils.UIUtils.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return com.solratia.buyer.utils.UIUtils.getColor(resId);
    }

    public static int dp2Px(float dp) {
        // The name differs from the buyer helper's dip2Px, but the value passes through unchanged.
        return com.solratia.buyer.utils.UIUtils.dip2Px(dp);
    }

    /**
     * An amount with two decimals.
     */
    public static String formatNumber(double number) {
        return com.solratia.buyer.utils.UIUtils.formatNumber(number);
    }

    public static String formatNumber(BigDecimal number) {
        return com.solratia.buyer.utils.UIUtils.formatNumber(number);
    }

    /**
     * A new, empty parameter map for a seller request (BaseProtocol signs it).
     */
    public static Map<String, Object> getRequestMap() {
        // A fresh map on each call, so entries put for one request never carry over into another.
        return new HashMap<String, Object>();
    }

    public static void openActivity(Context context, Class<?> clazz) {
        com.solratia.buyer.utils.UIUtils.openActivity(context, clazz);
    }

    public static void openActivity(Context context, Class<?> clazz, Bundle bundle) {
        com.solratia.buyer.utils.UIUtils.openActivity(context, clazz, bundle);
    }

    public static void openActivity(Context context, Class<?> clazz, String key, Serializable value) {
        com.solratia.buyer.utils.UIUtils.openActivity(context, clazz, key, value);
    }

    public static void openActivityForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        com.solratia.buyer.utils.UIUtils.openActivityForResult(activity, clazz, bundle, requestCode);
    }

    public static void callPhone(Context context, String phone) {
        com.solratia.buyer.utils.UIUtils.callPhone(context, phone);
    }

    /**
     * Asks whether to take a photo or pick one. The camera writes to Strings.PHOTO_FILE_NAME on
     * external storage and answers cameraRequestCode; the gallery answers galleryRequestCode
     * with the picked Uri as the result data.
     */
    public static void openDialogForImage(final int cameraRequestCode, final int galleryRequestCode, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closed before the next screen starts, so the chooser is not still open
                        // when the user returns.
                        dialog.dismiss();
                        // which is the index into the items array: 0 is 拍照 (take a photo), 1 is
                        // 从相册选择 (pick from the album).
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With no external storage no output file is given; the camera app
                            // then returns a small preview in the result data instead of writing a
                            // file, so the result handler must handle both cases.
                            if (FileUtils.isSDCardAvailable()) {
                                // The file name is fixed, so each new photo overwrites the
                                // previous one at the same path.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                                        Environment.getExternalStorageDirectory(), Strings.PHOTO_FILE_NAME)));
                            }
                            activity.startActivityForResult(intent, cameraRequestCode);
                        } else {
                            com.solratia.buyer.utils.UIUtils.selectFromGallery(galleryRequestCode, activity);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
