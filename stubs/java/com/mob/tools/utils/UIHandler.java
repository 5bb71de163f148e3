// Stand-in for MobTools' UIHandler (part of ShareSDK), written from this app's calls.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands a message to a callback on the main thread. */
public class UIHandler {
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        Message msg = new Message();
        msg.what = what;
        return sendMessage(msg, callback);
    }

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
