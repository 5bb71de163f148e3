package com.solratia.seller.storepage.view;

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
 * Store tab of the seller main screen (店铺).
 * Its package has no presenter or model, so the tab only shows its title.
 */
public class StoreFragment extends BaseFragment implements IStoreView {

    @ViewInject(R.id.store_title)
    TextView mStoreTitle;

    /** MainUI's factory; the tab takes no arguments. */
    public static StoreFragment newInstance(String param1, String param2) {
        return new StoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mStoreTitle.setText(getString(R.string.seller_tab_store));
        super.onActivityCreated(savedInstanceState);
    }
}
