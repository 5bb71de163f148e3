/*
 * Sends signed form POST requests to one fixed server base through a shared xUtils HttpUtils,
 * which init creates lazily on first use. A request object is turned into a map by reflection,
 * signed by SignVerify, and copied into RequestParams. sendHttpPost sends its outcome as a local
 * broadcast with action "com.solratia.buyer.httpRequest". It keeps the latest handler, api and
 * cancel listener in static fields, so a later call or cancelRequest can cancel it, and shows a
 * loading dialog while it runs; resetState clears that state when the request ends. sendFilePost
 * reports to an OnFileUpLoadListener, while sendPost and sendPostInitDevice pass the caller's
 * callback straight to the library.
 */
package com.solratia.buyer.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solratia.buyer.R;
import com.solratia.buyer.security.SignVerify;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 封装了向服务器发送post请求的方法(包括请求表单的和上传文件的)
 *
 */
public class HttpRequest {
    public static final String EMPTY_API = "emptyApi";
    public static HttpUtils utils;//网络请求的工具类
    public static boolean DEVICE_PREPARED = false;
    /**
     * Set only by init; each send method checks it so that the shared utils exists before it is
     * used.
     */
    public static boolean hasInit = false;
    /**
     * Both timeouts are in milliseconds (10 s read, 30 s connect) and are applied only inside
     * init.
     */
    private static int socketTimeout = 10 * 1000;// 读取超时
    private static int connectTimeout = 30 * 1000;// 连接超时
    /**
     * 校验结果发生的本地广播
     */
    private static LocalBroadcastManager broadcastManager;
    /**
     * Handle of the most recent sendHttpPost only; resetState and cancelRequest set it back to
     * null.
     */
    private static HttpHandler<String> handler;
    /**
     * Api of the sendHttpPost request still pending, or null once it has finished, failed or been
     * cancelled.
     */
    private static String historyAPI;
    /**
     * At most one loading dialog exists at a time, because showLodingDialog dismisses the old one
     * first.
     */
    private static Dialog lodingDialog;

    /**
     * Constructing an instance only re-runs init, which replaces the shared utils for every
     * caller.
     */
    public HttpRequest() {
        init();
    }

    /**
     * Has no guard, so each call builds a fresh HttpUtils, and it needs UIUtils.getContext() to be
     * ready for the broadcast manager.
     */
    private static void init() {
        utils = new HttpUtils();
        utils.configResponseTextCharset("UTF-8");
        // 设置连接超时
        utils.configTimeout(connectTimeout);
        // 设置读取超时
        utils.configSoTimeout(socketTimeout);
        hasInit = true;
        broadcastManager = LocalBroadcastManager.getInstance(UIUtils.getContext());
    }

