/*
 * Shows a list of orders inside a fragment. The list starts empty and is bound to a
 * DelivedAdapter. An OrderPresenterCompl is then asked for orders with the argument 30, and it
 * answers through the IOrderView callbacks. Orders that come back are appended on the UI thread
 * and the adapter is refreshed. Status counts are not shown here; they are re-posted on EventBus
 * for whoever subscribes to SellerOrderVo.
 */
package com.solratia.seller.trade_management.ongoing.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseFragment;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderVo;
import com.solratia.seller.trade_management.ongoing.presenter.DelivedAdapter;
import com.solratia.seller.trade_management.ongoing.presenter.OrderPresenterCompl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待收货界面
 */

public class DeliveredFragment extends BaseFragment implements IOrderView {
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    private List<SellerOrderViewVo> mData;
    private DelivedAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.general_list_view, container, false);
        // Injection binds mGeneralListView to the inflated view; initData uses that field later,
        // so this must happen first.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData runs before the super call, once onCreateView has already injected the list
        // view.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new DelivedAdapter(getActivity(), mData);
        mGeneralListView.setAdapter(mAdapter);
        mGeneralListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGeneralListView.setDivider(getResources().getDrawable(R.drawable.img_space));
        // The presenter is not kept in a field; its results only reach this fragment through the
        // showStatusCount and showOrderList callbacks.
        new OrderPresenterCompl(this).requestOrderData(30);
    }

    @Override
    public void showStatusCount(SellerOrderVo sellerOrderVo) {
        EventBus.getDefault().post(sellerOrderVo);
    }

    @Override
    public void showOrderList(final List<SellerOrderViewVo> data) {
        // A null result only raises a toast; the code goes on so the adapter is still notified.
        if (data == null) {
            showToast("没有相关商品信息");
        }
        Activity activity = getActivity();
        // If the fragment is no longer attached there is no activity to post to, so the update is
        // dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    // Orders are appended, not replaced, so each callback adds to what is already
                    // listed.
                    mData.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
