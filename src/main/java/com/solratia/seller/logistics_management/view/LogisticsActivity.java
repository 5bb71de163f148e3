/*
 * Seller logistics screen that uses a two-button radio group to swap a logistics query page and a
 * freight template page in one container. Launching with any extras opens the template page and
 * gives its fragment an empty argument bundle; otherwise the query page opens. Activity results
 * are forwarded to whichever fragment is currently shown.
 */
package com.solratia.seller.logistics_management.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.seller.logistics_management.fragment.FreightModelFragment;
import com.solratia.seller.logistics_management.fragment.LogisticsQueryFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LogisticsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.transparent_head_back)
    private TextView mHeadBack;
    @ViewInject(R.id.transparent_head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.seller_logistics_rg)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.seller_logistics_rb1)
    private RadioButton mRadioButton1;
    @ViewInject(R.id.seller_logistics_rb2)
    private RadioButton mRadioButton2;
    @ViewInject(R.id.seller_logistics_container)
    private FrameLayout mContainer;

    /**
     * Set on every tab change and read by onActivityResult; the initial check in initView assigns
     * it during onCreate.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_seller);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {

        mHeadTitle.setText(getString(R.string.item_main_home_logistics_management));
        mHeadBack.setOnClickListener(this);
        // The listener is registered before the initial check, so that check loads the first
        // fragment.
        mRadioGroup.setOnCheckedChangeListener(this);
        // Any extras at all, whatever their keys, select the template tab.
        if (getIntent().getExtras() != null) {
            mRadioButton2.setChecked(true);
        } else {
            mRadioButton1.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transparent_head_back:
                finish();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (checkedId) {
            case R.id.seller_logistics_rb1:
                // Each switch builds a new fragment instance, and replace drops the previous one,
                // so page state is not kept across tabs.
                LogisticsQueryFragment fragment1 = new LogisticsQueryFragment();
                transaction.replace(R.id.seller_logistics_container, fragment1, LogisticsQueryFragment.class.getSimpleName());
                mCurrentFragment = fragment1;
                break;
            case R.id.seller_logistics_rb2:
                FreightModelFragment fragment2 = new FreightModelFragment();
                if (getIntent().getExtras() != null) {
                    // Only the presence of arguments is passed on; the extras themselves are not
                    // copied into the bundle.
                    fragment2.setArguments(new Bundle());
                }
                transaction.replace(R.id.seller_logistics_container, fragment2, FreightModelFragment.class.getSimpleName());
                mCurrentFragment = fragment2;
                break;
        }
        // Committed once per checked change; an id other than the two buttons commits an empty
        // transaction.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded straight to the visible fragment before the default handling runs.
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
