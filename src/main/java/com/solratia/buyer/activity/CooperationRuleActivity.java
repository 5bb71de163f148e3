/*
 * Shows the cooperation-exchange rules screen. It titles the page, makes the back arrow close the
 * activity, and fills the content layout's background with the rule image.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 互助兑规则页面
 */
public class CooperationRuleActivity extends Activity {

    @ViewInject(R.id.head_left)
    ImageView mIvBack;

    @ViewInject(R.id.head_title)
    TextView mTvTitle;

    @ViewInject(R.id.ll_cooperation_rule)
    LinearLayout ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_rule);
        // Must run after setContentView because injection looks the annotated views up in the
        // inflated layout. Before it, every injected field is still null.
        ViewUtils.inject(this);
        initData();
        
    }
    
    private void initData() {
        mTvTitle.setText("互助兑规则");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPic.setBackgroundResource(R.drawable.cooperation_rule);
    }
}
