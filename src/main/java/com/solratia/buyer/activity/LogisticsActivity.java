/*
 * Shows the shipping progress of one order. onCreate reads the order id and a shipment kind from
 * the launching Intent, sets up the header and list, and then calls requestShipData. That method
 * picks one of three endpoints from the kind and posts the order id with the stored user id.
 * setHttpRequestData reads the reply under the same endpoint name kept in requestAPI, fills in the
 * order number, address, courier and tracking number, and hands the tracking steps to
 * LogInfoAdapter. The adapter draws the first step in a highlighted style and every other step in
 * a plain style.
 */
package com.solratia.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.ScrollListView;
import com.solratia.buyer.vo.AddressVoList;
import com.solratia.buyer.vo.ExpressInfoVo;
import com.solratia.buyer.vo.ExpressItemVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 物流信息的界面
 */
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.tv_logistics_no)
    private TextView mTvNum;
    @ViewInject(R.id.tv_logistics_address)
    private TextView mTvAddress;
    @ViewInject(R.id.tv_logistics_company)
    private TextView mTvCompany;
    @ViewInject(R.id.tv_logistics_logno)
    private TextView mTvLogNo;
    @ViewInject(R.id.tv_logistics_status)
    private TextView mTvStatus;
    @ViewInject(R.id.lv_logistics_list)
    private ScrollListView mLogInfoList;

    /**
     * Comes from the "orderIds" extra; requestShipData stops with a failure toast when it is
     * empty.
     */
    private String orderId;
    /**
     * Comes from the "ship" extra and selects the endpoint; the values handled are
     * "cloudOrderShip", "normalOrderShip" and "exchangeOrderShip".
     */
    private String shipKey;
    /**
     * Set in requestShipData and read again in setHttpRequestData, because the reply is looked up
     * in the Intent under the same endpoint name that was posted.
     */
    private String requestAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ViewUtils.inject(this);
        orderId = getIntent().getStringExtra("orderIds");
        shipKey = getIntent().getStringExtra("ship");
        // The views are set up before the request is sent, because the reply is written into them.
        initView();
        requestShipData();
    }

    private void initView() {
        mIvBack.setOnClickListener(this);
        mLogInfoList.setFocusable(false);
        mTvTitle.setText("物流信息");
        // A transparent selector means touched rows show no highlight.
        mLogInfoList.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void requestShipData() {
        // Both extras are needed: without the order id there is nothing to ask for, and without
        // the kind no endpoint can be chosen.
        if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(shipKey)){
            ShowToast.show(this, "物流信息获取失败");
            return;
        }

        ExpressInfoVo vo = new ExpressInfoVo();
        vo.setUserId(SPUtils.getLong(this, "userId"));
        vo.setOrderId(orderId);

        // Each kind maps to one endpoint. For example, "normalOrderShip" posts to
        // "order_ship_view.do", and the reply is later read under that same key.
        if("cloudOrderShip".equals(shipKey)){
            requestAPI = "my_angel_exchang_ship_view.do";
        }else if("normalOrderShip".equals(shipKey)){
            requestAPI = "order_ship_view.do";
        }else if("exchangeOrderShip".equals(shipKey)){
            requestAPI = "igGoods_ship_view.do";
        }

        HttpRequest.sendHttpPost(requestAPI, vo, this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        ExpressInfoVo responseVo = (ExpressInfoVo) data.getSerializableExtra(requestAPI);
        if(responseVo == null){
            ShowToast.show(this, "物流信息获取失败");
            return;
        }
        // A return code of "1" means success; any other code shows the server's message and leaves
        // the fields unchanged.
        if("1".equals(responseVo.getReturnCode())) {
            mTvNum.setText(StringFomatUtils.xmlStrFormat(responseVo.getOrderId(), R.string.order_number_param));
            AddressVoList addressVo = responseVo.getAddressVo();
            // The address line is filled only when the reply carries an address; otherwise it
            // keeps the layout's text.
            if(addressVo != null) {
                // Joins the three area names and the street detail with single spaces.
                String address = addressVo.getAreaname1() + " " + addressVo.getAreaname2() + " " + addressVo.getAreaname3() + " " + addressVo.getAreaInfo();
                mTvAddress.setText(StringFomatUtils.xmlStrFormat(address, R.string.order_address_param));
            }
            mTvCompany.setText(StringFomatUtils.xmlStrFormat(responseVo.getExpressCompanyName(), R.string.order_company_param));
            mTvLogNo.setText(StringFomatUtils.xmlStrFormat(responseVo.getShipCode(), R.string.order_logno_param));
            // A new adapter is built for each successful reply, and it lists the tracking steps in
            // the order the server sent them.
            mLogInfoList.setAdapter(new LogInfoAdapter(this, responseVo.getItemVos()));
        }else{
            ShowToast.show(this, responseVo.getResultMsg());
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    private class LogInfoAdapter extends BaseBaseAdapter<ExpressItemVo> {

        public LogInfoAdapter(Context context, List<ExpressItemVo> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when one is given, and item_logistics is inflated only
            // when convertView is null.
            if(convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_logistics, null);
            }
            TextView tv = SuperViewHolder.get(convertView, R.id.tv_item_logistics);
            TextView tvInfo = SuperViewHolder.get(convertView, R.id.tv_item_logistics_info);
            TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_logistics_time);

            tvInfo.setText(datas.get(position).getContext());
            tvTime.setText(datas.get(position).getTime());
            // Row 0 gets the location icon and green text. Both branches set the icon and both
            // colors, so a recycled view that was once row 0 does not keep the green style at
            // another position.
            if(position == 0) {
                tv.setBackgroundResource(R.drawable.logistics_information_img_location);
                tvInfo.setTextColor(Color.rgb(113, 173, 128));
                tvTime.setTextColor(Color.rgb(113, 173, 128));
            } else {
                tv.setBackgroundResource(R.drawable.logistics_information_img_point);
                tvInfo.setTextColor(UIUtils.getColor(R.color.text_normal_color_other));
                tvTime.setTextColor(UIUtils.getColor(R.color.text_normal_color_other));
            }
            return convertView;
        }

    }

}
