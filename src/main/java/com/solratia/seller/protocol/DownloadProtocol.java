package com.solratia.seller.protocol;

import android.os.Environment;
import android.text.TextUtils;

import com.solratia.seller.base.IDownloadFileResponseResult;
import com.solratia.seller.protocol.initDevice.InitDevice;
import com.solratia.seller.protocol.initDevice.SignVerify;
import com.solratia.seller.protocol.initDevice.presenter.InitDevicePresenter;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file by URL into external storage and reports progress, the saved path and failure
 * to an IDownloadFileResponseResult. downloadFile checks connectivity and the stored token. With a
 * token, it loads the token and secret into SignVerify and starts the request directly. Without
 * one, it runs InitDevice first and continues in initDeviceSuccess. doPost issues a request and
 * streams the body to disk in 2048-byte chunks, calling the listener after each chunk on OkHttp's
 * callback thread.
 */
public class DownloadProtocol implements InitDevicePresenter {
    private OkHttpClient mClient;
    private String mUrl;
    /**
     * The name is fixed, and FileOutputStream truncates an existing file, so each download
     * overwrites the same file in the external storage root.
     */
    private static final String FILE_NAME = "amallbuyer.apk";
    private IDownloadFileResponseResult mIDownloadFileResponseResult;

    public DownloadProtocol(IDownloadFileResponseResult iDownloadFileResponseResult, String url) {
        this.mClient = new OkHttpClient();
        this.mIDownloadFileResponseResult = iDownloadFileResponseResult;
        this.mUrl = url;
    }

    /**
     * With no network available, this returns without any listener call or toast.
     */
    public void downloadFile() {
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
        System.out.println("down url = " + this.mUrl);
        // Request.Builder defaults to GET, and unlike BaseProtocol, no signed parameters are
        // attached to this request.
        Request request = new Request.Builder()
                .url(this.mUrl)
                .build();

        this.mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("exception = " + e.toString());
                mIDownloadFileResponseResult.onDownloadFileFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // A non-2xx status closes the response and reports failure before any file is
                    // opened.
                    if (!response.isSuccessful()) {
                        response.close();
                        mIDownloadFileResponseResult.onDownloadFileFail();
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    long current = 0;

                    File file = new File(Environment.getExternalStorageDirectory(),
                            FILE_NAME);

                    fos = new FileOutputStream(file);

                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        // The 1.0f forces float division: with 4096 of 8192 bytes read, 1.0f *
                        // 4096 / 8192 * 100 gives 50.0, where integer division would give 0.
                        float progress = 1.0f * current / total * 100;

                        fos.write(buf, 0, len);

                        // This fires once per chunk with the formatted percentage and the absolute
                        // path, so the listener sees running progress, and when the length is
                        // known the last call carries 100.
                        mIDownloadFileResponseResult.onDownloadFileSuccess(UIUtils.formatNumber(progress),
                                file.getAbsolutePath());
                    }

                    fos.flush();
                } catch (IOException e) {
                    System.out.println("exception = " + e);
                    mIDownloadFileResponseResult.onDownloadFileFail();
                } finally {
                    // Each stream is closed in its own try, so a failing close on one still lets
                    // the other close; errors from close are ignored.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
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
    }
}
