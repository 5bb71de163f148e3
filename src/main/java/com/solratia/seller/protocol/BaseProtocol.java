/*
 * Sends a signed form POST to a seller API path and hands the response text to subclasses through
 * onSuccess or onFail. sendHttpPost first checks connectivity and the stored token. With a token,
 * it loads the token and secret into SignVerify and posts at once. Without one, it starts
 * InitDevice and continues from initDeviceSuccess or initDevicefail as the registered presenter.
 * The request is enqueued on OkHttp, so both abstract hooks run on OkHttp's callback thread.
 */
package com.solratia.seller.protocol;

import android.text.TextUtils;

import com.solratia.seller.protocol.initDevice.InitDevice;
import com.solratia.seller.protocol.initDevice.SignVerify;
import com.solratia.seller.protocol.initDevice.presenter.InitDevicePresenter;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseProtocol implements InitDevicePresenter {
    protected String mApi;
    /**
     * Request parameters before signing; they are passed to SignVerify.commonSignVerify on every
     * post.
     */
    protected Map<String, Object> map;
    public BaseProtocol(String api, Map<String, Object> map){
        this.map=map;
        this.mApi=api;

    }

    public void sendHttpPost(){
        String  tid = SPUtils.getString(UIUtils.getContext(),"token");
        if (NetworkUtils.isNetworkAvailable(UIUtils.getContext())) {
            // An empty or missing token defers the post until InitDevice reports back through this
            // presenter.
            if (TextUtils.isEmpty(tid)){
                InitDevice initDevice = new InitDevice();
                initDevice.init(UIUtils.getContext());
                initDevice.setInitDevicePresenter(this);
            }else{
                // The token and secret go into SignVerify's static state ahead of doPost, which
                // signs through SignVerify.
                SignVerify.setTid(tid);
                SignVerify.setSecretKey(SPUtils.getString(UIUtils.getContext(), "secret"));
                doPost();
            }
        } else {
            onFail();
        }
    }

    private void doPost(){
      String  AUTH_URL = "http://app.seller-api.example/"+mApi;
        Map<String, Object> cmap = SignVerify.commonSignVerify(map);
        OkHttpClient okHttpClient = new OkHttpClient();
       FormBody.Builder builder = new FormBody.Builder();
        // Each signed entry becomes one form field, and values pass through String.valueOf, so a
        // null value is sent as the text null.
        Iterator it = cmap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry =( Map.Entry)it.next();
                builder.add(entry.getKey(),String.valueOf(entry.getValue()));
            }
        Request request = new Request.Builder().url(AUTH_URL).post(builder.build()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                Logger.e(exception.toString());
                ShowToast.show(UIUtils.getContext(), "卡克了，科科！");
                onFail();

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Logger.t("json").i(json);
                // A body starting with <html> is treated as a failure page rather than JSON, so
                // onSuccess only receives other bodies.
                if (json.startsWith("<html>")) {
                    ShowToast.show(UIUtils.getContext(), "服务器维护中");
                    onFail();
                } else {
                  onSuccess(json);
                }
            }
        });
    }

    @Override
    public void initDeviceSuccess() {
        doPost();
    }

    @Override
    public void initDevicefail() {
        ShowToast.show(UIUtils.getContext(), "网络出现问题了，请稍后重试");
        onFail();
    }

    abstract protected void onSuccess(String result);

    abstract protected void onFail();
}
