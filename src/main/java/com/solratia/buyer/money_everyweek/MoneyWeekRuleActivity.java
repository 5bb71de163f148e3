/*
 * Shows a fixed rules screen titled 共享资格, whose only wired control, the header's back image,
 * returns to the previous screen.
 */
package com.solratia.buyer.money_everyweek;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MoneyWeekRuleActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.red_head_left)
    ImageView mIvBack;
    @ViewInject(R.id.red_head_title)
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyweek_rule);
        ViewUtils.inject(this);
        mTvTitle.setText("共享资格");
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches here backs out; the back image is the only view given this
        // listener.
        onBackPressed();
    }
}
