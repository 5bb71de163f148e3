/*
 * Shows a web page in a WebView under a header with a back button and a "more" button. The "more"
 * button opens or closes a drop-down popup with three share entries; each entry closes the popup
 * and passes a fixed title, text and link to ShareSDKUtils. The page is a fixed address unless an
 * "apk_install" extra is present, in which case the extra supplies the URL and the header gets a
 * fixed title. onCreate must inject the views before initView and initPopupWindow run, because
 * both methods use the injected fields.
 */
package com.solratia.buyer.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 招商指南/公司简介
 */
@SuppressLint("SetJavaScriptEnabled")
public class InvestmentGuideActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.webview)
    private WebView webview;

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_right)
    private ImageView mIvShare;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;

    /**
     * These three fields are bound by the second inject call in initPopupWindow, against the
     * inflated popup layout, so they hold values only after that call.
     */
    @ViewInject(R.id.tv_popup_1)
    private TextView mTvPopup1;
    @ViewInject(R.id.tv_popup_2)
    private TextView mTvPopup2;
    @ViewInject(R.id.tv_popup_3)
    private TextView mTvPopup3;

    /**
     * Created once in initPopupWindow and opened or closed only through showPopupWindow.
     */
    private PopupWindow mPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Injection has to happen before initView, which uses the header and WebView fields
        // straight away.
        ViewUtils.inject(this);
        initView();
        initPopupWindow();
    }

    private void initView() {
        mTvTitle.setText(getString(R.string.title_company_introduction));
        mIvBack.setOnClickListener(this);

        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setImageResource(R.drawable.header_icon_more_gray);
        mIvShare.setOnClickListener(this);

        // Default page; the branch below replaces it and the title when the activity is started
        // with the "apk_install" extra.
        String url = "http://www.shop.example/zhaoshang.html";
        if (getIntent().hasExtra("apk_install")) {
            mTvTitle.setText("天使掌柜");
            url = getIntent().getStringExtra("apk_install");
        }

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(false);
        // The client is set only without the extra. With no WebViewClient, WebView passes clicked
        // links to the system to pick a handler, so pages opened through the extra can hand links
        // to other apps.
        if (!getIntent().hasExtra("apk_install")) {
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps every clicked link inside this
                    // WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        webview.loadUrl(url);
    }

    /**
     * 初始化3个item的popupWindow
     */
    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.textview_three_popup, null);
        // Binds the popup's TextViews against the inflated view rather than the activity layout.
        ViewUtils.inject(this, view);
        mTvPopup1.setOnClickListener(this);
        mTvPopup2.setOnClickListener(this);
        mTvPopup3.setOnClickListener(this);
        mPw = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touches enabled and a background set, a tap outside the popup dismisses it.
        mPw.setOutsideTouchable(true);
    }

    private void showPopupWindow() {
        // Works as a toggle, so the header button and each popup item can all call it.
        if (mPw.isShowing()) {
            mPw.dismiss();
        } else {
            mPw.showAsDropDown(mIvShare);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity tears down.
        webview.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left: // 返回
                finish();
                break;
            case R.id.head_right: // 更多
                showPopupWindow();
                break;
            case R.id.tv_popup_1:
                // The popup is open when an item is tapped, so this call closes it before the
                // share UI appears; the two cases below follow the same order.
                showPopupWindow();
                ShareSDKUtils.getInstance().showGuideShare(InvestmentGuideActivity.this, getString(R.string.guide_popup_value1), "Shopville商城创造一个丰盛富足的电商世界", "http://www.shop.example/zhaoshang.html");
                break;
            case R.id.tv_popup_2:
                showPopupWindow();
                ShareSDKUtils.getInstance().showGuideShare(InvestmentGuideActivity.this, getString(R.string.guide_popup_value2), "天使Shopville新电商新零售", "https://v.qq.com/x/page/a05007nx8sb.html");
                break;
            case R.id.tv_popup_3:
                showPopupWindow();
                ShareSDKUtils.getInstance().showGuideShare(InvestmentGuideActivity.this, getString(R.string.guide_popup_value3), "天使Shopville《行大运》", "https://v.qq.com/x/page/o036692fq63.html");
                break;
        }
    }
}
