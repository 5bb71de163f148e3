/*
 * Static withdrawal-rules screen: it injects the header views, sets the title and makes the back
 * arrow finish the activity.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DepositRuleActivity extends Activity {
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depositrule);
        // Injection needs the layout set just above. Otherwise the annotated fields stay null and
        // initData fails on them.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        mTvTitle.setText("提现规则");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
