/*
 * Shows the order-placed confirmation screen. onCreate sets the layout and binds the annotated
 * views with ViewUtils.inject, then sets the title and makes this activity the click listener for
 * the back icon and two text buttons. onClick routes by view id: back and home both open MainUI,
 * and the order button opens O2oOrderActivity and closes this screen.
 */
package com.solratia.buyer.o2owealth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.MainUI;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 下单成功页面
 */
public class O2oSuccessActivity extends Activity implements View.OnClickListener{

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_o2osuccess_home)
    private TextView mTvHome;
    @ViewInject(R.id.tv_o2osuccess_order)
    private TextView mTvOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2osuccess);
        // inject must run after setContentView and before initData and initEvent, because the
        // @ViewInject fields stay null until the layout exists and is bound.
        ViewUtils.inject(this);

        initData();
        initEvent();
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
    }

    private void initData() {
        mTvTitle.setText("下单成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                // Back and home do not call finish here, unlike the order branch below.
                UIUtils.openActivity(this, MainUI.class);
                break;
            case R.id.tv_o2osuccess_home:
                UIUtils.openActivity(this, MainUI.class);
                break;
            case R.id.tv_o2osuccess_order:
                UIUtils.openActivity(this, O2oOrderActivity.class);
                finish();
                break;
        }
    }
}
