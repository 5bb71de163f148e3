/*
 * Shows a gift panel over the live room. onCreate records the screen size and calls initview,
 * which shows the coin balance passed in the launching Intent, builds a two-page pager of gift
 * fragments and links the radio tabs to its pages. Touches above the panel close the screen, and
 * tapping the balance label opens the recharge screen and closes this one.
 */
package com.solratia.buyer.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.RechargeActivity;
import com.solratia.buyer.live.adapter.RoomliveViewpageAdapter;
import com.solratia.buyer.live.fragment.GiftniceFragment;
import com.solratia.buyer.live.fragment.GiftrichFragment;
import com.solratia.buyer.utils.UIUtils;

import java.util.ArrayList;

public class GiftActivity extends FragmentActivity implements View.OnClickListener {


    private ViewPager gift_vg_contain;
    private RadioGroup gift_live_title;
    private RadioButton gift_haohua;
    private RadioButton gift_jingping;
    private GiftniceFragment giftniceFragment;
    private GiftrichFragment giftrichFragment;
    private ArrayList<Fragment> mFragmentList;
    private Handler mHandler = new Handler();
    private ImageView gift_paoche_image;
    private ImageView gift_feiji_image;
    private int width;
    private int height;
    private LinearLayout ll_showgift;
    private static final String TAG = "GiftActivity";
    private ImageView feiji;
    private TextView popwindow_gift_balance;
    private TextView popwindow_gift_cash;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the display's width and height before the layout is set and stores them in fields.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        initview();


    }

    private void initview() {
        Intent intent = this.getIntent();
        // The "coinbalance" extra is optional; when it is absent, the cash label keeps whatever
        // text the layout gives it.
        String coinbalance = intent.getStringExtra("coinbalance");
        gift_vg_contain = (ViewPager) findViewById(R.id.gift_vg_contain);
        gift_live_title = (RadioGroup) findViewById(R.id.gift_live_title);
        gift_haohua = (RadioButton) findViewById(R.id.gift_haohua);
        gift_jingping = (RadioButton) findViewById(R.id.gift_jingping);
        ll_showgift = (LinearLayout) findViewById(R.id.ll_showgift);
        //礼物面板麦豆的数量
        popwindow_gift_balance = (TextView) findViewById(R.id.popwindow_gift_balance);
        popwindow_gift_cash = (TextView) findViewById(R.id.popwindow_gift_cash);
        if (coinbalance != null) {
            popwindow_gift_cash.setText(coinbalance);
        }
        popwindow_gift_balance.setOnClickListener(this);

        // Pager pages follow list order, so GiftniceFragment is page 0 and GiftrichFragment is
        // page 1. The tab switch below depends on this order, so reordering the list means
        // changing the switch too.
        mFragmentList = new ArrayList<>();
        giftniceFragment = new GiftniceFragment();
        giftrichFragment = new GiftrichFragment();
        mFragmentList.add(giftniceFragment);
        mFragmentList.add(giftrichFragment);
        FragmentManager manager = this.getSupportFragmentManager();
        gift_vg_contain.setAdapter(new RoomliveViewpageAdapter(manager, mFragmentList));
        gift_live_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The jingping tab selects page 0 and the haohua tab page 1; any other id leaves
                // the pager where it is.
                switch (checkedId) {
                    case R.id.gift_jingping:
                        gift_vg_contain.setCurrentItem(0);
                        break;
                    case R.id.gift_haohua:
                        gift_vg_contain.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch's raw screen Y is compared with the panel's top edge as reported by getY. Any
        // event above that edge closes the activity, touches on or below it do nothing, and every
        // event is consumed.
        float rawx = event.getRawX();
        float rawy = event.getRawY();
        Log.d(TAG, "onTouchEvent: "+rawx+"/"+rawy+"/"+ll_showgift.getX()+"/"+ll_showgift.getY());
        // 点击礼物面板上方区域时关闭
        if (rawy< ll_showgift.getY()){
            finish();
        }




        return true;
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
        // Only the balance label is registered with this listener. It opens RechargeActivity and
        // then finishes, so leaving the recharge screen does not come back to this panel.
        switch (v.getId()) {
            case R.id.popwindow_gift_balance:
                UIUtils.openActivity(GiftActivity.this,RechargeActivity.class);
                GiftActivity.this.finish();
                break;

        }
    }


}
