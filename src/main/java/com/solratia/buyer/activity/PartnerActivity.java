/*
 * Shows a fixed explanation screen with a set title, a back arrow, and an apply button that opens
 * ApplyPartnerActivity.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 什么是梦想合伙人
 */
public class PartnerActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.head_title)
    TextView mTvTitle;
    @ViewInject(R.id.head_left)
    ImageView mIvBack;
    @ViewInject(R.id.bt_partner_apply)
    Button mBtApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partner);
        ViewUtils.inject(this);
        //初始化页面、点击事件等
        mTvTitle.setText("什么是梦想合伙人？");
        mIvBack.setOnClickListener(this);
        mBtApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both clicks are dispatched by view id; back goes through the system back handling rather
        // than calling finish directly.
        switch (v.getId()){
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.bt_partner_apply:
                UIUtils.openActivity(this, ApplyPartnerActivity.class);
                break;
        }
    }
}
