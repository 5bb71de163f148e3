/*
 * Shows a fixed confirmation screen whose title and message both read "activation succeeded", and
 * sends the user on from it. The back arrow and the home link both open MainUI without finishing
 * this screen. The order link opens O2oActionActivity and finishes this one.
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

public class O2oActionSuccessActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_o2osuccess_home)
    private TextView mTvHome;
    @ViewInject(R.id.tv_o2osuccess_order)
    private TextView mTvOrder;
    @ViewInject(R.id.o2osuccess_action)
    private TextView textShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2osuccess);
        ViewUtils.inject(this);
        // Both steps run after ViewUtils.inject, because the annotated fields are null until it
        // has run.
        initData();
        initEvent();
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
    }

    private void initData() {
        mTvTitle.setText("激活成功");
        textShow.setText("激活成功");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left:
            UIUtils.openActivity(this, MainUI.class);
            break;
        case R.id.tv_o2osuccess_home:
            UIUtils.openActivity(this, MainUI.class);
            break;
        case R.id.tv_o2osuccess_order:
            UIUtils.openActivity(this, O2oActionActivity.class);
            // Only this branch closes the screen, so it does not stay under the order list on the
            // back stack.
            finish();
            break;

        default:
            break;
        }
    }

}
