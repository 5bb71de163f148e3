/*
 * Shows orders in a ListView through CompleteAdapter and requests them from OrderPresenterCompl,
 * which calls back through IOrderView. onCreateView inflates and injects the list view.
 * onActivityCreated then builds the list and the adapter and starts the request. Answers are
 * appended to the one list the adapter shares, on the UI thread.
 */
package com.solratia.seller.trade_management.complete.view;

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
import com.solratia.seller.trade_management.complete.presenter.CompleteAdapter;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderVo;
import com.solratia.seller.trade_management.ongoing.presenter.OrderPresenterCompl;
import com.solratia.seller.trade_management.ongoing.view.IOrderView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CompleteFragment extends BaseFragment implements IOrderView {

    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    private List<SellerOrderViewVo> mData;
    private CompleteAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.general_list_view, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This must follow onCreateView's injection, because initData uses mGeneralListView; it
        // runs before the super call.
        initData();
        super.onActivityCreated(savedInstanceState);
    }


    private void initData() {
        // The adapter holds this exact list, so adding to mData is what updates the rows;
        // replacing the field would leave the adapter on the old list.
        mData = new ArrayList<>();
        mAdapter = new CompleteAdapter(getActivity(), mData);
        mGeneralListView.setAdapter(mAdapter);
        mGeneralListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGeneralListView.setDivider(getResources().getDrawable(R.drawable.img_space));
        OrderPresenterCompl orderPresenterCompl = new OrderPresenterCompl(this);
        // The argument 1000 separates this request from the cancel tab's 0; the presenter decides
        // what each value selects.
        orderPresenterCompl.requestOrderData(1000);
    }


    @Override
    public void showOrderList(final List<SellerOrderViewVo> data) {
        Activity activity = getActivity();
        // The fragment checks attachment first, so a detached fragment drops the result without
        // showing a toast.
        if (activity == null) {
            return;
        }
        if (data == null) {
            // A null result only shows a toast; the adapter is still notified with the rows
            // unchanged.
            showToast("没有相关商品信息");
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    // Rows are appended, so a second callback adds to the rows already shown
                    // instead of replacing them.
                    mData.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Status counts are not used by this list.
     */
    @Override
    public void showStatusCount(SellerOrderVo sellerOrderVo) {

    }
}
