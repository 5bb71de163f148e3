/*
 * Loads one exchange order from the server and shows its goods, status, receiver and gold figures.
 * onCreate sets the layout, fills the annotated fields through xUtils ViewUtils, sets fixed texts
 * and listeners, then posts the order id taken from the intent. The reply comes back through
 * setHttpRequestData, which matches it by endpoint and fills the views. It also keeps
 * responseOrderId and igoStatus, which the logistics button then reads to choose between a toast
 * and opening LogisticsActivity.
 */
package com.solratia.buyer.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.LogisticsActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ExchangeOrderViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 积分订单详情页面
 *
 */
public class ExchangeOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /** 左上角返回键 */
    @ViewInject(R.id.head_left)
    private ImageView mBack;
    /** 标题 */
    @ViewInject(R.id.head_title)
    private TextView mTitle;
    /** 右侧按钮 */
    @ViewInject(R.id.order_details_right_btn)
    private TextView mRightBtn;
    /** 商品图片 */
    @ViewInject(R.id.expand_child_order_img)
    private ImageView mExchangeImg;
    /** 商品标题 */
    @ViewInject(R.id.expand_child_order_title)
    private TextView mExchangeTitle;
    /** 当前价格 */
    @ViewInject(R.id.expand_child_order_price)
    private TextView mExchangePrice;
    /** 兑换的数量 */
    @ViewInject(R.id.expand_child_order_number)
    private TextView mExchangeNum;
    /** 订单号 */
    @ViewInject(R.id.order_details_number)
    private TextView mOrderNumber;
    /** 订单状态 */
    @ViewInject(R.id.order_details_state)
    private TextView mOrderState;
    /** 收货人名称 */
    @ViewInject(R.id.order_detail_consignee)
    private TextView mOrderConsignee;
    /** 电话 */
    @ViewInject(R.id.order_details_phone)
    private TextView mOrderPhone;
    /** 地址 */
    @ViewInject(R.id.order_details_address)
    private TextView mOrderAddress;
    /** 单价 */
    @ViewInject(R.id.exchange_order_detail_unit_price)
    private TextView mExchangeUnitPrice;
    /** 数量 */
    @ViewInject(R.id.exchange_order_detail_number)
    private TextView mExchangeNumber;
    /** 总价 */
    @ViewInject(R.id.exchange_order_detail_total)
    private TextView mExchangeTotal;
    /** 查看物流按钮 */
    @ViewInject(R.id.order_details_left_btn)
    private TextView mOrderCheckTrans;

    /**
     * Order id from the server reply, passed to the logistics screen; stays 0 until a reply has
     * been shown.
     */
    private long responseOrderId;

    /**
     * Status from the server reply; null until then, which checkLogistDetail treats as a failed
     * load.
     */
    private String igoStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_order_detail);
        // Injection must follow setContentView, since the annotated fields are looked up in that
        // layout, and must precede initView, which uses them.
        ViewUtils.inject(this);
        initView();
        requestData();
    }

    private void initView() {
        mTitle.setText("订单详情");
        // 右侧按钮不显示
        mRightBtn.setVisibility(View.GONE);
        mOrderCheckTrans.setText("查看物流");

        mBack.setOnClickListener(this);
        mOrderCheckTrans.setOnClickListener(this);

        // Clears every compound drawable on the price text in this screen.
        mExchangePrice.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        // -1 stands for a missing extra; the list adapter sends the order id as a Long under "id".
        long orderId = getIntent().getLongExtra("id", -1);
        if (orderId == -1) {
            ShowToast.show(this, "数据获取失败");
        } else {
            ExchangeOrderViewVo requestVo = new ExchangeOrderViewVo();
            requestVo.setUserId(SPUtils.getLong(this, "userId"));
            requestVo.setId(orderId);
            // Passing this activity makes the reply arrive in setHttpRequestData.
            HttpRequest.sendHttpPost("exchange_order_detail.do", requestVo, this);
        }
    }

    /**
     * 网络数据监听回调
     *
     * @param data 响应的数据对象
     */
    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by flags equal to the endpoint name's hashCode, and the payload
        // sits under an extra with that same name.
        if (data.getFlags() == "exchange_order_detail.do".hashCode()) {
            ExchangeOrderViewVo responseVo = (ExchangeOrderViewVo) data.getSerializableExtra("exchange_order_detail.do");
            if(responseVo != null){
                // Return code "1" fills the page; any other code shows the server's message; a
                // null payload is ignored.
                if (responseVo.getReturnCode().equals("1")) {
                    initViewData(responseVo);
                } else {
                    ShowToast.show(this, responseVo.getResultMsg());
                }
            }
        }
    }

    /**
     * 初始化页面各控件
     *
     * @param responseVo 响应的数据对象
     */
    private void initViewData(ExchangeOrderViewVo responseVo) {
        responseOrderId = responseVo.getId();
        igoStatus = responseVo.getIgoStatus();
        // Same image address scheme as the list rows: host prefix, photo path, "/" and photo name.
        String uri = "http://images.shop.example/" + responseVo.getPhotoPath() + "/" + responseVo.getPhotoName();
        ImageLoadHelper.displayImage(uri, mExchangeImg);
        mExchangeTitle.setText(responseVo.getIgGoodsName());
        mExchangePrice.setText(StringFomatUtils.xmlStrFormat(String.valueOf(responseVo.getIgGoodsGoldNum()), R.string.angel_price_2));
        mExchangeNum.setText("x" + responseVo.getIgoTotalIntegral());
        // Uses order_number_param, not the _2 variant used in the list row.
        mOrderNumber.setText(StringFomatUtils.xmlStrFormat(responseVo.getIgoOrderSn(), R.string.order_number_param));
        configOrderStatus();
        mOrderConsignee.setText(responseVo.getReceiptName());
        mOrderPhone.setText(responseVo.getAddrMobile());
        // Null or empty area parts become "" so the text never shows "null"; the spaces stay, so
        // only area1 "A" gives "A" followed by three spaces.
        String area1 = TextUtils.isEmpty(responseVo.getAreaname1()) ? "" : responseVo.getAreaname1();
        String area2 = TextUtils.isEmpty(responseVo.getAreaname2()) ? "" : responseVo.getAreaname2();
        String area3 = TextUtils.isEmpty(responseVo.getAreaname3()) ? "" : responseVo.getAreaname3();
        String areaInfo = TextUtils.isEmpty(responseVo.getAreaInfo()) ? "" : responseVo.getAreaInfo();
        mOrderAddress.setText(area1 + " " + area2 + " " + area3 + " " + areaInfo);
        mExchangeUnitPrice.setText(String.valueOf(responseVo.getIgGoodsGoldNum()));
        mExchangeNumber.setText(String.valueOf(responseVo.getIgoTotalIntegral()));
        mExchangeTotal.setText(String.valueOf(responseVo.getIgoTotalGold()));
    }

    /**
     * Runs after initViewData has set igoStatus; "20" and "30" map to string resources and any
     * other status shows "已完成".
     */
    private void configOrderStatus() {
        String text = "已完成";
        if(igoStatus.equals("20")){
            text = ResourceUtils.getResString(R.string.order_to_be_shipped);
        }else if(igoStatus.equals("30")){
            text = ResourceUtils.getResString(R.string.order_to_be_received);
        }
        mOrderState.setText(text);
    }

    /**
     * 控件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left:
            finish();
            break;
        case R.id.order_details_left_btn:
            checkLogistDetail();
            break;
        default:
            break;
        }
    }

    /**
     * Three outcomes: no data loaded yet, not shipped yet, or open the logistics screen.
     */
    private void checkLogistDetail() {
        if (igoStatus == null) {
            ShowToast.show(this, "数据获取失败");
        } else if ("20".equals(igoStatus)) {
            ShowToast.show(this, "等待卖家发货");
        } else {
            Bundle bundle = new Bundle();
            // The order id is sent as a string under "orderIds", with "ship" naming this as an
            // exchange order shipment.
            bundle.putString("orderIds", String.valueOf(responseOrderId));
            bundle.putString("ship", "exchangeOrderShip");
            UIUtils.openActivity(this, LogisticsActivity.class, bundle);
        }
    }
}
