/*
 * String constants for device initialisation: key names for the token, secret key and signature
 * fields, the platform value android, and UTF-8 as the charset name used with them.
 */
package com.solratia.seller.conf;

/**
 * Function: 初始参数字符串常量信息类
 */
public class InitDeviceConf {
    /**
     * 初始参数封装后的key
     */
    public static final String TOKEN_NAME = "tid";
    public static final String TOKEN_SERCRET_KEY_NAME = "secretKey";
    public static final String CHARSET_UTF8 = "UTF-8";
    //    ================初始参数====================
//    手机操作系统
    public static final String ANDROID = "android";
    //         *密钥
    public static final String SECRET = "secret";
    //         *设备唯一标识
    public static final String TOKEN = "token";
    public static final String TOKEN_SIGN = "sign";
}
