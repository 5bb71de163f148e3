/*
 * Gathers app and device details into a DeviceInfoVo, derives a secret from the value returned by
 * getDeviceMac, stores it, then encrypts and signs the sorted fields and posts them to the
 * device_init.do endpoint. A reply whose token and signature are non-empty and pass verification
 * has its token saved, and true is broadcast locally. An unparseable reply broadcasts false at
 * once. An HTTP failure or a failed check resends the same map until the retry budget runs out,
 * then broadcasts false. init must run first, because it sets the static broadcaster and intent
 * that every result uses.
 */
package com.solratia.buyer.init;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.security.SignVerify;
import com.solratia.buyer.utils.DeviceInfoUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ObjectReflectTools;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.DeviceInfoVo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class InitDevice {
    private static LocalBroadcastManager localBroadcast;
    private static Intent intent;
    /**
     * Retry budget: counting the first request, at most six requests go out before false is
     * broadcast.
     */
    private final static int repitCount = 5;//最大重新初始化次数
    /**
     * Static and only ever incremented here, so this count is shared by every init call in the
     * process.
     */
    private static int currentRepitCount = 0;//已经重新初始化次数

    private InitDevice() {}

    /**
     * Fills the static fields that sendInitResultBrocast reads.
     */
    private static void initBrocast(Context mContext) {
        localBroadcast = LocalBroadcastManager.getInstance(mContext);
        intent = new Intent(Constants.Actions.ACTION_DEVICE_INIT);
    }

    public static void init(Context mContext) {
        initBrocast(mContext);
        DeviceInfoVo infoVo = new DeviceInfoVo();
        /*获取app版本号*/
        String apk_version = DeviceInfoUtils.getAPKVersion();
        /**获取apk的md5值*/
        String apk_md5 = DeviceInfoUtils.getAPKMD5();
        infoVo.setAppVersion(apk_version);
        infoVo.setVersionMD5(apk_md5);
        /*获取设备信息*/
        String deviceInfo = DeviceInfoUtils.getDeviceInfo();
        /*获取设备品牌*/
        String brand = DeviceInfoUtils.getDeviceBrand();
        /*获取mac地址*/
        String deviceMac = DeviceInfoUtils.getDeviceMac();
        /**获取系统版本号*/
        String systemVersion = DeviceInfoUtils.getSystemVersion();
        /*设置DeviceInfoVo参数*/
        infoVo.setDeviceBrand(brand);
        infoVo.setDeviceInfo(deviceInfo);
        infoVo.setDeviceMac(deviceMac);
        infoVo.setDeviceSystemVersion(systemVersion);
        infoVo.setDeviceType("android");
        // The same secret is handed to SignVerify, stored under "secret" in preferences, and used
        // to encrypt the request below.
        String secret = DeviceInfoUtils.getSecretKey(deviceMac);
        infoVo.setSecret(secret);
        /*存储密钥*/
        SignVerify.setSecretKey(secret);
        SPUtils.setString(UIUtils.getContext(), "secret", secret);
        // A null map stops the flow here: no request is sent and no broadcast goes out.
        Map<String, Object> map = EncryptionTools.completeEncrypt(ObjectReflectTools.toSortMap(infoVo),secret);
        /*
         * 数据加密签名完成并存到map中
         */
        if (map != null) {
            requestInit(map);
        }
    }

    /**
     * The map is final so the callbacks can resend the same payload on each retry.
     */
    private static void requestInit(final Map<String,Object> map) {
        HttpRequest.sendPostInitDevice("device_init.do", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                DeviceInfoVo deviceInfoVo=null;
                try {
                    // A parse error or a null body ends the flow with false and no retry.
                    deviceInfoVo=gson.fromJson(responseInfo.result, DeviceInfoVo.class);
                } catch (Exception e) {
                    sendInitResultBrocast(false);
                    return;
                }
                if (deviceInfoVo == null) {
                    sendInitResultBrocast(false);
                    return;
                }
                String tid = deviceInfoVo.getToken();
                String sign = deviceInfoVo.getSign();
                // Only a verified token is stored. A missing or bad signature is retried just like
                // a network failure.
                if(!TextUtils.isEmpty(tid)&&!TextUtils.isEmpty(sign)&&EncryptionTools.signVerify(tid,sign)){
                    DeviceInfoUtils.saveTokenToDevice(tid);
                    SignVerify.setTid(tid);
                    sendInitResultBrocast(true);
                }else{
                    Log.i("Solratia","初始化服务器签名验证错误");
                    repitInit(map);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("Solratia", "init device httpException : " + e.getMessage());
                repitInit(map);
            }
        });
    }

    private static void repitInit(Map<String,Object> map){
        currentRepitCount++;
        // For example, the fifth failure makes the count 5, so the request is resent; the sixth
        // makes it 6, so false is broadcast.
        if (currentRepitCount <= repitCount) {
            requestInit(map);
        } else {
            sendInitResultBrocast(false);
        }
    }

    private static void sendInitResultBrocast(boolean result) {
        // One Intent object is reused, so each broadcast overwrites the previous result extra.
        intent.putExtra("deviceInitResult", result);
        localBroadcast.sendBroadcast(intent);
    }
}
