// Stand-in for ShareSDK 2.x (sign-in and sharing answer "cancelled"), written from this app's calls.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
