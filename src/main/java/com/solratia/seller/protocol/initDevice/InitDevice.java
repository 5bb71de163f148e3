/*
 * Performs device registration with the server. init collects app and device details into a
 * DeviceInfoVo and derives the secret. It stores the secret in SignVerify and shared preferences,
 * then encrypts the sorted fields with EncryptionTools.completeEncrypt and posts them as a form.
 * The reply is handled on OkHttp's background thread: a token and signature that pass RSA
 * verification are saved and handed to SignVerify, and any other outcome calls initDevicefail.
 * Both outcomes are reported only if a presenter was set beforehand.
 */
package com.solratia.seller.protocol.initDevice;

import android.content.Context;
import android.text.TextUtils;

import com.solratia.buyer.vo.DeviceInfoVo;
import com.solratia.buyer.utils.ObjectReflectTools;
import com.solratia.seller.protocol.initDevice.presenter.InitDevicePresenter;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 初始化设备和服务器交互
 */
public class InitDevice {
    /**
     * Optional listener; when it is null, results are only shown as a toast or silently stored.
     */
    private InitDevicePresenter initDevicePresenter;

    public void setInitDevicePresenter(InitDevicePresenter initDevicePresenter) {
        this.initDevicePresenter = initDevicePresenter;
    }

    public void init(Context mContext) {
        DeviceInfoVo infoVo = new DeviceInfoVo();
        String apk_version = DeviceInfoUtils.getAPKVersion();
        String apk_md5 = DeviceInfoUtils.getAPKMD5();
        infoVo.setAppVersion(apk_version);
        infoVo.setVersionMD5(apk_md5);

        String deviceInfo = DeviceInfoUtils.getDeviceInfo();
        String brand = DeviceInfoUtils.getDeviceBrand();
        String deviceMac = DeviceInfoUtils.getDeviceMac();
        String systemVersion = DeviceInfoUtils.getSystemVersion();
        infoVo.setDeviceBrand(brand);
        infoVo.setDeviceInfo(deviceInfo);
        infoVo.setDeviceMac(deviceMac);
        infoVo.setDeviceSystemVersion(systemVersion);
        infoVo.setDeviceType("android");

        // The secret is built from the installation id and sent inside the encrypted payload, so
        // the server learns the same key the client signs with.
        String secret = DeviceInfoUtils.getSecretKey(deviceMac);//基于设备标识自己添加随机数组成16长度的密钥
        infoVo.setSecret(secret);
        // The key goes into SignVerify before the request is sent, so requests signed later use it
        // even though the token is still unset.
        SignVerify.setSecretKey(secret);
        SPUtils.setString(UIUtils.getContext(),"secret",secret);

        // The VO is flattened to a sorted map and encrypted, so the form actually posted carries
        // only "mcontext" and "sign".
        Map<String, Object> map = EncryptionTools.completeEncrypt(ObjectReflectTools.toSortMap(infoVo),secret);
        if (map != null) {
            requestInit(map);
        }
    }


    private void requestInit(Map<String,Object> map){
        String url = "http://app.shop.example/device_init.do";
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Values equal to "" are skipped and the rest pass through String.valueOf, so a null
            // value would be sent as the text "null".
            if (!"".equals(entry.getValue())) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        //构建请求
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        // enqueue returns at once, so init finishes before the server answers, and both callbacks
        // run on an OkHttp worker thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //子线程  不可刷新UI
                if (initDevicePresenter != null) {
                    initDevicePresenter.initDevicefail();
                }
                ShowToast.show(UIUtils.getContext(),"网络塞车了，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();
                System.out.println("response received");
                Gson gson = new Gson();
                DeviceInfoVo deviceInfoVo = null;
                try {
                    // A non-2xx reply leaves deviceInfoVo null, and the check below then treats it
                    // like a failed signature.
                    if (response.isSuccessful()) {
                        deviceInfoVo = gson.fromJson(json, DeviceInfoVo.class);
                    }
                } catch (JsonParseException e) {
                    deviceInfoVo = null;
                }
                String tid = deviceInfoVo == null ? null : deviceInfoVo.getToken();
                String sign = deviceInfoVo == null ? null : deviceInfoVo.getSign();
                // Initialization fails when the token or signature is missing or when the hex RSA
                // signature does not match the token text.
                if ( TextUtils.isEmpty(tid) || TextUtils.isEmpty(sign) || !EncryptionTools.signVerify(tid, sign)){//签名验证失败
                    if (initDevicePresenter != null) {
                        initDevicePresenter.initDevicefail();
                    }
                    ShowToast.show(UIUtils.getContext(),"网络塞车了，请稍后再试");
                }else{ //验签通过
                    // The token is kept both in shared preferences and in SignVerify.tid, so every
                    // later commonSignVerify call carries it.
                    DeviceInfoUtils.saveTokenToDevice(tid);
                    SignVerify.setTid(tid);
                    if (initDevicePresenter != null) {
                        initDevicePresenter.initDeviceSuccess();
                    }
                }
            }
        });
    }
}
