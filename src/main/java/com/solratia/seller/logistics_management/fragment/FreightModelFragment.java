/*
 * Shows the store's freight templates page by page in a pull-to-refresh list and lets the seller
 * add, edit or delete them. Pull-down clears the list and asks for page 1, and pull-up asks for
 * the next page. Each reply arrives in setHttpRequestData, which appends the rows or rolls the
 * page number back. Delete replies are matched to their request through the isDelete flag and
 * mCurrentPosition set in onDelete. Add and edit screens are opened for a result and trigger a
 * full reload when they return OK. When the fragment has arguments, tapping a row returns its
 * template id to the host activity instead.
 */
package com.solratia.seller.logistics_management.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.logistics_management.adapter.FreightModelAdapter;
import com.solratia.seller.logistics_management.model.TransportTemplateListVo;
import com.solratia.seller.logistics_management.view.AddFreightModelActivity;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FreightModelFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, FreightModelAdapter.OnClickDeleteModelListener, FreightModelAdapter.OnClickEditModelListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.freight_model_add)
    private TextView mFreightModelAdd;
    @ViewInject(R.id.ptr_evaluate)
    private PullToRefreshListView mPtrView;
    /**
     * Backing list shared with the adapter; it is only cleared, appended to or shortened in place,
     * so the adapter sees each change after notifyDataSetChanged.
     */
    private List<TransportTemplateListVo.TransportTemplateListBean> mData;
    private FreightModelAdapter mAdapter;
    /**
     * Page last requested, starting at 1; pull-up advances it before sending, and an empty or
     * failed page steps it back.
     */
    private int mCurrentPage = 1;
    /**
     * True once any page has returned rows since the last reset; it only picks between the
     * no-more-data and the no-data toast.
     */
    private boolean hasMore = false;
    /**
     * Index recorded by onDelete so that the matching reply knows which row to remove.
     */
    private int mCurrentPosition = 0;
    /**
     * Set when a delete request is sent and cleared when its reply is handled.
     */
    private boolean isDelete = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller_logistics_model, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        initPtrView();
        mFreightModelAdd.setOnClickListener(this);
    }

    private void initPtrView() {
        // BOTH enables pull-down refresh and pull-up paging, which reach the two
        // OnRefreshListener2 callbacks below.
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();
        refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        refreshableView.setDivider(getResources().getDrawable(R.drawable.img_space));

        mData = new ArrayList<>();
        mAdapter = new FreightModelAdapter(getActivity(), mData);
        mAdapter.setOnClickDeleteModelListener(this);
        mAdapter.setOnClickEditModelListener(this);
        refreshableView.setAdapter(mAdapter);
        // The first page is requested as soon as the adapter is attached, so the reply has a list
        // to append to.
        requestData();
        // Row taps are wired only when arguments were passed, which turns this screen into a
        // picker handled by onItemClick.
        if(getArguments()!=null){
            refreshableView.setOnItemClickListener(this);
        }
    }

    private void requestData() {
        TransportTemplateListVo transportTemplateListVo = new TransportTemplateListVo();
        // The store id is read from shared preferences, and the page number is sent as a string.
        transportTemplateListVo.setStoreId(SPUtils.getLong(UIUtils.getContext(), "store_id"));
        transportTemplateListVo.setCurrentPage(String.valueOf(mCurrentPage));
        HttpRequest.sendHttpPost("seller_transport_list.do", transportTemplateListVo, getActivity());
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by comparing the intent flags with the hash code of the endpoint
        // name.
        if (data.getFlags() == "seller_transport_list.do".hashCode()) {
            TransportTemplateListVo transportTemplateListVo = (TransportTemplateListVo) data.getSerializableExtra("seller_transport_list.do");
            if (transportTemplateListVo != null) {
                if (transportTemplateListVo.getReturnCode().equals("1")) {
                    List<TransportTemplateListVo.TransportTemplateListBean> transportTemplateList = transportTemplateListVo.getTransportTemplateList();
                    // Rows are appended and never replaced, so a reload has to clear mData first,
                    // as every refresh path here does.
                    if (transportTemplateList != null && transportTemplateList.size() > 0) {
                        mData.addAll(transportTemplateList);
                        mAdapter.notifyDataSetChanged();
                        hasMore = true;
                    } else {
                        // An empty page undoes the pull-up increment: if page 3 comes back empty
                        // the counter returns to 2, so the next pull-up asks for page 3 again.
                        // Page 1 is never decremented.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        if (hasMore) {
                            ShowToast.show(UIUtils.getContext(), "没有更多数据");
                        } else {
                            ShowToast.show(UIUtils.getContext(), "没有相关数据");
                        }
                    }
                } else {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    ShowToast.show(UIUtils.getContext(), transportTemplateListVo.getResultMsg());
                }
            }
            // Reached for every list reply, including one with no body, so the refresh indicator
            // stops either way.
            mPtrView.onRefreshComplete();
        } else if (data.getFlags() == "seller_transport_operation.do".hashCode()) {
            // Operation responses are applied only while a delete issued from this screen is
            // awaiting its reply; add and edit replies come to AddFreightModelActivity.
            if (isDelete) {
                isDelete = false;
                TransportTemplateListVo transportTemplateListVo = (TransportTemplateListVo) data.getSerializableExtra("seller_transport_operation.do");
                if (transportTemplateListVo != null) {
                    if (transportTemplateListVo.getReturnCode().equals("1")) {
                        ShowToast.show(UIUtils.getContext(), "删除成功");
                        // The index removed is the one stored when the delete request was sent.
                        mData.remove(mCurrentPosition);
                        System.out.println("mCurrentPosition" + mCurrentPosition);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ShowToast.show(UIUtils.getContext(), transportTemplateListVo.getResultMsg());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.freight_model_add:
                // Request code 1104 marks the add flow, and onActivityResult reloads from page 1
                // when it returns OK.
                UIUtils.openActivityForResult(getActivity(), AddFreightModelActivity.class, null, 1104);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // An added template and an edited one lead to the same reset: the rows are cleared, the
        // page returns to 1 and hasMore is cleared before the request, so the new list replaces
        // the old one instead of being appended to it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1104) {
                // 添加
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrentPage = 1;
                hasMore = false;
                requestData();
            } else if (requestCode == 1105) {
                // 修改
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrentPage = 1;
                hasMore = false;
                requestData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Same reset as after an add or edit, so the refreshed first page replaces every row
        // loaded so far.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        hasMore = false;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is advanced before the request and is reverted if that page comes
        // back empty or with an error code.
        mCurrentPage++;
        requestData();
    }

    @Override
    public void onDelete(int position) {
        // 删除接口
        isDelete = true;
        mCurrentPosition = position;
        TransportTemplateListVo transportTemplateListVo = new TransportTemplateListVo();
        transportTemplateListVo.setTransportTemplateId(mData.get(position).getTransportTemplateId());
        // Operation type 3 is sent with only the template id, and its reply is routed back under
        // seller_transport_operation.do.
        transportTemplateListVo.setOperationType(3);
        HttpRequest.sendHttpPost("seller_transport_operation.do", transportTemplateListVo, getActivity());
    }

    @Override
    public void onEdit(int position) {
        Bundle bundle = new Bundle();
        // The whole template goes to the editor under edit_freight_model_bean, with request code
        // 1105 so that its return reloads the list.
        bundle.putSerializable("edit_freight_model_bean", mData.get(position));
        UIUtils.openActivityForResult(getActivity(), AddFreightModelActivity.class, bundle, 1105);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position is reduced by one because the pull-to-refresh list places its own header
        // row ahead of the data rows; for example, tapping the first template gives position 1 and
        // reads mData index 0.
        intent.putExtra("select_freight_model_id", mData.get(position - 1).getTransportTemplateId());
        getActivity().setResult(Constants.RESPONSE_CODE_SELECT_FREIGHT_MODEL, intent);
        getActivity().finish();
    }
}
