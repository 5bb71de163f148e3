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
 * 直播大厅: the live site's hall page for the live user in the "uid" extra, shown in a WebView.
 * Links open in the same WebView; back goes back through its pages before closing the screen.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /** The hall page; the live user's id is appended. */
    private static final String HALL_URL = "http://live.example/index.php/Index/index/mobile/1/uid/";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_webview);
        ImageView mIvBack = (ImageView) findViewById(R.id.head_left);
        TextView mTvTitle = (TextView) findViewById(R.id.head_title);
        webView = (WebView) findViewById(R.id.wv_live);
        mTvTitle.setText(title());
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
        webView.loadUrl(url());
    }

    protected String title() {
        return "直播大厅";
    }

    protected String url() {
        String uid = getIntent().getStringExtra("uid");
        return HALL_URL + (uid != null ? uid : "0");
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
