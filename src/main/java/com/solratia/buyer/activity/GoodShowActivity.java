/*
 * Shows the HTML fragment passed in the "goodshow" extra inside a WebView. The fragment is wrapped
 * in a full page whose viewport and image rule fit the content to the screen width, with zoom
 * allowed. The back button only finishes this activity.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoodShowActivity extends Activity {
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.goods_img_detail)
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_img_detail);
        ViewUtils.inject(this);
        initView();
        // Images are stretched to the page width. Phone numbers and email addresses are not turned
        // into links, and the viewport limits zoom to between 1x and 2x.
        String html =
                "<html><head>"
                        + "<meta charset='utf-8'>"
                        + "<meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=yes, minimum-scale=1, maximum-scale=2.0'>"
                        + "<meta content='telephone=no' name='format-detection' />"
                        + "<meta content='email=no' name='format-detection' />"
                        + "</head>"
                        + "<style type='text/css'>img{width: 100%;}</style>"
                        + "<body style='padding:0;margin:0;'> "
                        + getIntent().
                        getStringExtra("goodshow")
                        + "</body></html> ";
        // The page is loaded from the string with an empty base URL, so the fragment itself must
        // supply any absolute addresses it uses.
        webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    private void initView(){
        mTvTitle.setText("商品详情");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These settings must be in place before onCreate loads the page, which is why initView
        // runs first.
        WebSettings settings = webview.getSettings();
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具
        settings.setUseWideViewPort(false);//不使用宽视口
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        settings.setLoadWithOverviewMode(true);//自适应屏幕
    }

}
