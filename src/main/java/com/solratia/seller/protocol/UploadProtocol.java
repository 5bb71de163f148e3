package com.solratia.seller.protocol;

import android.text.TextUtils;

import com.solratia.seller.base.IUploadFileResponseResult;
import com.solratia.seller.protocol.initDevice.InitDevice;
import com.solratia.seller.protocol.initDevice.SignVerify;
import com.solratia.seller.protocol.initDevice.presenter.InitDevicePresenter;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files together with signed text fields as a multipart form POST to a seller API path,
 * and reports the response text or a failure to an IUploadFileResponseResult. uploadFile makes the
 * same token check as the other protocols. With a stored token, it loads the token and secret into
 * SignVerify and posts. Otherwise, it runs InitDevice and posts from initDeviceSuccess. Listener
 * calls come from OkHttp's callback thread.
 */
public class UploadProtocol implements InitDevicePresenter {
    /**
     * Every file part is labelled image/png, whatever the file's actual content.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private OkHttpClient mClient;
    private String mApi;
    private IUploadFileResponseResult mIUploadFileResponseResult;
    private Map<String, Object> requestMap;
    /**
     * Maps each form field name to the file sent under it; the part's filename is the file's own
     * name.
     */
    private Map<String, File> fileMap;

    public UploadProtocol(IUploadFileResponseResult iUploadFileResponseResult, String api,
                          Map<String, Object> requestMap, Map<String, File> map) {
        this.mClient = new OkHttpClient();
        this.mIUploadFileResponseResult = iUploadFileResponseResult;
        this.mApi = api;
        this.requestMap = requestMap;
        this.fileMap = map;
    }

    /**
     * Without a network connection, nothing is sent and the listener is not called.
     */
    public void uploadFile() {
        String tid = SPUtils.getString(UIUtils.getContext(), "token");
        if (NetworkUtils.isNetworkAvailable(UIUtils.getContext())) {
            if (TextUtils.isEmpty(tid)) {
                InitDevice initDevice = new InitDevice();
                initDevice.init(UIUtils.getContext());
                initDevice.setInitDevicePresenter(this);
            } else {
                SignVerify.setTid(tid);
                SignVerify.setSecretKey(SPUtils.getString(UIUtils.getContext(), "secret"));
                doPost();
            }
        }
    }

    private void doPost() {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        // Only requestMap is signed; the file parts are added afterwards and are not passed to
        // commonSignVerify.
        Map<String, Object> signMap=SignVerify.commonSignVerify(requestMap);
        Iterator iterTxt = signMap.entrySet().iterator();
        //如果集合中还有下一个元素，就返回true哦
        while (iterTxt.hasNext()) {
            //取出下一个元素哦！
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterTxt.next();
            // Values go through String.valueOf, so a null value is sent as the text null.
            multipartBody.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Iterator iterator = fileMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, File> entry = (Map.Entry<String, File>) iterator.next();
            // Each entry adds one file part; OkHttp reads the file's bytes when it writes the
            // request body, not at this point.
            multipartBody.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(MEDIA_TYPE_PNG, entry.getValue()));
        }

        String AUTH_URL = "http://app.seller-api.example/" + mApi;
        Request request = new Request.Builder().url(AUTH_URL).post(multipartBody.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("exception = " + e.toString());
                mIUploadFileResponseResult.onUploadFileFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is printed even for error
                // responses; string() also consumes and closes the body.
                String result = response.body().string();
                System.out.println("response = " + result);
                // Any non-2xx status reports failure, and the body text already read is dropped.
                if (!response.isSuccessful()) {
                    mIUploadFileResponseResult.onUploadFileFail();
                    return;
                }
                mIUploadFileResponseResult.onUploadFileSuccess(result);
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
    }
}
