/*
 * Starts the JPush SDK and keeps one shared tag set for the device. Each appendTag adds to that
 * set and sends the whole set again with a null alias. The shared callback logs the result code;
 * on code 6002 it sends the last tag again up to RETRY_TAG_LIMIT times, and any other code clears
 * the retry state. removeAllTags sends an empty set but leaves the local set as it is.
 */
package com.solratia.buyer.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {
    public static final String VIP_PREFIX = "angelVip";
    public static final String ANGLE_PREFIX = "angel";
    /**
     * Holds the first non-empty registration id seen; later ids never replace it.
     */
    public static String registrationID;
    /**
     * Only grows: tags are added but never removed, so removeAllTags followed by appendTag sends
     * the old tags again.
     */
    public static Set<String> tags = new HashSet<String>();
    private static final int RETRY_TAG_LIMIT = 10;
    public final static String LOGIN = "login";
    /**
     * Counts resends after code 6002; failTag holds the tag to resend.
     */
    private static int retryCount = 0;
    private static String failTag;


    public static void initJpushSDK(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        String regId = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(regId) && TextUtils.isEmpty(registrationID)) {
            System.out.println("registrationID = " + regId);
            registrationID = regId;
        }
        //开发测试环境下添加tag标签推送
        if ("http://app.shop.example/".equals("http://203.0.113.10:8082/")) {
            appendTag("test");//test标签
        } else {
            // Sends the current tag set with a null alias, which at start-up is empty unless tags
            // were added before.
            JPushInterface.setAliasAndTags(UIUtils.getContext(), null, tags, tagAliasCallback);
        }
    }

    private static TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int responseCode, String alias, Set<String> resultTags) {
            switch (responseCode) {
                case 0://设置成功
                    LogUtils.i("tag添加成功" + resultTags.size());
                    break;
                case 6001://无效的设置，tag/alias 不应参数都为 null
                    LogUtils.i("无效的设置，tag/alias 不应参数都为 null");
                    break;
                case 6002://设置超时 建议重试
                    LogUtils.i("设置超时 建议重试");
                    retryAppendTag();
                    break;
                case 6003://alias 字符串不合法  有效的别名、标签组成：字母（区分大小写）、数字、下划线、汉字
                    LogUtils.i("alias 字符串不合法  有效的别名、标签组成：字母（区分大小写）、数字、下划线、汉字");
                    break;
                case 6004://alias超长。最多 40个字节
                    LogUtils.i("alias超长。最多 40个字节");
                    break;
                case 6005://某一个 tag 字符串不合法
                    LogUtils.i("某一个 tag 字符串不合法");
                    break;
                case 6006://某一个 tag 超长。一个 tag 最多 40个字节
                    LogUtils.i("某一个 tag 超长。一个 tag 最多 40个字节");
                    break;
                case 6007://tags 数量超出限制。最多 100个  这是一台设备的限制。一个应用全局的标签数量无限制。
                    LogUtils.i("tags 数量超出限制。最多 100个  这是一台设备的限制。一个应用全局的标签数量无限制。");
                    break;
                case 6008://tag 超出总长度限制  总长度最多 1K 字节
                    LogUtils.i("tag 超出总长度限制  总长度最多 1K 字节");
                    break;
                case 6011://10s内设置tag或alias大于10次  短时间内操作过于频繁
                    LogUtils.i("10s内设置tag或alias大于10次  短时间内操作过于频繁");
                    break;
                default:
                    break;
            }
            // Any result other than a timeout ends the retry cycle, whether it succeeded or
            // failed.
            if (responseCode != 6002) {
                failTag = null;
                retryCount = 0;
            }
            LogUtils.i(resultTags == null ? "空" : resultTags.toString());
        }
    };

    /**
     * With the limit of 10, an eleventh straight timeout resets the counter and drops the tag
     * instead of resending.
     */
    private static void retryAppendTag() {
        if (retryCount < RETRY_TAG_LIMIT) {
            //重试
            retryCount++;
            // Re-adding the same tag leaves the set unchanged, so the full set is simply sent
            // again.
            appendTag(failTag);
        } else {
            retryCount = 0;
            failTag = null;
        }
    }

    /**
     * 添加标签推送
     *
     * @param tag
     */
    public static void appendTag(String tag) {
        // A null tag is ignored, which also ends retries when failTag has already been cleared.
        if (tag != null) {
            failTag = tag;
            tags.add(tag);
            JPushInterface.setAliasAndTags(UIUtils.getContext(), null, tags, tagAliasCallback);
        }
    }

    public static void removeAllTags() {
        // A new empty set is sent, so the local tags field still keeps every tag.
        JPushInterface.setAliasAndTags(UIUtils.getContext(), null, new HashSet<String>(), tagAliasCallback);
    }
}
