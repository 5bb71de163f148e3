/*
 * Shows a WebView page where the seller edits a goods detail and sends the edited content back to
 * the calling screen. The page is loaded from URL, and when it finishes loading, any content
 * passed in the intent is pushed into it. File inputs on the page open a gallery-or-camera dialog.
 * The page's pending callback is kept in mUploadMessage or mUploadMessageForAndroid5 until
 * onActivityResult or the cancel choice answers it and clears it. The page submits through the
 * "android" bridge, whose post() reads the page's value, puts it in a result intent and finishes
 * the activity.
 */
package com.solratia.seller.goods_release.good_detail_image2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.conf.Strings;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * Describe:商品详情界面
 */
public class DetailImage2Activity extends BaseActivity {
    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.transparent_head_right)
    TextView mTransparentHeadRight;
    @ViewInject(R.id.goodimage_webview)
    WebView mWebView;

    /**
     * The fixed page loaded in initWebView; shouldOverrideUrlLoading compares navigations against
     * this exact string.
     */
    public static final String URL = "http://www.seller-host.example/upload_file.html";
    /**
     * Callback from the openFileChooser variants; it takes a single Uri, or null when nothing was
     * picked.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser; it takes a Uri array, and an empty array (not null) is sent
     * when nothing was picked.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * The four request codes are all distinct, so onActivityResult can tell both the source
     * (gallery or camera) and which of the two callbacks to answer.
     */
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5_CAMERA = 4;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5_GALLERY = 3;
    public final static int FILECHOOSER_RESULTCODE_GALLERY = 1;
    public final static int FILECHOOSER_RESULTCODE_CAMERA = 2;
    private static final String TAG = "DetailImage2Activity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image2);
        ViewUtils.inject(this);

        mTransparentHeadTitle.setText("商品详情");
        mTransparentHeadRight.setVisibility(View.GONE);
        mTransparentHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWebView();
    }

    /** 初始化webview */
    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //防乱码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        // Passing true also drops cached files on disk, so the page is fetched again and not
        // served from an earlier visit.
        mWebView.clearCache(true);
        mWebView.loadUrl(URL);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Either branch loads the URL in this same WebView; the return value is the only
                // thing that differs between them.
                if (url.equals(URL)) {
                    Log.e(TAG, "shouldOverrideUrlLoading: " + url);
                    view.loadUrl(url);
                    return true;
                }
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //对Html进行编码
                if (getIntent().hasExtra("return_good_detail_content")) {
                    // The extra must hold a String, because the Serializable is cast straight to
                    // String.
                    String str = (String) getIntent().getExtras().getSerializable("return_good_detail_content");
                    // The replacement literal is a backslash plus a double quote, and Matcher
                    // reads that as a literal double quote, so every single quote becomes a double
                    // quote: it's 'x' turns into it"s "x".
                    String val = str.replaceAll("'","\\\"");
                    // The edited text is formatted into a string resource and loaded as a URL,
                    // which runs it in the page only after the page has finished loading.
                    mWebView.loadUrl(getString(R.string.good_detail_content_value, val));
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            // These openFileChooser overloads are not overrides and are only called by name. All
            // three drop their extra arguments and go through the same single-Uri path.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooserImpl(valueCallback);
            }

            @Override
            @SuppressWarnings("all")
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                System.out.println("选择图片");
                // Returning true tells the WebView that this code now owns filePathCallback and
                // will call onReceiveValue on it.
                return true;
            }
        });

        //详情
        mWebView.addJavascriptInterface(new ShowDetailImage(),"android");
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * The callback is stored before the dialog opens because the answer arrives later, in
     * onActivityResult or in the dialog's cancel branch.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        openImageSelection(FILECHOOSER_RESULTCODE_GALLERY,FILECHOOSER_RESULTCODE_CAMERA);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        openImageSelection(FILECHOOSER_RESULTCODE_FOR_ANDROID_5_GALLERY, FILECHOOSER_RESULTCODE_FOR_ANDROID_5_CAMERA);
    }

    /**
     * The two request codes chosen by the caller decide which branch of onActivityResult, and so
     * which stored callback, receives the picked image.
     */
    private void openImageSelection(final int galleryRequestCode, final int cameraRequestCode) {

        String[] arrays = {"手机相册", "手机拍照", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailImage2Activity.this);
        builder.setTitle("选择文件").setItems(arrays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item index follows the arrays order: 0 is the album, 1 is the camera, and 2
                // is cancel.
                switch (which) {
                    case 0://手机相册
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                        startActivityForResult(chooserIntent, galleryRequestCode);
                        break;

                    case 1://手机拍照
                        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        if (FileUtils.isSDCardAvailable()){
                            // The camera writes to a fixed file in the external storage root.
                            // onActivityResult rebuilds the Uri from that same path instead of
                            // reading it from the returned intent.
                            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Strings.PHOTO_FILE_NAME)));
                            startActivityForResult(it, cameraRequestCode);
                        } else {
                            Toast.makeText(UIUtils.getContext(), "未找到SD卡", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 2://取消
                        // Cancelling answers whichever callback is pending, with null for the old
                        // one and an empty array for the newer one. That ends the page's file
                        // request without a file.
                        dialog.dismiss();
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        if (mUploadMessageForAndroid5 != null) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            mUploadMessageForAndroid5 = null;
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        // Taps outside the dialog do not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @SuppressWarnings("all")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE_GALLERY) {
            if (mUploadMessage != null) {
                // A missing intent or any result other than RESULT_OK gives null, so the page gets
                // "no file" and not a stale Uri.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                // Each branch clears the callback after answering it, so it is never answered
                // twice.
                mUploadMessage = null;
            }
        }

        else if (requestCode == FILECHOOSER_RESULTCODE_CAMERA) {
            if (mUploadMessage != null) {
                // Only the result code is checked here, because the photo is at the known path
                // whether or not the intent carries data.
                Uri result = resultCode != RESULT_OK ? null : Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Strings.PHOTO_FILE_NAME));
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }

        else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5_GALLERY) {
            if (mUploadMessageForAndroid5 != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                // A single picked Uri is wrapped as a one-element array, and a failed pick becomes
                // an empty array.
                if (result != null) {
                    mUploadMessageForAndroid5
                            .onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            }
        }

        else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5_CAMERA) {
            if (mUploadMessageForAndroid5 != null) {
                Uri result = resultCode != RESULT_OK ? null : Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Strings.PHOTO_FILE_NAME));
                if (result != null) {
                    mUploadMessageForAndroid5
                            .onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    /** 获取商品详情内容 */
    class ShowDetailImage {
        @JavascriptInterface
        public void post() {
            mWebView.post(new Runnable() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // evaluateJavascript hands back the script result JSON-encoded, so a string
                    // result arrives wrapped in double quotes.
                    mWebView.evaluateJavascript("javascript:postVal()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // Worked example: "qwerp>a,,,,b" (quotes included) becomes
                            // "<p>a,,,,b", then the substring drops the outer quotes to give
                            // <p>a,,,,b, and the last replace gives <p>a'b.
                            String str = value.replaceAll("qwer","<");
                            //去掉首尾两个引号
                            str = str.substring(1, str.length() - 1);
                            String replace = str.replaceAll(",,,,", "\'");
                            Intent intent = getIntent();
                            intent.putExtra("add_good_detail_content",replace);
                            // The content goes back on this activity's own intent, under the key
                            // add_good_detail_content, with a custom result code and not
                            // RESULT_OK.
                            setResult(Constants.RESPONSE_CODE_SELECT_GOOD_DETAIL_CONTENT,intent);
                            finish();
                        }
                    });

                }
            });
        }

        @JavascriptInterface
        public void dialog(final String msg) {
            // The page's message text is shown as given, in a dialog whose only button dismisses
            // it.
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailImage2Activity.this);
                    builder.setTitle("温馨提示").setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
            });
        }
    }

}
