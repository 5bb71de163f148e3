// Stand-in for ShareSDK 2.x (sign-in and sharing answer "cancelled"), written from this app's calls.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
    }

    /** The application context given to initSDK, or null before it. */
    public static Context getContext() {
        return appContext;
    }

    public static Platform getPlatform(Context context, String name) {
        initSDK(context);
        return getPlatform(name);
    }

    /** A new platform object for QQ.NAME, Wechat.NAME or WechatMoments.NAME; null for other names. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
