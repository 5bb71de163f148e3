/*
 * Shows the store's goods awaiting audit in a plain list. The fragment inflates the layout and
 * injects the list view, then, once its activity exists, builds an empty list shared with the
 * adapter and asks the presenter to load. The presenter answers through showPendingAuditGoodsList,
 * which appends the rows and refreshes the list.
 */
package com.solratia.seller.goods_management.pending_audit.view;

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
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.seller.goods_management.pending_audit.presenter.IPendingAuditPresenterCompl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审核商品: the store's goods awaiting audit, loaded once when the fragment is created.
 */
public class PendingAuditFragment extends BaseFragment implements IPendingAuditView {

    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;

    /**
     * Created in initData and handed to the adapter, so the rows added here are the rows the
     * adapter shows.
     */
    private List<GoodsVoList> mData;
    private PendingAuditAdapter mAdapter;

        /** GoodsManageActivity\'s factory; the tab takes no arguments. */
public static PendingAuditFragment newInstance(String param1, String param2) {
        return new PendingAuditFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.general_list_view, container, false);
        // Fills the @ViewInject field from the inflated view; mGeneralListView is null until this
        // runs.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView and before the superclass call, so the injected list view
        // already exists.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new PendingAuditAdapter(getActivity(), mData);
        mGeneralListView.setAdapter(mAdapter);
        mGeneralListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGeneralListView.setDivider(getResources().getDrawable(R.drawable.img_space));
        // The presenter is not stored in a field, so nothing here can ask it to load again after
        // this first request.
        new IPendingAuditPresenterCompl(this).initView();
    }

    @Override
    public void showPendingAuditGoodsList(final List<GoodsVoList> pengingAuditGoodsList) {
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
                mData.addAll(pengingAuditGoodsList);
                // Redraws the list from the shared mData that addAll just grew.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
