package com.solratia.buyer.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;

/**
 * 我的直播: the mobile page of the user's own live room ("roomnum" and "uid" extras), the same page
 * the live screen shares, shown in a WebView. Back goes back through its pages before closing.
 */
public class MyLiveActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_webview);
        ImageView mIvBack = (ImageView) findViewById(R.id.head_left);
        TextView mTvTitle = (TextView) findViewById(R.id.head_title);
        webView = (WebView) findViewById(R.id.wv_live);
        mTvTitle.setText("我的直播");
        mIvBack.setOnClickListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String roomnum = getIntent().getStringExtra("roomnum");
        String uid = getIntent().getStringExtra("uid");
        webView.loadUrl("http://live.example/index.php/Show/index/roomnum/" + roomnum + "/mobile/1/uid/" + uid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
