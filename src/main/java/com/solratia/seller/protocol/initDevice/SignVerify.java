/*
 * Keeps the client secret key and token (tid) in static fields and signs request maps with them.
 * init starts InitDevice, which fills these fields asynchronously. commonSignVerify adds tid and
 * secretKey to the caller's map, copies it into key order and MD5-signs its string form. It then
 * adds "sign" and removes "secretKey", so the key is covered by the signature but not sent.
 */
package com.solratia.seller.protocol.initDevice;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * 和服务器进行交互签名验证的工具类
 * 除了 init 请求
 */
public class SignVerify {
    private SignVerify(Context mContext) {
        init(mContext);
    }

    private static String secretKey = "";
    public static String tid = "";
    private static boolean hasInit = false;

    public static String getSecretKey() {
        return secretKey;
    }

    public static void setSecretKey(String secretKey) {
        SignVerify.secretKey = secretKey;
    }

    public static void setTid(String tid) {
        SignVerify.tid = tid;
    }

    public static String getTid() {
        return tid;
    }

    public static boolean isHasInit() {
        return hasInit;
    }

    public static void setHasInit(boolean hasInit) {
        SignVerify.hasInit = hasInit;
    }

    /**
     * 对与服务器交互的请求参数进行签名,并返回签名后的map，将其作为请求参数
     * 只有初始化不需要
     */
    public static Map<String, Object> commonSignVerify(Map<String, Object> srcMap) {
        return returnSignMap(srcMap);
    }


    /**
     * 初始化
     */
    public static void init(Context mContext) {
        InitDevice initDevice = new InitDevice();
        initDevice.init(mContext);
        // hasInit turns true as soon as the request is queued, not when the server answers, so tid
        // can still be "" at this point.
        hasInit = true;
    }


    /**
     * 将 tid 和 secretKey 放入 Map 后转为按 key 排序的 TreeMap
     */
    private static Map<String, Object> putTidWithSecretKeyAndSortMap(Map<String, Object> srcMap) {
        // These puts change the caller's map: "tid" stays in it, and "secretKey" is removed only
        // later in returnSignMap.
        srcMap.put("tid", tid);
        srcMap.put("secretKey", secretKey);
        Map<String, Object> map = new TreeMap<>();
        // The TreeMap copy puts keys in natural order, so {b=2, a=1} becomes "{a=1, b=2,
        // secretKey=..., tid=...}" whatever the caller's map order.
        map.putAll(srcMap);// 根据key自然顺序排列 1,2,3...
        return map;
    }

    /**
     * 将map转换为String 加上 tid secretKey 进行签名
     */
    private static String sign(Map<String, Object> srcMap) {
        // Relies on Map.toString's "{k=v, k=v}" format, so the server must build exactly the same
        // text to check the MD5.
        return sign(srcMap.toString());
    }

    /**
     * md5 签名
     */
    public static String sign(String content) {
        return EncryptionTools.md5Sign(content);
    }

    /**
     * 对请求参数进行签名,返回其签名后的map
     */
    private static Map<String, Object> returnSignMap(Map<String, Object> srcMap) {
        String sign = sign(putTidWithSecretKeyAndSortMap(srcMap));
        // "sign" is added after the hash is computed, so it is not part of the signed content; the
        // caller's map is modified and returned.
        srcMap.put("sign", sign);
        srcMap.remove("secretKey");//删除secretKey字段
        System.out.println("srcMap keys : " + srcMap.keySet());
        return srcMap;
    }

    /***
     * 签名验证尚未实现，始终返回 null
     */
    public static <T> T execVerify(String requestJsonStr, Class<?> voClass) {
        return null;
    }


    /**
     * 将map中的对象类型转换为字符串
     */
    public static Map<String, String> objectMapToStringTreeMap(Map<String, Object> srcMap) {
        // Values pass through String.valueOf, so null becomes "null", and the result is sorted by
        // key.
        Map<String, String> strMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : srcMap.entrySet()) {
            strMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return strMap;
    }
}
