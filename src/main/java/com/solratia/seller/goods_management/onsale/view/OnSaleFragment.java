package com.solratia.seller.goods_management.onsale.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseFragment;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.seller.goods_management.onsale.presenter.IOnSalePresenterCompl;
import com.solratia.seller.goods_management.onsale.presenter.OnSaleAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 在售商品: the store's on-sale goods, one page at a time; pulling up loads the next page.
 */
public class OnSaleFragment extends BaseFragment implements IOnSaleView, PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.global_ptr_listview)
    PullToRefreshListView mPtrView;

    private List<GoodsVoList> mData;
    private OnSaleAdapter mAdapter;
    private IOnSalePresenterCompl mIOnSalePresenterCompl;
    /**
     * Pages loaded so far. The presenter's initView asks for page 1, and each pull up asks for the
     * page after the last one loaded.
     */
    private int mCurrentPage = 0;

        /** GoodsManageActivity\'s factory; the tab takes no arguments. */
public static OnSaleFragment newInstance(String param1, String param2) {
        return new OnSaleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_ptr_listview, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // Only pulling up: the presenter keeps its "has more" state for its whole life, so the
        // list is never reloaded from page 1.
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPtrView.setOnRefreshListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(refreshableView);
        refreshableView.setDivider(getResources().getDrawable(R.drawable.img_space));
        // The adapter shares mData, so pages are appended in place and rows it removes after an
        // operation disappear from mData as well.
        mData = new ArrayList<>();
        mAdapter = new OnSaleAdapter(getActivity(), mData);
        refreshableView.setAdapter(mAdapter);

        mIOnSalePresenterCompl = new IOnSalePresenterCompl(this);
        mIOnSalePresenterCompl.initView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mIOnSalePresenterCompl.requestData(mCurrentPage + 1);
    }

    @Override
    public void showOnSaleData(final List<GoodsVoList> goodsVoList) {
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
                mCurrentPage++;
                mData.addAll(goodsVoList);
                mAdapter.notifyDataSetChanged();
                mPtrView.onRefreshComplete();
            }
        });
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // The presenter closes the dialog on every reply, including a failure or an error code
        // where neither method above is called, so a running pull up also ends here.
        refreshComplete();
    }

    @Override
    public void refreshComplete() {
        // A reply that comes after the fragment has left its activity is dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPtrView.onRefreshComplete();
            }
        });
    }
}
