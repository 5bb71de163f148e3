/*
 * Shows an HTML page in a WebView, taking the URL from the "html_name" extra and the header title
 * from the "title" extra, with back and close buttons in the header. Clicked links stay inside the
 * WebView, except "tel:" and "mqqwpa" URLs, which stop loading and are handed to other activities.
 * A loading dialog held in a static field appears while progress is below 100 and is removed at
 * 100 or when the activity is destroyed. The back key and the header back button both step through
 * WebView history before leaving the page.
 */
package com.solratia.buyer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoadLocalHtmlActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.wv_help)
    private WebView webView;
    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.head_right)
    private ImageView mIvClose;

    private static final String HTML_URL_BASE = "file:///android_asset/help/html/";

    /**
     * Static so that the static showLodingDialog can replace it; it is shared by every instance of
     * this activity.
     */
    private static Dialog lodingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ViewUtils.inject(this);

        String title = getIntent().getStringExtra("title");

        // Only the presence of the extra matters, not its value. When it is present, the WebView
        // wraps its content in both directions and gets a top margin of UIUtils.dp2Px(100).
        if (getIntent().hasExtra("key_html_speace")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, UIUtils.dp2Px(100), 0, 0);
            webView.setLayoutParams(lp);
        }
        mHeadTitle.setText(title);
        mIvClose.setVisibility(View.VISIBLE);
        mIvClose.setImageResource(R.drawable.header_icon_close);
        mIvClose.setOnClickListener(this);
        mHeadBack.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The page-start callback catches these schemes. Loading is stopped, and the URL
                // is passed unchanged to ACTION_CALL for "tel:" and to ACTION_VIEW for "mqqwpa".
                if (url.startsWith("tel:")) {
                    view.stopLoading();
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_CALL);
                    in.setData(Uri.parse(url));
                    startActivity(in);
                } else if (url.startsWith("mqqwpa")) {
                    view.stopLoading();
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(in);
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress value below 100 calls showLodingDialog, which swaps out the
                // previous dialog. For example, updates of 10, 50 and 80 each leave one fresh
                // dialog, and 100 dismisses it and clears the field.
                if (newProgress == 100) {
                    if (lodingDialog != null) {
                        lodingDialog.dismiss();
                        lodingDialog = null;
                    }
                } else {
                    showLodingDialog(LoadLocalHtmlActivity.this);
                }
            }
        });
        String htmlName = getIntent().getStringExtra("html_name");
        // The extra is loaded exactly as given, so the caller must pass a complete URL.
        webView.loadUrl(htmlName);
    }

    /**
     * webView回退键处理方法
     */
    private boolean webGoBack(int keyCode, KeyEvent event) {
        // Returns true when it moved back in history. With no history, the sentinel arguments (-1,
        // null) finish the activity directly; otherwise the result comes from the default key
        // handling, which for BACK closes the activity.
        boolean pressedFlag = false;
        if (webView.canGoBack()) {
            webView.goBack();
            pressedFlag = true;
        } else {
            if (keyCode == -1 || event == null) {
                finish();
            } else {
                pressedFlag = super.onKeyDown(keyCode, event);
            }
        }
        return pressedFlag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key goes through webGoBack; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return webGoBack(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:// 返回
                // Passes the sentinel so that, with no history left, the activity finishes instead
                // of calling super.onKeyDown without a key event.
                webGoBack(-1, null);
                break;
            // Close leaves the activity at once, whatever WebView history remains.
            case R.id.head_right:// 关闭
                finish();
                break;
        }
    }

    private static void showLodingDialog(Context context) {
        // Dismissing any earlier dialog first keeps at most one dialog in the static field.
        if (lodingDialog != null) {
            lodingDialog.dismiss();
            lodingDialog = null;
        }
        View lodingView = View.inflate(context, R.layout.dialog_loding_layout, null);
        lodingDialog = new Dialog(context, R.style.transparentFullScreenDialog);
        lodingDialog.setCanceledOnTouchOutside(false);
        lodingDialog.setContentView(lodingView);
        lodingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it does not outlive this activity, and clears the
        // shared field.
        if (lodingDialog != null) {
            lodingDialog.dismiss();
            lodingDialog = null;
        }
    }
}
