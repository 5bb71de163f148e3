// Stand-in for the JPush push SDK (no push service), written from this app's calls.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Push service entry points. Nothing is pushed: there is no server. The intent actions and extras
 * are the ones a push receiver reads.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Answer when both alias and tags are null. */
    private static final int ERROR_NOTHING_TO_SET = 6001;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** A registration id that stays the same for this app: derived from its package name. */
    public static String getRegistrationID(Context context) {
        return UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "");
    }

    /** Answers the callback on the main thread: 0 with a copy of the tags, or 6001 if both are null. */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags, final TagAliasCallback callback) {
        final int code = alias == null && tags == null ? ERROR_NOTHING_TO_SET : 0;
        final Set<String> result = tags == null ? null : new LinkedHashSet<String>(tags);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, alias, result);
            }
        });
    }
}
