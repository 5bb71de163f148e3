package com.solratia.seller.orderpage.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Order tab of the seller main screen (订单).
 * Its package has no presenter or model, so the tab only shows its title.
 */
public class OrderFragment extends BaseFragment implements IOrderView {

    @ViewInject(R.id.order_title)
    TextView mOrderTitle;

    /** MainUI's factory; the tab takes no arguments. */
    public static OrderFragment newInstance(String param1, String param2) {
        return new OrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mOrderTitle.setText(getString(R.string.seller_tab_order));
        super.onActivityCreated(savedInstanceState);
    }
}
