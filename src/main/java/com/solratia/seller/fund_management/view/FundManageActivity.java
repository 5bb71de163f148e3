/*
 * Hosts the store fund management screen, where three radio buttons switch fund_manage_container
 * between an income detail, a withdrawal and an application list fragment. Each tab change builds
 * a new fragment and replaces the container's content, tagged with the fragment class's simple
 * name. That fragment is recorded in mCurrentFragment, which receives forwarded activity results.
 * The activity is registered with EventBus from onCreate to onDestroy; in that time a
 * WithdrawalCommitEvent moves the user back to the first tab and toasts its message.
 */
package com.solratia.seller.fund_management.view;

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
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.seller.fund_management.fragment.ApplyListFragment;
import com.solratia.seller.fund_management.fragment.IncomeDetailFragment;
import com.solratia.seller.fund_management.fragment.WithdrawalFragment;
import com.solratia.seller.fund_management.model.WithdrawalCommitEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FundManageActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.transparent_head_back)
    private TextView mTvBack;
    @ViewInject(R.id.transparent_head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.fund_manage_container)
    private FrameLayout mContainer;
    @ViewInject(R.id.fund_manage_rg)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.fund_manage_rb1)
    private RadioButton mRadioButton1;

    /**
     * Fragment last placed in the container; set on each tab change and read in onActivityResult.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_manage);
        // Fills the @ViewInject fields, so it must follow setContentView and come before initView,
        // which uses them.
        ViewUtils.inject(this);
        initView();
        // Registered after initView, so the first tab is already loaded before any event can
        // arrive.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mTvTitle.setText("资金管理");
        mTvBack.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        // Checking the first button fires onCheckedChanged, which loads the income detail
        // fragment. This is why the listener is set on the line before.
        mRadioButton1.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view has this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A new fragment is created on every switch, so state in a previous tab's fragment is not
        // kept.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.fund_manage_rb1:
                IncomeDetailFragment incomeDetailFragment = new IncomeDetailFragment();
                fragmentTransaction.replace(R.id.fund_manage_container, incomeDetailFragment, IncomeDetailFragment.class.getSimpleName());
                mCurrentFragment = incomeDetailFragment;
                break;
            case R.id.fund_manage_rb2:
                WithdrawalFragment withdrawalFragment = new WithdrawalFragment();
                fragmentTransaction.replace(R.id.fund_manage_container, withdrawalFragment, WithdrawalFragment.class.getSimpleName());
                mCurrentFragment = withdrawalFragment;
                break;
            case R.id.fund_manage_rb3:
                ApplyListFragment applyListFragment = new ApplyListFragment();
                fragmentTransaction.replace(R.id.fund_manage_container, applyListFragment, ApplyListFragment.class.getSimpleName());
                mCurrentFragment = applyListFragment;
                break;
        }
        // Committed even when checkedId matches no case, which leaves an empty transaction.
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mCurrentFragment is first set when initView checks the first button, so it is already
        // set once onCreate has returned.
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(WithdrawalCommitEvent event) {
        // Re-checking the first button puts a new income detail fragment in the container. If that
        // button is already checked, no change event fires and the fragment stays.
        mRadioButton1.setChecked(true);
        ShowToast.show(UIUtils.getContext(), event.getMsg());
    }

}
