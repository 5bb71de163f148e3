/*
 * Shows a store's account balance, today's income and total income above a paged list of order
 * income rows. initPtrView sets up the list and its adapter. requestData posts the current page
 * and store id, and setHttpRequestData matches the reply by action name. A successful reply fills
 * the three figures and appends the order rows. Pull down restarts at page 1 and pull up asks for
 * the next page, and both send requests only while isPendingRefund is false. The inner adapter
 * draws each order row, using orderStatusLabel to turn the two status codes into text.
 */
package com.solratia.seller.fund_management.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.seller.fund_management.model.StoreEarningDetailVo;
import com.solratia.seller.fund_management.model.storeOrderDetailListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * =======================================
 *
 * @Name: 收益明细
 * =======================================
 */
public class IncomeDetailFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = "IncomeDetailFragment";
    @ViewInject(R.id.fundfrg_ptr_listview)
    private PullToRefreshListView mPtrView;
    /**
     * The ListView inside mPtrView, assigned in initPtrView.
     */
    private ListView refreshableView;//listview

    private IncomeOrderAdapter mIncomeOrderAdapter;//消费记录

    /**
     * Rows handed to IncomeOrderAdapter; pages are appended here and pull down clears it.
     */
    private ArrayList<storeOrderDetailListVo> mIncomeOrderDatas;

    /**
     * Becomes true once a page returns rows and is reset by pull down; it picks which empty-result
     * toast is shown.
     */
    private boolean isMore = false;
    /**
     * While true, pull down leaves rows and page as they are, and pull up changes only currentPage
     * without sending a request.
     */
    private boolean isPendingRefund = false;
    /**
     * One-based page number sent as a string; an empty or failed reply on a page above 1 moves it
     * back one.
     */
    private int currentPage = 1;
    @ViewInject(R.id.tv_fundfrg_balance)
    private TextView tv_fundfrg_balance;//账户余额
    @ViewInject(R.id.tv_fundfrg_today)
    private TextView tv_fundfrg_today;//本日收益
    @ViewInject(R.id.tv_fundfrg_all)
    private TextView tv_fundfrg_all;//总收益

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_income, container, false);
        // Fills mPtrView and the three figure TextViews from the inflated layout before
        // onActivityCreated uses them.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        // initData runs first so that mIncomeOrderDatas and the adapter exist by the time the
        // reply is handled.
        requestData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {

        initPtrView();
    }

    private void initPtrView() {
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        refreshableView = mPtrView.getRefreshableView();
        // A transparent selector and cache color hint stop rows from showing the default
        // press highlight or a solid background while scrolling. With clipToPadding false, rows
        // can draw into the list padding.
        refreshableView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        refreshableView.setClipToPadding(false);
        refreshableView.setCacheColorHint(Color.TRANSPARENT);
        // The img_space drawable is used as the gap between rows.
        refreshableView.setDivider(getResources().getDrawable(R.drawable.img_space));
        // The empty ViewStub footer is added before setAdapter, because ListView before API 19
        // rejects addFooterView once an adapter is set.
        ViewStub viewStub = new ViewStub(getActivity());
        refreshableView.addFooterView(viewStub);
        /**
         * 消费记录相关
         */
        mIncomeOrderDatas = new ArrayList<>();
        mIncomeOrderAdapter = new IncomeOrderAdapter(getActivity(), mIncomeOrderDatas);
        refreshableView.setAdapter(mIncomeOrderAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared and the adapter notified before page 1 is requested, so old rows are
        // not shown while it loads.
        if (!isPendingRefund) {
            mIncomeOrderDatas.clear();
            mIncomeOrderAdapter.notifyDataSetChanged();
            currentPage = 1;
            isMore = false;
            requestData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage advances before the isPendingRefund check and is rolled back when the reply
        // is empty or an error.
        currentPage++;
        if (!isPendingRefund)
            requestData();
    }

    private void requestData() {
        StoreEarningDetailVo earningDetailVo = new StoreEarningDetailVo();
        // Concatenating with "" turns the page into a string, for example 2 becomes "2".
        earningDetailVo.setCurrentPage(currentPage + "");
        // The store id is the long stored under the key "store_id".
        earningDetailVo.setStoreId(SPUtils.getLong(UIUtils.getContext(), "store_id"));
        HttpRequest.sendHttpPost("seller_store_fee_detail.do", earningDetailVo, getActivity());
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // The Intent flags carry the hash of the action name, which picks out replies to this
        // request from replies to any other.
        if (data.getFlags() == "seller_store_fee_detail.do".hashCode()) {
            StoreEarningDetailVo earningDetailVo = (StoreEarningDetailVo) data.getSerializableExtra("seller_store_fee_detail.do");
            if (earningDetailVo != null) {
                if (earningDetailVo.getReturnCode().equals("1")) {
                    /**
                     * 账户余额
                     */
                    tv_fundfrg_balance.setText(earningDetailVo.getAccountBalance() + "");
                    // Debug log of the balance just shown.
                    Log.d(TAG, "setHttpRequestData: "+earningDetailVo.getAccountBalance());

                    /**
                     * 本日收益
                     */
                    tv_fundfrg_today.setText(earningDetailVo.getTodayIncome() + "");

                    /**
                     * 总收益
                     */
                    tv_fundfrg_all.setText(earningDetailVo.getAmountIncome() + "");

                    /**
                     * 订单列表
                     */
                    List<storeOrderDetailListVo> orderDetailList = earningDetailVo.getStoreOrderListVo();
                    // Rows are appended, not replaced. Page 1 starts from an empty list only
                    // because pull down clears the list first.
                    if (orderDetailList != null && orderDetailList.size() > 0) {
                        isMore = true;
                        mIncomeOrderDatas.addAll(orderDetailList);
                        mIncomeOrderAdapter.notifyDataSetChanged();
                    } else {
                        // Example: pulling up from page 3 sets page 4; an empty page 4 moves it
                        // back to 3, so the next pull asks for page 4 again. Page 1 is never
                        // decremented.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        if (isMore) {
                            ShowToast.show(UIUtils.getContext(), "没有更多数据");
                        } else {
                            ShowToast.show(UIUtils.getContext(), "没有相关数据");
                        }
                    }
                } else {

                    // A non-success return code also rolls back the page advance, so the failed
                    // page can be requested again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    // The server's result message is shown as the toast text.
                    ShowToast.show(UIUtils.getContext(), earningDetailVo.getResultMsg());
                }
            }
        }
        // This is reached for every reply, including other actions and null payloads, so the pull
        // indicator is dismissed.
        mPtrView.onRefreshComplete();
    }


    /**
     * Binds each storeOrderDetailListVo to an item_fundfrg_order row; context and datas come from
     * BaseBaseAdapter.
     */
    private class IncomeOrderAdapter extends BaseBaseAdapter<storeOrderDetailListVo> {

        public IncomeOrderAdapter(Context context, List<storeOrderDetailListVo> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; a recycled row is
            // refilled below.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_fundfrg_order, null);
            }
            // SuperViewHolder.get looks up each child TextView of the row by id.
            TextView goodsname = SuperViewHolder.get(convertView, R.id.item_fundfrg_goodsname);
            TextView goodspay = SuperViewHolder.get(convertView, R.id.item_fundfrg_goodspay);
            TextView orderid = SuperViewHolder.get(convertView, R.id.item_fundfrg_orderid);
            TextView fenpay = SuperViewHolder.get(convertView, R.id.item_fundfrg_fenpay);
            TextView ordertime = SuperViewHolder.get(convertView, R.id.item_fundfrg_ordertime);
            TextView goodsstate = SuperViewHolder.get(convertView, R.id.item_fundfrg_goodsstate);
            storeOrderDetailListVo data = datas.get(position);
            goodsname.setText(data.getGoodsName());
            // The total price is prefixed with "+", so 12.5 shows as "+12.5".
            goodspay.setText("+"+data.getTotalprice());
            orderid.setText("订单号: " + data.getOrderId());
            fenpay.setText("分利: " + data.getBenefit());
            String s = orderStatusLabel(data.getOrderStatus(), data.getStatus());
            // Long.valueOf converts addtime to a long before formatYMDHM formats it for display.
            ordertime.setText(StringFomatUtils.formatYMDHM(Long.valueOf(data.getAddtime())));
            goodsstate.setText(s);

            return convertView;
        }
    }

    /**
     * Codes 0, 10, 20 and 30 each map to a fixed label. Codes 40, 50 and 65 pick one of two
     * labels, depending on whether status equals 1. Any other code gives an empty string. For
     * example, i=50 with status=1 gives the "已收货 已到账" label, and status=0 gives "已收货 待入账". Both
     * Integers are unboxed for comparison, so a null in a comparison that is reached throws
     * NullPointerException.
     */
    private String orderStatusLabel(Integer i, Integer status) {
        return (i == 0 ? "已取消" : (i == 10 ? "待付款" :
                (i == 20 ? "待发货" :
                        (i == 30 ? "已收货" : (i == 40 ? status == 1 ? "已收货 已到账" : "已收货 待入账" :
                                (i == 50 ? status == 1 ? "已收货 已到账" : "已收货 待入账" :
                                        (i == 65 ? status == 1 ? "已收货 已到账" : "已收货 待入账" : "")))))));

    }
}
