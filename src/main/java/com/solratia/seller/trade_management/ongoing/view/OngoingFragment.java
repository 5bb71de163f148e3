/*
 * Hosts the seller's ongoing-orders screen: a radio group of three status tabs whose selection
 * swaps a new child fragment into one container, and tab labels that show a count for each status.
 * The first tab comes from the "order_status_value" argument (10, 20 or 30), or is the
 * pending-shipment tab when there are no arguments. The counts start at 0 and are replaced
 * whenever a SellerOrderVo is posted on the default EventBus, as ShippedFragment does. The
 * fragment stays registered on the bus from view creation until onDestroy.
 */
package com.solratia.seller.trade_management.ongoing.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseFragment;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 交易管理   进行中
public class OngoingFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.order_manage_shipped_value)
    RadioButton mOrderManageShippedValue;
    @ViewInject(R.id.order_manage_obligations_value)
    RadioButton mOrderManageObligationsValue;
    @ViewInject(R.id.order_manage_delivered_value)
    RadioButton mOrderManageDeliveredValue;
    @ViewInject(R.id.order_manage_status_root)
    RadioGroup mOrderManageStatusRoot;
    @ViewInject(R.id.order_manage_ongoing_container)
    FrameLayout mOrderManageOngoingContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_manage_ongoing,container,false);
        ViewUtils.inject(this,rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has injected the views, so the radio fields are already filled
        // in here.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    // 初始化数据
    private void initData() {
        // The listener is attached before any setChecked call so that the first selection fires
        // onCheckedChanged and loads the first child fragment; in the other order the container
        // would stay empty.
        mOrderManageStatusRoot.setOnCheckedChangeListener(this);
        // 根据传来的订单状态值选中相应的 RadioButton
        Bundle bundle = getArguments();
        if(bundle!=null){
            int orderStatus = bundle.getInt("order_status_value");
            // Any other status, including 0 when a non-null bundle lacks the key (getInt then
            // returns 0), checks no button, so no child fragment is shown until the user taps one.
            if(orderStatus == 10 ){
                // 10待付款状态
                mOrderManageObligationsValue.setChecked(true);
            }else if(orderStatus == 20 ){
                // 20待发货状态
                mOrderManageShippedValue.setChecked(true);
            }else if(orderStatus == 30){
                // 30已发货状态
                mOrderManageDeliveredValue.setChecked(true);
            }
        }else{
            mOrderManageShippedValue.setChecked(true);
        }
        // Each label takes its count as a format argument and shows 0 until the first
        // SellerOrderVo event arrives.
        mOrderManageShippedValue.setText(getString(R.string.order_manage_shipped_value,0));
        mOrderManageObligationsValue.setText(getString(R.string.order_manage_obligations_value,0));
        mOrderManageDeliveredValue.setText(getString(R.string.order_manage_delivered_value,0));
    }

    // 点击事件RadioButton
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioButtonId) {

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Each selection builds a new child fragment, so every tab switch drops the previous list
        // and the new one loads its data again; the class simple name serves as the tag.
        switch (checkedRadioButtonId){
            case R.id.order_manage_shipped_value: // 待发货
                // 将容器内容替换成对应的fragment
                ShippedFragment shippedFragment = new ShippedFragment();
                transaction.replace(R.id.order_manage_ongoing_container,shippedFragment,ShippedFragment.class.getSimpleName());
                break;
            case R.id.order_manage_obligations_value: // 待付款
                // 将容器内容替换成对应的fragment
                ObligationsFragment obligationsFragment = new ObligationsFragment();
                transaction.replace(R.id.order_manage_ongoing_container,obligationsFragment,ObligationsFragment.class.getSimpleName());
                break;
            case R.id.order_manage_delivered_value: // 已发货
                // 将容器内容替换成对应的fragment
                DeliveredFragment deliveredFragment = new DeliveredFragment();
                transaction.replace(R.id.order_manage_ongoing_container,deliveredFragment,DeliveredFragment.class.getSimpleName());
                break;
            default:
                break;
        }
        // 提交事务
        transaction.commit();
    }

    @Subscribe
    public void onEventMainThread(final SellerOrderVo sellerOrderVo){
        // 因为界面发生变化  需要在主线程进行
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 待发货
                mOrderManageShippedValue.setText(getString(R.string.order_manage_shipped_value,sellerOrderVo.getWaitOrderCount()));
                // 待付款
                mOrderManageObligationsValue.setText(getString(R.string.order_manage_obligations_value,sellerOrderVo.getObligationCount()));
                // 已发货
                mOrderManageDeliveredValue.setText(getString(R.string.order_manage_delivered_value,sellerOrderVo.getYetOrderCount()));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
