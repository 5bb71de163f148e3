/*
 * Lists the seller's unpaid orders. onActivityCreated builds an empty list shared with the adapter
 * and asks OrderPresenterCompl for status-10 orders. Replies come back through the IOrderView
 * callbacks: status counts are posted on EventBus, and order lists are appended to the shared list
 * on the UI thread before the adapter is told to redraw.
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
import com.solratia.seller.trade_management.ongoing.presenter.ObligationsAdapter;
import com.solratia.seller.trade_management.ongoing.presenter.OrderPresenterCompl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待付款界面
 */

public class ObligationsFragment extends BaseFragment implements IOrderView {
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    private List<SellerOrderViewVo> mData;
    private ObligationsAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.general_list_view, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onCreateView has already injected mGeneralListView, which initData needs; called any
        // earlier, it would hit a null view.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The adapter shares mData, so showOrderList fills the list in place. The order request is
     * sent once, when the fragment is created.
     */
    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new ObligationsAdapter(getActivity(), mData);
        mGeneralListView.setAdapter(mAdapter);
        mGeneralListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGeneralListView.setDivider(getResources().getDrawable(R.drawable.img_space));
        // 10 is the 待付款 status, the same value OngoingFragment maps to this tab.
        new OrderPresenterCompl(this).requestOrderData(10);
    }

    // 把每种状态的订单数量，传给根Fragment
    @Override
    public void showStatusCount(SellerOrderVo sellerOrderVo) {
        // The event type is SellerOrderVo itself, so every subscriber registered for that class
        // receives it.
        EventBus.getDefault().post(sellerOrderVo);
    }

    @Override
    public void showOrderList(final List<SellerOrderViewVo> data) {
        // A null list only shows a toast here; the UI-thread step below still runs and refreshes
        // the adapter with nothing added.
        if (data == null) {
            showToast("没有相关商品信息");
        }
        Activity activity = getActivity();
        // The fragment may be detached by the time the reply arrives; then the result is dropped.
        if (activity == null) {
            return;
        }
        // 因为在子线程中 所以需要更新主线程的UI
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    // Appends instead of replacing, so a reply of 3 orders followed by one of 2
                    // shows 5 rows.
                    mData.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
