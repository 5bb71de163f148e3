/*
 * Shows the shipping progress of one shipment. It posts to "order_kuaidi.do" using either a
 * courier number or an order number from the launching intent. The parsed KuaidiDetailVo fills the
 * tracking-entry list and the header fields. A progress dialog covers the request and is dismissed
 * on success or failure. The header shows a fixed shipped status, the order id, the joined
 * delivery address, the express company and the waybill number of the first tracking entry.
 */
package com.solratia.seller.trade_management.ongoing.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.trade_management.ongoing.model.KuaidiDetailVo;
import com.solratia.seller.trade_management.ongoing.presenter.LogisticsAdapter;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogisticsDetailActivity extends BaseActivity implements IResponseResult, View.OnClickListener {
    @ViewInject(R.id.logistics_detail_order_status)//订单状态
            TextView mLogisticsDetailOrderStatus;
    @ViewInject(R.id.logistics_detail_order_number)//订单号
            TextView mLogisticsDetailOrderNumber;
    @ViewInject(R.id.logistics_detail_order_address)//订单收货地址
            TextView mLogisticsDetailOrderAddress;
    @ViewInject(R.id.logistics_detail_express_company)//快递公司
            TextView mLogisticsDetailExpressCompany;
    @ViewInject(R.id.logistics_detail_express_number)//快递单号
            TextView mLogisticsDetailExpressNumber;
    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.logistics_detail_list_view)
    ListView mLogisticsDetailListView;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    /**
     * Holds the tracking entries shared with the adapter; it is only appended to after a
     * successful response.
     */
    private List<KuaidiDetailVo.ItemVosBean> mDatas;
    private LogisticsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void initView() {
        mTransparentHeadTitle.setText("查看物流");
        mTransparentHeadBack.setOnClickListener(this);
        mLogisticsDetailListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mDatas = new ArrayList<>();
        mAdapter = new LogisticsAdapter(this, mDatas);
        mLogisticsDetailListView.setAdapter(mAdapter);
        mDialogUtils.showDialog();
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        // "courier_number" wins when both extras are present. Only without it is "order_number"
        // used.
        if (getIntent().hasExtra("courier_number")) {
            String expressNum = getIntent().getStringExtra("courier_number");
            requestMap.put("expressNum", expressNum);
            new CommonProtocol("order_kuaidi.do", requestMap, this).sendHttpPost();
        } else {
            // This branch needs "order_number" to be a Long extra; it is cast and unboxed, so a
            // missing value throws a NullPointerException.
            requestMap.put("orderId", ((Long) getIntent().getSerializableExtra("order_number")).longValue());
            new CommonProtocol("order_kuaidi.do", requestMap, this).sendHttpPost();
        }

    }

    @Override
    public void onFail() {
        mDialogUtils.dismissDialog();
    }

    @Override
    public void onSuccess(String result) {
        // The dialog is closed before parsing, so it is gone whatever the response holds.
        mDialogUtils.dismissDialog();
        Gson gson = new Gson();
        final KuaidiDetailVo kuaidiDetailVo = gson.fromJson(result, KuaidiDetailVo.class);
        // Only a return code of "1" is used; any other shows the server's message and leaves the
        // screen empty.
        if (kuaidiDetailVo.getReturnCode().equals("1")) {
            // A null entry list leaves the list empty, but the header fields are still filled
            // below.
            if (kuaidiDetailVo.getItemVos() != null) {
                mDatas.addAll(kuaidiDetailVo.getItemVos());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    // Header filling runs inside the same UI-thread runnable because it writes to
                    // views.
                    refreshData(kuaidiDetailVo);
                }
            });
        } else {
            showToast(kuaidiDetailVo.getResultMsg());
        }
    }

    private void refreshData(KuaidiDetailVo kuaidiDetailVo) {
        // The status always reads "已发货", whatever the response says.
        mLogisticsDetailOrderStatus.setText(getString(R.string.order_status_value, "已发货"));
        mLogisticsDetailOrderNumber.setText(getString(R.string.order_number_value, kuaidiDetailVo.getOrderId()));
        KuaidiDetailVo.AddressVoBean addressVo = kuaidiDetailVo.getAddressVo();
        // The three area names and the detail line are joined with single spaces, e.g. "A", "B",
        // "C" and "D" give "A B C D".
        String addressStr = addressVo.getAreaname1() + " " + addressVo.getAreaname2() + " " + addressVo.getAreaname3() + " " + addressVo.getAreaInfo();
        mLogisticsDetailOrderAddress.setText(getString(R.string.order_address_value, addressStr));
        mLogisticsDetailExpressCompany.setText(getString(R.string.express_company_value, kuaidiDetailVo.getExpressCompanyName()));
        List<KuaidiDetailVo.ItemVosBean> itemVos = kuaidiDetailVo.getItemVos();
        // The waybill number comes from the first tracking entry only; with no entries the field
        // keeps its layout text.
        if (itemVos != null && itemVos.size() > 0) {
            mLogisticsDetailExpressNumber.setText(getString(R.string.waybill_number_value, itemVos.get(0).getKuaidinum()));
        }
    }
}
