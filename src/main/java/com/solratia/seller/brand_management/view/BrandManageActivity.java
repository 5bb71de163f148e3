/*
 * Hosts two tabs in one container: a brand-application form and a brand list, swapped by a radio
 * group. The state the tabs share is mGoodsBrandBean, the brand being edited. An EditBrandEvent
 * sets it, and switching to the list tab clears it. onCreate must inject views before initView
 * uses them. It registers for events, and onDestroy unregisters them. Activity results are
 * forwarded to whichever fragment was placed last.
 */
package com.solratia.seller.brand_management.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.seller.brand_management.fragment.BrandApplyFragment;
import com.solratia.seller.brand_management.fragment.BrandListFragment;
import com.solratia.seller.brand_management.model.BrandApplyEvent;
import com.solratia.seller.brand_management.model.EditBrandEvent;
import com.solratia.seller.brand_management.model.GoodsBrandBean;
import com.solratia.seller.conf.Strings;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrandManageActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.transparent_head_back)
    private TextView mHeadBack;
    @ViewInject(R.id.transparent_head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.seller_brand_rg)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.seller_brand_rb1)
    private RadioButton mRadioButton1;
    @ViewInject(R.id.seller_brand_rb2)
    private RadioButton mRadioButton2;
    /**
     * Fragment last put into the container, set in each branch of onCheckedChanged;
     * onActivityResult forwards results to it.
     */
    private Fragment mCurrentFragment;
    /**
     * Brand under edit. It is non-null only between an EditBrandEvent and the next switch to the
     * list tab, and it reaches the apply form as a fragment argument.
     */
    private GoodsBrandBean mGoodsBrandBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_manage);
        // Fills the @ViewInject fields; it has to run before initView, which dereferences them.
        ViewUtils.inject(this);
        // Enables both @Subscribe handlers below. It is paired with unregister in onDestroy so the
        // default bus drops its reference to this activity.
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        mHeadTitle.setText(getString(R.string.item_main_home_brand_management));
        mHeadBack.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        // Runs after the listener is attached, so this check fires onCheckedChanged and loads the
        // apply form as the first tab.
        mRadioButton1.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Each check builds a new fragment and replaces the container content, so the previous
        // tab's input is not kept.
        switch (checkedId) {
            case R.id.seller_brand_rb1:
                BrandApplyFragment brandApplyFragment = new BrandApplyFragment();
                // The bean is passed only while an edit is in progress. After a visit to the list
                // tab it is null, and the form opens without arguments.
                if (mGoodsBrandBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Strings.EDIT_BRAND_BEAN, mGoodsBrandBean);
                    brandApplyFragment.setArguments(bundle);
                }
                // The fragment's simple class name serves as its tag, giving each tab one fixed
                // tag.
                fragmentTransaction.replace(R.id.seller_brand_container, brandApplyFragment, BrandApplyFragment.class.getSimpleName());
                mCurrentFragment = brandApplyFragment;
                break;
            case R.id.seller_brand_rb2:
                // 切换到品牌列表时将编辑的数据置空
                mGoodsBrandBean = null;
                BrandListFragment brandListFragment = new BrandListFragment();
                fragmentTransaction.replace(R.id.seller_brand_container, brandListFragment, BrandListFragment.class.getSimpleName());
                mCurrentFragment = brandListFragment;
                break;
        }
        // One commit covers either branch; an id matching neither case commits an empty
        // transaction.
        fragmentTransaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The visible fragment gets the result first, then the base class handles it.
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(BrandApplyEvent event) {
        // Checking the list button runs onCheckedChanged, which shows the list and clears any edit
        // bean before the message is toasted.
        mRadioButton2.setChecked(true);
        ShowToast.show(UIUtils.getContext(), event.getMsg());
    }

    // 点击编辑按钮时
    @Subscribe
    public void onEventMainThread(EditBrandEvent event) {
        // Stored before the check below, so the apply fragment built by onCheckedChanged receives
        // this bean in its arguments.
        mGoodsBrandBean = event.getGoodsBrandBean();
        mRadioButton1.setChecked(true);
    }


}
