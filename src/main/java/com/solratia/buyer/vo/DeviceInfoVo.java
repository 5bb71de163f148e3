/*
 * Bean for device registration. The client fills the app, device and system fields and its AES
 * secret, and the reply brings back the token, with the server's signature in the inherited sign
 * field. Every field is a String, and extending BaseVo already makes the class Serializable.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * device_init.do: the device description sent (encrypted) to register the app, and the reply's
 * token, signed by the server (sign, from BaseVo).
 */
public class DeviceInfoVo extends BaseVo implements Serializable {

    /**
     * Same value 1L as BaseVo. Adding fields without changing it lets older serialized copies
     * still load, with the new fields left null.
     */
    private static final long serialVersionUID = 1L;

    private String appVersion;// app版本号
    private String versionMD5;// apk的md5值
    private String deviceBrand;// 手机品牌
    private String deviceInfo;// 手机型号
    private String deviceMac;// 设备标识
    private String deviceSystemVersion;// 系统版本号
    private String deviceType;// "android"
    /**
     * Key material: any logged or serialized copy of this object exposes the key.
     */
    private String secret;// 本客户端的AES密钥
    private String token;// 服务器返回的token

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getVersionMD5() {
        return versionMD5;
    }

    public void setVersionMD5(String versionMD5) {
        this.versionMD5 = versionMD5;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceSystemVersion() {
        return deviceSystemVersion;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
