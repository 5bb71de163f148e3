/*
 * Gift-pack hub that sends the user to the send, receive and record screens and puts a count badge
 * on the receive button. The count comes in as the "redCount" extra; when it is positive, a
 * one-time pre-draw listener builds the badge once the button has been measured. The receive
 * screen is opened for a result, and onActivityResult reads its new count, updates the badge if
 * one exists and passes the same Intent back to this screen's caller.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.UIUtils;
import com.jauker.widget.BadgeView;
import com.jauker.widget.BadgeViewUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 名称: 礼品包
 */
public class RedActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_text)
    private TextView     mTvRedRecord;
    @ViewInject(R.id.head_title)
    private TextView     mTvTitle;

    @ViewInject(R.id.bt_red_send)
    private  Button     mBtSend;
    @ViewInject(R.id.bt_red_receive)
    private  Button     mBtReceive;


    private long angelNum;
    /**
     * Starts from the intent extra and is replaced by the value that the receive screen returns.
     */
    private Integer redCount;
    /**
     * Stays null when the starting count is zero or less, because only onPreDraw creates it.
     */
    private BadgeView badgeView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        angelNum = getIntent().getLongExtra("angel_number",0);
        redCount = getIntent().getIntExtra("redCount",0);
        if(redCount>0){
            // The badge needs the button's measured size, which is known only just before drawing,
            // so its creation waits for the pre-draw callback.
            mBtReceive.getViewTreeObserver().addOnPreDrawListener(this);
        }
        mTvRedRecord.setVisibility(View.VISIBLE);
        mTvRedRecord.setText("礼币记录");
        initEvent();
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the badge is built only once, even though pre-draw callbacks come
        // before every frame.
        mBtReceive.getViewTreeObserver().removeOnPreDrawListener(this);

        badgeView = new BadgeView(RedActivity.this);
        badgeView.setBadgeCount(redCount);
        badgeView.setTargetView(mBtReceive);
        // fixMargin places the badge using the button's paint, its measured height and width and
        // its label text.
        BadgeViewUtils.fixMargin(
                mBtReceive.getPaint(),
                mBtReceive.getMeasuredHeight(),
                mBtReceive.getMeasuredWidth(),
                mBtReceive.getText().toString(),
                badgeView, 4, 0);
        // Returning false cancels this drawing pass.
        return false;
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvRedRecord.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
        mBtReceive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.bt_red_send:
                UIUtils.openActivity(RedActivity.this,SendRedActivity.class);
                break;
            case R.id.bt_red_receive:
                // The request code is matched in onActivityResult to pick up the updated count.
                UIUtils.openActivityForResult(RedActivity.this, ReceivedRedActivity.class,null,Constants.REDCOUNT_REQUEST_CODE);
                break;
            case R.id.head_text:
                UIUtils.openActivity(RedActivity.this, RedRecordActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a null Intent are ignored, so the stored count stays as it was.
        if(Constants.REDCOUNT_REQUEST_CODE == requestCode){
            if(data != null){
                redCount = data.getIntExtra("redCount",0);
                if(badgeView!=null){
                    // With no badge created at start, the new count is stored but not shown.
                    badgeView.setBadgeCount(redCount);
                }
                // Forwards the receive screen's Intent as this screen's result, so the caller also
                // gets the updated "redCount".
                setResult(RESULT_OK,data);
            }
        }
    }
}
