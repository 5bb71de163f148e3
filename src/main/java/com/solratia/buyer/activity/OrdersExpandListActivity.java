/*
 * Lists the buyer's orders for one status key as an expandable list of order groups and their item
 * rows, paged with pull-to-refresh in both directions. initView reads title, orderKey and
 * booleanValue from the launch extras, then onCreate requests page 1 of buyer_order_status.do.
 * Each reply appends groups to mGroupData and their item lists to mChildData at matching indexes.
 * Delete, cancel, receipt and refund replies also arrive through setHttpRequestData, and on
 * success refreshList removes the order the adapter marked as edited and sets a refresh result for
 * the caller.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.OrderExpandableAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OrderReceiptVo;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.buyer.vo.OrderVo;
import com.solratia.buyer.vo.UserOrderVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrdersExpandListActivity extends BaseActivity implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.global_ptr_expand_listview)
    private PullToRefreshExpandableListView mPtrView;
    /**
     * Taken from mPtrView in initPtrView rather than injected.
     */
    private ExpandableListView mOrdersExpandList;
    @ViewInject(R.id.empty_goods_view)
    private View mEmptyView;
    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;

    private OrderExpandableAdapter adapter;
    /**
     * mGroupData and mChildData are parallel: index i of mChildData holds the item list of group
     * i. They must be changed together and followed by notifyDataSetChanged.
     */
    private List<UserOrderVo.UserOrderVoList> mGroupData;
    private List<List<UserOrderVo.UserOrderVoItemList>> mChildData;
    /**
     * True: an empty page only toasts "no more data" and keeps the rows. False: an empty reply
     * shows the empty view. Only the refund result sets it false.
     */
    private boolean hasMore = true;
    /**
     * 1-based page sent to the server; it is raised before a pull-up request and lowered back when
     * that request fails.
     */
    private int currentPage = 1;
    private String orderStatus;
    private boolean fromBuySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_ptr_expand_listview_layout);
        ViewUtils.inject(this);
        initView();
        requestData();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the launcher has to supply extras. When
        // booleanValue is true, back opens MainUI instead of returning to the previous screen.
        fromBuySuccess = bundle.getBoolean("booleanValue");
        orderStatus = bundle.getString("orderKey");
        mHeadTitle.setText(bundle.getString("title"));
        mHeadBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fromBuySuccess) {
                    UIUtils.openActivity(OrdersExpandListActivity.this,
                            MainUI.class);
                } else {
                    onBackPressed();
                }

            }
        });
        initPtrView();
    }

    private void initPtrView() {
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        mOrdersExpandList = mPtrView.getRefreshableView();

        // Null removes the default expand arrow.
        mOrdersExpandList.setGroupIndicator(null);
        mOrdersExpandList.setOnGroupClickListener(this);
        mOrdersExpandList.setOnChildClickListener(this);

        mGroupData = new ArrayList<UserOrderVo.UserOrderVoList>();
        mChildData = new ArrayList<List<UserOrderVo.UserOrderVoItemList>>();

        // The adapter receives these two list objects, and handleData and refreshList change them
        // before calling notifyDataSetChanged.
        adapter = new OrderExpandableAdapter(this, mGroupData, mChildData,
                2, orderStatus);
        mOrdersExpandList.setAdapter(adapter);
        // Image loading pauses while the list scrolls.
        mOrdersExpandList.setOnScrollListener(ImageLoadHelper
                .newPauseScrollListener());
    }

    /**
     * Sets the result so OrdersActivity reloads its counts; it is set after each local removal and
     * is kept until this screen finishes.
     */
    private void returnValue() {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);
    }

    private void requestData() {
        UserOrderVo vo = new UserOrderVo();
        vo.setUserId(SPUtils.getLong(this, "userId"));
        vo.setOrderStatus(orderStatus);
        // The page number is sent as a string.
        vo.setCurrentPage(String.valueOf(currentPage));
        HttpRequest.sendHttpPost("buyer_order_status.do", vo,
                this);
    }

    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        // Dispatch is by intent flag, and each flag equals the hash code of an endpoint name.
        if (intent.getFlags() == "buyer_order_status.do"
                .hashCode()) {
            UserOrderVo responseVo = (UserOrderVo) intent
                    .getSerializableExtra("buyer_order_status.do");
            if (responseVo != null) {
                if (responseVo.getReturnCode().equals("1")) {
                    // A non-empty page hides the empty view and appends. Appending never clears,
                    // so pull-down and refund reloads clear the lists before they request.
                    if (responseVo.getOrderVoLists() != null
                            && !responseVo.getOrderVoLists().isEmpty()) {
                        mEmptyView.setVisibility(View.GONE);
                        mPtrView.setVisibility(View.VISIBLE);
                        handleData(responseVo.getOrderVoLists());
                    } else {
                        // Example: if the very first page is empty, hasMore is still true, so the
                        // toast shows, then emptyViewShowOrNo below still switches to the empty
                        // view because mGroupData is empty.
                        if (hasMore || !mGroupData.isEmpty()) {
                            ShowToast.show(UIUtils.getContext(), "没有更多数据");
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mPtrView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed page undoes the increment from onPullUpToRefresh, so the next
                    // pull-up asks for the same page again; page 1 is never lowered.
                    if (currentPage > 1)
                        currentPage--;
                    ShowToast.show(UIUtils.getContext(),
                            responseVo.getResultMsg());
                }
            } else if (currentPage > 1) {
                // A null payload also rolls the page back.
                currentPage--;
            }
            // Runs for every outcome of this endpoint, so the pull indicator always stops.
            mPtrView.onRefreshComplete();
            // Even after a toast, an empty mGroupData switches to the empty view.
            emptyViewShowOrNo();

        } else if (intent.getFlags() == "order_delete.do"
                .hashCode()
                || intent.getFlags() == "order_cancel.do"
                .hashCode()) {
            OrderVo orderVo;
            String successMsg;
            String failMsg;
            // Delete and cancel share handling and differ only in the payload key and the toast
            // text.
            if (intent.getFlags() == "order_delete.do"
                    .hashCode()) {
                orderVo = (OrderVo) intent
                        .getSerializableExtra("order_delete.do");
                successMsg = "删除成功";
                failMsg = "删除失败";
            } else {
                orderVo = (OrderVo) intent
                        .getSerializableExtra("order_cancel.do");
                successMsg = "取消成功";
                failMsg = "取消失败";
            }

            // Without an order marked by the adapter the reply is ignored, since refreshList would
            // have nothing to remove.
            if (orderVo != null && adapter.getEditVo() != null) {
                if (orderVo.getReturnCode().equals("1")) {
                    refreshList();
                    ShowToast.show(UIUtils.getContext(), successMsg);
                } else {
                    ShowToast.show(UIUtils.getContext(), failMsg);
                }
            }
        } else if (intent.getFlags() == "order_receipt.do"
                .hashCode()) {
            // 收货
            OrderReceiptVo responseVo = (OrderReceiptVo) intent
                    .getSerializableExtra("order_receipt.do");
            // Same guard as delete and cancel; on failure the server's own message is shown.
            if (responseVo != null && adapter.getEditVo() != null) {
                if ("1".equals(responseVo
                        .getReturnCode())) {
                    refreshList();
                    ShowToast.show(this, "收货成功");
                } else {
                    ShowToast.show(this, responseVo.getResultMsg());
                }
            }
        } else if (intent.getFlags() == "order_refund_save.do"
                .hashCode()) {
            // 退款
            OrderRefundVo orderRefundVo = (OrderRefundVo) intent.getSerializableExtra("order_refund_save.do");
            // The refund reply has no marked-order guard here; refreshList removes an order only
            // if the adapter has one set.
            if (orderRefundVo != null) {
                if (orderRefundVo.getReturnCode().equals("1")) {
                    ShowToast.show(this, "已提交退款申请");
                    refreshList();
                } else {
                    ShowToast.show(this, orderRefundVo.getResultMsg());
                }
            }
        }
    }

    /**
     * Only switches to the empty view; the list is shown again when a non-empty page arrives.
     */
    private void emptyViewShowOrNo() {
        if (mGroupData.isEmpty()) {
            mPtrView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends in order so group i and child list i line up, then expands every group, including
     * those from earlier pages.
     */
    private void handleData(List<UserOrderVo.UserOrderVoList> grouList) {
        mGroupData.addAll(grouList);
        for (int i = 0; i < grouList.size(); i++) {
            mChildData.add(grouList.get(i).getItems());
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < mGroupData.size(); i++) {
            mOrdersExpandList.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Clicks whose child position is past the end of that group's items are skipped; returning
        // false keeps the default handling.
        if (childPosition < mChildData.get(groupPosition).size()) {
            UserOrderVo.UserOrderVoList vo = mGroupData.get(groupPosition);
            // Both click handlers mark the group as the edited order before opening details, so a
            // later action reply or evaluation result knows which order to remove.
            adapter.setEditVo(vo);
            adapter.checkOrderDetails(vo);
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        UserOrderVo.UserOrderVoList vo = mGroupData.get(groupPosition);
        adapter.setEditVo(vo);
        adapter.checkOrderDetails(vo);
        // Returning true consumes the click, so tapping a header never collapses a group.
        return true;
    }

    /**
     * Removes the marked order locally instead of reloading. In status "40" only the marked item
     * is removed, and the group goes only once it has no items; in any other status the whole
     * group goes. Example: a "40" group with two items keeps its header after one evaluation and
     * loses it after the second.
     */
    private void refreshList() {
        if (adapter.getEditVo() != null) {
            // indexOf finds the marked order by equality in mGroupData; -1 means it is no longer
            // listed, and nothing is removed.
            int voIndex = mGroupData.indexOf(adapter.getEditVo());
            if (voIndex != -1) {
                if ("40".equals(orderStatus)
                        && adapter.getEvaluateEditVo() != null) {
                    // 待评价
                    mChildData.get(voIndex).remove(adapter.getEvaluateEditVo());
                }
                if (!"40".equals(orderStatus)
                        || ("40"
                        .equals(orderStatus) && mChildData.get(
                        voIndex).size() == 0)) {
                    // The child list is removed by index first, while voIndex still matches the
                    // group's position.
                    mChildData.remove(voIndex);

                    mGroupData.remove(adapter.getEditVo());
                }
                adapter.notifyDataSetChanged();
                returnValue();
                emptyViewShowOrNo();
            }
        }
        // Both marks are cleared in every case, so one reply removes at most one order.
        adapter.setEditVo(null);
        adapter.setEvaluateEditVo(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An evaluation with refresh removes the edited order locally. A refund answered with
        // REFUND_RESULT_CODE reloads from empty, with hasMore false so an empty reply shows the
        // empty view.
        if (Constants.EVALUATE_REQUEST_CODE == requestCode && data != null
                && data.getBooleanExtra("refresh", false)) {
            refreshList();
        } else if (requestCode == Constants.REFUND_REQUEST_CODE &&
                resultCode == Constants.REFUND_RESULT_CODE) {
            hasMore = false;
            currentPage = 1;
            if (mGroupData != null)
                mGroupData.clear();
            if (mChildData != null)
                mChildData.clear();
            requestData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starting over clears both lists and sets hasMore back to true, undoing the false left by
        // a refund reload.
        mGroupData.clear();
        mChildData.clear();
        hasMore = true;
        currentPage = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request and rolled back in setHttpRequestData if the
        // request fails.
        currentPage++;
        requestData();
    }
}
