package com.solratia.seller.goods_management.depository.view;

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
import com.solratia.seller.goods_management.depository.presenter.DepositoryAdapter;
import com.solratia.seller.goods_management.depository.presenter.IOnDepositoryPresenterCompl;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库中的商品: the store's goods in the depository, loaded once when the fragment is created.
 */
public class DepositoryFragment extends BaseFragment implements IOnDepositoryView {

    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;

    private List<GoodsVoList> mData;
    private DepositoryAdapter mAdapter;

        /** GoodsManageActivity\'s factory; the tab takes no arguments. */
public static DepositoryFragment newInstance(String param1, String param2) {
        return new DepositoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.general_list_view, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // The adapter shares mData: the loaded goods are added to it here, and the adapter itself
        // removes a row once it is put on shelf or deleted.
        mData = new ArrayList<>();
        mAdapter = new DepositoryAdapter(getActivity(), mData);
        mGeneralListView.setAdapter(mAdapter);
        mGeneralListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGeneralListView.setDivider(getResources().getDrawable(R.drawable.img_space));
        new IOnDepositoryPresenterCompl(this).initView();
    }

    @Override
    public void showOnDepositoryData(final List<GoodsVoList> goodsVoList) {
        // The presenter calls back from the request thread, so the list is changed on the UI
        // thread.
        // A reply that comes after the fragment has left its activity is dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mData.addAll(goodsVoList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
