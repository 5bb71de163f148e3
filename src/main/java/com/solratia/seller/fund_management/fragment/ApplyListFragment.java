/*
 * Shows the seller's deposit applications as a paged list with pull-to-refresh. initData binds an
 * adapter to mData and requests page 1. Pulling down clears the list and starts again at page 1,
 * and pulling up asks for the next page. Each request is posted under an action name, and
 * setHttpRequestData picks out replies tagged with that name and appends their rows to the list
 * the adapter shows.
 */
package com.solratia.seller.fund_management.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserDepositViewListVo;
import com.solratia.buyer.vo.UserDepositViewVo;
import com.solratia.seller.fund_management.presenter.ApplyListAdapter;
import com.solratia.buyer.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 申请列表
 */
public class ApplyListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    private ApplyListAdapter mAdapter;
    /**
     * One-based page number sent with each request; an empty or failed reply on a page above 1
     * moves it back one.
     */
    private int mCurrentPage=1;
    /**
     * Becomes true once any page returns rows and is reset by pull down; it picks which
     * empty-result toast is shown.
     */
    private boolean isMore=false;
    /**
     * Rows handed to the adapter; every change here is followed by notifyDataSetChanged so the
     * list redraws.
     */
    private List<UserDepositViewVo> mData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_ptr_listview, container, false);

        // Fills the @ViewInject fields, such as mPtrView, from the inflated view; initData depends
        // on this having run.
        ViewUtils.inject(this,view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // BOTH enables pull down and pull up, and both gestures are handled by this fragment as
        // the listener.
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(refreshableView); //初始化listview
        mData=new ArrayList<>();
        mAdapter=new ApplyListAdapter(getActivity(),mData);
        refreshableView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        UserDepositViewListVo viewListVo=new UserDepositViewListVo();
        // The user id is the long stored under the key "userId" and is sent with the current page
        // as a string.
        viewListVo.setUserId(SPUtils.getLong(UIUtils.getContext(),"userId"));
        viewListVo.setCurrentPage(String.valueOf(mCurrentPage));
        // No result is returned here; setHttpRequestData handles the reply tagged with this same
        // action name.
        HttpRequest.sendHttpPost("seller_apply_deposit_List.do", viewListVo, getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The old rows are cleared and the adapter notified before the new request, so stale rows
        // are not shown while page 1 loads.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage=1;
        isMore=false;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page advances before the request and is rolled back when the reply is empty or an error.
        mCurrentPage++;
        requestData();
    }
    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // The Intent flags carry the hash of the action name, which tells this reply apart from
        // replies to other requests.
        if (data.getFlags() == "seller_apply_deposit_List.do".hashCode()) {
            UserDepositViewListVo userDepositViewListVo = (UserDepositViewListVo) data.getSerializableExtra("seller_apply_deposit_List.do");
            if (userDepositViewListVo != null) {
                // Only a return code of "1" can append rows; any other code rolls the page back
                // and shows the server's message.
                if (userDepositViewListVo.getReturnCode().equals("1")) {
                    List<UserDepositViewVo> depositViewVos = userDepositViewListVo.getDepositViewVos();
                    if (depositViewVos != null && depositViewVos.size() > 0) {
                        isMore=true;
                        mData.addAll(depositViewVos);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Example: pulling up from page 2 requests page 3; if page 3 is empty, the
                        // page returns to 2, so the next pull asks for page 3 again. Page 1 is
                        // never decremented.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        // A true isMore means an earlier page had rows, so the "no more data"
                        // toast is shown; otherwise the "no related data" toast is shown.
                        if (isMore) {
                            ShowToast.show(UIUtils.getContext(), "没有更多数据");
                        } else {
                            ShowToast.show(UIUtils.getContext(), "没有相关数据");
                        }
                    }
                } else {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    ShowToast.show(UIUtils.getContext(), userDepositViewListVo.getResultMsg());
                }
            }
        }
        // This is reached for every reply, including other actions and null payloads, so the pull
        // indicator is dismissed in each case.
        mPtrView.onRefreshComplete();
    }
}
