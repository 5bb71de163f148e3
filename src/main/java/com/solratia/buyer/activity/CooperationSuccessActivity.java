/*
 * Shows the payment result after a cooperation-exchange submission. The launching intent's extras
 * are kept in bundle, which picks the back destination and is passed on to the next screen. Every
 * way out opens another activity and then finishes this one.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 兑币只能提交成功界面
 */
public class CooperationSuccessActivity extends Activity implements View.OnClickListener{
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;

    @ViewInject(R.id.head_title)
    private TextView mTvTitle;

    @ViewInject(R.id.tv_cooperationsuccess_home)
    private TextView mTvHome;

    @ViewInject(R.id.tv_cooperationsuccess_detail)
    private TextView mTvDetail;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperationsuccess);
        ViewUtils.inject(this);
        bundle = getIntent().getExtras();
        initData();
    }

    private void initData() {
        mTvTitle.setText("支付结果");
        mIvBack.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cooperationsuccess_home:
                keyBackAction();
                break;
            case R.id.tv_cooperationsuccess_detail:
                // Adds an entry to the same extras, so AnnouncedActivity receives everything this
                // screen was launched with plus this marker.
                bundle.putString("cooperation", "正在进行");
                UIUtils.openActivity(this,
                        AnnouncedActivity.class, bundle);
                break;
            case R.id.head_left:
                keyBackAction();
            default:
                break;
        }
        // Runs after every click, so this screen is gone once the user leaves it.
        finish();
    }
    
    /**
     * 返回处理事件
     */
    private void keyBackAction(){

        // A flag of "home" returns to MainUI and hands that flag on; any other value, or none,
        // goes back to CooperationBuyActivity with the original extras.
        if("home".equals(bundle.getString("flag"))){
            UIUtils.openActivity(this, MainUI.class,
                    "flag", getIntent().getStringExtra("flag"));
        }else{
            UIUtils.openActivity(this, CooperationBuyActivity.class, bundle);
        }
    }

    /**
     * 监听虚拟返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first key-down of a press counts. Returning true consumes the event, so the
            // default back handling does not also run.
            keyBackAction();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
