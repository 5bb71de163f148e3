/*
 * Shows the pending-shipment order list (status 20) inside OngoingFragment's container. It keeps a
 * list that ShippedAdapter renders, asks OrderPresenterCompl for status-20 orders when created,
 * and gets results back through the IOrderView callbacks, adding rows on the UI thread. It
 * re-posts the status counts it receives on EventBus for the parent's tab labels, and any String
 * event clears the list and requests it again.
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
import com.solratia.seller.trade_management.ongoing.presenter.OrderPresenterCompl;
import com.solratia.seller.trade_management.ongoing.presenter.ShippedAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 待发货
public class ShippedFragment extends BaseFragment implements IOrderView {
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    private List<SellerOrderViewVo> mData;
    private ShippedAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.general_list_view,container,false);
        ViewUtils.inject(this,rootView);
        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // 初始化集合
        mData = new ArrayList<>();
        // 初始化适配器
        mAdapter = new ShippedAdapter(getActivity(),mData);
        mGeneralListView.setAdapter(mAdapter);
        // 设置selector不可见
        mGeneralListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // ListView的分割线（该项目使用空图片做了分割项）
        mGeneralListView.setDivider(getResources().getDrawable(R.drawable.img_space));
        // 请求接口，刷新数据
        OrderPresenterCompl orderPresenterCompl = new OrderPresenterCompl(this);
        // 20 is the pending-shipment code that OngoingFragment maps to this tab.
        orderPresenterCompl.requestOrderData(20);
    }


    // 展示数据
    @Override
    public void showOrderList(final List<SellerOrderViewVo> data) {
        // A null list only shows a toast; the adapter is still notified below, so the current rows
        // stay.
        if(data==null){
            showToast("没有相关商品信息");
        }
        Activity activity = getActivity();
        // A null activity means the fragment is detached, so there is no UI thread to post to and
        // nothing to update.
        if (activity == null) {
            return;
        }
        // 因为在子线程中 所以需要更新主线程的UI
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(data!=null){
                    // Rows are appended, not replaced, so a reload must clear mData first, as the
                    // String event handler does.
                    mData.addAll(data);
                }
                // 刷新
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 把每种状态的订单数量，传给根Fragment
    @Override
    public void showStatusCount(SellerOrderVo sellerOrderVo) {
        // 发送事件
        EventBus.getDefault().post(sellerOrderVo);
    }

    /**
     * Any posted String, whatever its content, triggers a full reload: the list is cleared and
     * status 20 is requested through a new presenter.
     */
    @Subscribe
    public void onEventMainThread(String msg){
        // 在主线程
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 清空集合
                mData.clear();
                // 请求数据
                OrderPresenterCompl orderPresenterCompl = new OrderPresenterCompl(ShippedFragment.this);
                orderPresenterCompl.requestOrderData(20);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