    /**
     * Unlike sendHttpPost, this checks no network state and touches no shared handler or dialog;
     * the raw result goes to callBack unchanged.
     */
    public static void sendPost(String api, Object vo, RequestCallBack<String> callBack) {
        if (!hasInit) {
            init();
        }

        Map<String, Object> signMap = SignVerify.commonSignVerify(ObjectReflectTools.toMap(vo));

        String url = "http://app.shop.example/" + api;
        utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, putRequestParams(signMap), callBack);
    }

    /**
     * 为上传文件而设计的方法
     *
     * @param api       上传地址
     * @param fileMap   上传文件的键值对
     * @param vo
     * @param listener  上传结果的监听
     */
    public static void sendFilePost(String api, Map<String, File> fileMap, Object vo, OnFileUpLoadListener listener) {
        // When offline, only a toast is shown and the listener is never called.
        if (NetworkUtils.isNetworkAvailable(UIUtils.getContext())) {
            if (!hasInit) {
                init();
            }
            String url = "http://app.shop.example/" + api;
            Map<String, Object> signMap = SignVerify.commonSignVerify(ObjectReflectTools.toMap(vo));
            RequestParams params = putRequestParams(signMap);
            // Files are added after the signed fields, so they never pass through SignVerify.
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
            // A new callback per upload keeps each reply tied to the listener passed with it.
            utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new UploadFileCallBack(listener));
        } else {
            ShowToast.show(UIUtils.getContext(), UIUtils.getResources().getString(R.string.without_the_internet));
        }
    }

    /** One per upload, so that each reply goes to the listener of its own upload. */
    private static class UploadFileCallBack extends RequestCallBack<String> {
        /**
         * Set to null after success, failure or cancel, so the listener gets at most one final
         * event.
         */
        private OnFileUpLoadListener upLoadListener;

        UploadFileCallBack(OnFileUpLoadListener listener) {
            upLoadListener = listener;
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            if (upLoadListener != null) {
                upLoadListener.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> result) {
            if (upLoadListener != null) {
                upLoadListener.onSuccess(result.result);
            }
            upLoadListener = null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            upLoadListener = null;
        }


        /**
         * The failure toast is shown even when no listener was given.
         */
        @Override
        public void onFailure(HttpException ex, String arg1) {
            ShowToast.show(UIUtils.getContext(), "上传失败");
            if (upLoadListener != null) {
                upLoadListener.onFailure(ex, arg1);
            }
            upLoadListener = null;
        }

    }

    /**
     * 初始化设备的请求
     *
     * @param api
     * @param map
     * @param callBack
     */
    public static void sendPostInitDevice(String api, Map<String, Object> map, RequestCallBack<String> callBack) {
        // The map is sent as given, without SignVerify, so the caller supplies every field.
        if (!hasInit) {
            init();
        }
        String url = "http://app.shop.example/" + api;
        utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, putRequestParams(map), callBack);
    }

    /**
     * 将签名后的map集合转换成requestParams.
     *
     * @param map
     * @return 返回requestParams(因为httputils.send发送post请求时候的参数是 requestParams) .封装了签名map集合.
     */
    public static RequestParams putRequestParams(Map<String, Object> map) {
        RequestParams params = new RequestParams();
        // 值为空字符串的参数不加入
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Only the exact empty string is dropped; a null value is kept and sent as the text
            // "null" by String.valueOf, so {a:"", b:1, c:null} sends b=1 and c=null.
            if (!"".equals(entry.getValue())) {
                params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    /**
     * Replaced on every sendHttpPost, even with null, and read only by cancelRequest.
     */
    private static CancelRequestListener mCancelListener;

    /**
     * 发送post请求,请求结果通过本地广播发出.
     *
     * @param api       请求的网络接口地址.如base/resetPassword
     * @param vo        封装了request的对象
     * @param context   显示加载dialog的界面,为null时不显示
     * @param cancelListener 取消请求时的回调
     * @param cancelPreviousHttpRequest 是否取消上一次未完成的网络请求
     */
    public static <T> void sendHttpPost(final String api, final T vo, Context context, CancelRequestListener cancelListener, boolean cancelPreviousHttpRequest) {

        // Offline calls return before anything is sent, so no broadcast at all reaches receivers.
        if (!NetworkUtils.isNetworkAvailable(UIUtils.getContext())) {
            ShowToast.show(UIUtils.getContext(), UIUtils.getResources().getString(R.string.without_the_internet));
            return;
        }

        if (!hasInit) {
            init();
        }

        // One intent per call, captured by the callback below, so the extras of different requests
        // never mix.
        final Intent intent = new Intent("com.solratia.buyer.httpRequest");
        //取消之前的网络请求
        if (cancelPreviousHttpRequest && !TextUtils.isEmpty(historyAPI)) {
            cancelRequest(historyAPI);
        }
        historyAPI = api;
        //取消回调的接口
        mCancelListener = cancelListener;
        String url = "http://app.shop.example/" + api;
        Map<String, Object> signMap = SignVerify.commonSignVerify(ObjectReflectTools.toMap(vo));
        // The returned handler is kept so that cancelRequest can stop this request later.
        handler = utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, putRequestParams(signMap), new RequestCallBack<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                System.out.println("取消请求api = " + api);
                resetState();
            }

            @Override
            public void onStart() {
                super.onStart();
                // A null context means the request runs without a loading dialog.
                if (context != null) {
                    showLodingDialog(context);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                System.err.println(api + "请求到数据-->\n" + response.result);
                // An empty body sends the broadcast with no extras.
                if (!TextUtils.isEmpty(response.result)) {
                    Gson gson = new Gson();
                    Object reply = null;
                    try {
                        // The reply is parsed into the request object's own class, so request and
                        // reply share one type.
                        reply = gson.fromJson(response.result, vo.getClass());
                    } catch (JsonSyntaxException e) {
                        Log.i("ShopApp", api + " 解析失败");
                    }
                    intent.addFlags(api.hashCode());
                    // A null reply (bad JSON or a literal null) is flagged as "signVerifyFail";
                    // otherwise the reply is stored under the api string itself, and the cast
                    // needs vo's class to be Serializable.
                    if (reply == null) {
                        intent.putExtra("flag", "signVerifyFail");//签名校验失败
                    } else {
                        intent.putExtra(api, (Serializable) reply);
                    }
                }
                broadcastManager.sendBroadcast(intent);
                resetState();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // Failures are marked by the "http" extra holding the request-failed string, not
                // by the api key.
                intent.putExtra("http", ResourceUtils.getResString(R.string.net_request_fail));
                broadcastManager.sendBroadcast(intent);
                resetState();
                ShowToast.show(UIUtils.getContext(), "网络不太顺畅，刷新试试");
                Log.i("ShopApp", "服务器连接失败-->" + message);
            }
        });
    }

    /**
     * Not closed by touches outside it; it is dismissed by resetState when the request ends.
     */
    private static void showLodingDialog(Context context) {
        if (lodingDialog != null) {
            lodingDialog.dismiss();
            lodingDialog = null;
        }

        View view = View.inflate(context, R.layout.dialog_loding_layout, null);
        lodingDialog = new Dialog(context, R.style.transparentFullScreenDialog);
        lodingDialog.setCanceledOnTouchOutside(false);
        lodingDialog.setContentView(view);
        lodingDialog.show();
    }

    private static void resetState() {
        LogUtils.i("resetState " + historyAPI);
        handler = null;
        historyAPI = null;
        if (lodingDialog != null) {
            lodingDialog.dismiss();
            lodingDialog = null;
        }
    }

    /**
     * Both short overloads cancel any earlier pending sendHttpPost request.
     */
    public static <T> void sendHttpPost(final String api, final T vo, Context context) {
        sendHttpPost(api, vo, context, null, true);
    }

    public static <T> void sendHttpPost(final String api, final T vo, Context context, CancelRequestListener cancelListener) {
        sendHttpPost(api, vo, context, cancelListener, true);
    }

    /**
     * 取消http请求
     *
     * @param api
     */
    public static void cancelRequest(String api) {
        // The api text only has to be non-empty; whatever its value, the stored handler of the
        // latest request is the one cancelled, and only while it is STARTED or LOADING.
        if (handler != null && !TextUtils.isEmpty(api)) {
            HttpHandler.State state = handler.getState();
            if (state != null && (state == HttpHandler.State.LOADING || state == HttpHandler.State.STARTED)) {
                Log.i("ShopApp", api + "取消请求");
                handler.cancel();
                handler = null;
                if (mCancelListener != null && !TextUtils.isEmpty(api)) {
                    mCancelListener.cancelRequestAction(api);
                }
            }
        }
    }

    /**
     * 取消http请求的监听接口
     */
    public interface CancelRequestListener {
        public void cancelRequestAction(String api);
    }

    /**
     * 文件上传的监听接口
     */
    public interface OnFileUpLoadListener {
        void onSuccess(String result);

        void onFailure(HttpException arg0, String arg1);

        void onLoading(long total, long current, boolean isUploading);
    }

}
