/*
 * Hosts the goods management screen: a back button, a search box, and a three-way radio group
 * whose selection decides which goods list fragment fills the content frame. onCreate inflates the
 * layout and injects the annotated views. initData then wires the listeners and checks the on-sale
 * tab, which fires onCheckedChanged to load the first fragment. Each tab change hides the current
 * fragment, adds a new instance of the chosen one tagged with its simple class name, and shows it.
 */
package com.solratia.seller.goods_management.main.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.goods_management.depository.view.DepositoryFragment;
import com.solratia.seller.goods_management.onsale.view.OnSaleFragment;
import com.solratia.seller.goods_management.pending_audit.view.PendingAuditFragment;
import com.solratia.seller.utils.ShowToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 商品分为在售，仓储和待审核(默认为在售)
 */


public class GoodsManageActivity
        extends FragmentActivity
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * These fields stay null until ViewUtils.inject runs in onCreate, which fills each one from
     * the view id in its annotation.
     */
    @ViewInject(R.id.goods_manage_back)
    TextView mGoodsManageBack;
    @ViewInject(R.id.goods_manage_search_content)
    EditText mGoodsManageSearchContent;
    @ViewInject(R.id.goods_manage_search_button)
    TextView mGoodsManageSearchButton;
    @ViewInject(R.id.goods_manage_title_pending_audit)
    RadioButton mGoodsManageTitlePendingAudit;
    @ViewInject(R.id.goods_manage_title_on_sale)
    RadioButton mGoodsManageTitleOnSale;
    @ViewInject(R.id.goods_manage_title_depository)
    RadioButton mGoodsManageTitleDepository;
    @ViewInject(R.id.goods_manage_title_root)
    RadioGroup mGoodsManageTitleRoot;
    @ViewInject(R.id.goods_manage_content)
    FrameLayout mGoodsManageContent;

    /**
     * The fragment last added and shown; it is null on first creation and after the activity is
     * recreated.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manage);

        // Must follow setContentView, because injection looks the ids up in the inflated layout.
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {
        mGoodsManageBack.setText("返回");
        mGoodsManageBack.setOnClickListener(this);
        mGoodsManageSearchButton.setOnClickListener(this);
        // The listener is attached before the default tab is checked, so that check fires
        // onCheckedChanged and loads the on-sale fragment; reversing the order would leave the
        // content frame empty.
        mGoodsManageTitleRoot.setOnCheckedChangeListener(this);

        // 默认在售模块
        mGoodsManageTitleOnSale.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_manage_back:
                finish();
                break;
            case R.id.goods_manage_search_button:
                String searchContent = mGoodsManageSearchContent.getText().toString()
                        .trim();
                // The text is trimmed first, so input made only of spaces also counts as empty and
                // stops here with a prompt.
                if (TextUtils.isEmpty(searchContent)) {
                    ShowToast.show(this, "请输入要搜索的内容");
                    return;
                }
                // A non-empty query is only echoed in a toast; this activity does no filtering.
                ShowToast.show(this, searchContent);

                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // 隐藏以前的fragment
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        } else {
            // 重建后恢复的fragment未记录在mCurrentFragment中，需先隐藏
            String[] tags = {PendingAuditFragment.class.getSimpleName(),
                    OnSaleFragment.class.getSimpleName(),
                    DepositoryFragment.class.getSimpleName()};
            // After recreation the fragment manager restores the fragments added earlier, but
            // mCurrentFragment starts null. Each known tag is therefore looked up and its fragment
            // hidden so it does not overlap the new one.
            for (String tag : tags) {
                Fragment restored = fragmentManager.findFragmentByTag(tag);
                if (restored != null) {
                    fragmentTransaction.hide(restored);
                }
            }
        }

        // Every selection adds a fresh instance; fragments added by earlier selections stay in the
        // container, hidden.
        switch (checkedId) {
            case R.id.goods_manage_title_pending_audit:
                // 展示待审核页面
                PendingAuditFragment pendingAuditFragment = PendingAuditFragment.newInstance
                        (
                                "",
                                ""
                        );

                /*
                 * 第一个参数：将要添加的fragment到activity中
                 * 第二个参数：fragment的显示ui多要显示到布局文件中对应的layout中
                 * 第三个参数：fragment的tag
                 */
                fragmentTransaction.add(R.id.goods_manage_content, pendingAuditFragment,
                        PendingAuditFragment.class.getSimpleName());
                mCurrentFragment = pendingAuditFragment;
                break;
            case R.id.goods_manage_title_on_sale:
                // 展示在售页面
                OnSaleFragment onSaleFragment = OnSaleFragment.newInstance("", "");
                fragmentTransaction.add(R.id.goods_manage_content, onSaleFragment,
                        OnSaleFragment.class.getSimpleName());
                mCurrentFragment = onSaleFragment;
                break;
            case R.id.goods_manage_title_depository:
                // 展示仓库页面
                DepositoryFragment depositoryFragment = DepositoryFragment.newInstance("", "");
                fragmentTransaction.add(R.id.goods_manage_content, depositoryFragment,
                        DepositoryFragment.class.getSimpleName());
                mCurrentFragment = depositoryFragment;
                break;
            // An unknown id leaves mCurrentFragment as it was, so the fragment hidden above is
            // shown again.
            default:
                break;
        }

        fragmentTransaction.show(mCurrentFragment).commit();
    }

}
