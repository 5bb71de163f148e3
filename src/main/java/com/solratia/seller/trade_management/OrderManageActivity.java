/*
 * Hosts a screen that shows one of three order-list fragments in a single container, chosen by
 * which button of a status radio group is checked. onCreate sets the layout, injects the annotated
 * views with xUtils, then initView wires the listeners. Every check change builds a new fragment
 * and replaces whatever the container held. Clicking the back view closes the screen.
 */
package com.solratia.seller.trade_management;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.trade_management.cancel.view.CancelFragment;
import com.solratia.seller.trade_management.complete.view.CompleteFragment;
import com.solratia.seller.trade_management.ongoing.view.OngoingFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单管理界面
 */
public class OrderManageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    /**
     * These fields are filled by ViewUtils.inject from the matching layout ids and stay null until
     * onCreate has injected them.
     */
    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.order_status_ongoing)
    RadioButton mOrderStatusOngoing;
    @ViewInject(R.id.order_status_root)
    RadioGroup mOrderStatusRoot;
    @ViewInject(R.id.order_container)
    FrameLayout mOrderContainer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        // Injection has to follow setContentView, because the ids are looked up in the layout set
        // there; otherwise initView would use null fields.
        ViewUtils.inject(this);
        initView();

    }


    @Override
    public void initView() {
        mTransparentHeadTitle.setText(getString(R.string.item_main_home_deal_management));
        mOrderStatusRoot.setOnCheckedChangeListener(this);
        // The check listener is registered first, so that checking the ongoing button here can
        // reach onCheckedChanged and load the first fragment.
        mOrderStatusOngoing.setChecked(true);
        mTransparentHeadBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so every click reaching here closes
        // the screen.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.order_status_ongoing:
                OngoingFragment ongoingFragment = new OngoingFragment();
                // The whole intent extras bundle is forwarded only when the order_status_value key
                // is present; the other two tabs never get arguments.
                if (getIntent().hasExtra("order_status_value")) {
                    ongoingFragment.setArguments(getIntent().getExtras());
                }
                // replace removes the fragment that was in the container and tags the new one with
                // its simple class name.
                fragmentTransaction.replace(R.id.order_container, ongoingFragment, OngoingFragment.class.getSimpleName());
                break;
            case R.id.order_status_complete:
                CompleteFragment completeFragment = new CompleteFragment();
                fragmentTransaction.replace(R.id.order_container, completeFragment, CompleteFragment.class.getSimpleName());
                break;
            case R.id.order_status_cancel:
                CancelFragment cancelFragment = new CancelFragment();
                fragmentTransaction.replace(R.id.order_container, cancelFragment, CancelFragment.class.getSimpleName());
                break;
        }
        // For an id that matches no case, this commits an empty transaction and the container
        // keeps its fragment.
        fragmentTransaction.commit();
    }

}
