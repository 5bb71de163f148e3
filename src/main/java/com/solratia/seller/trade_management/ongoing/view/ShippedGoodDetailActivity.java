/*
 * Shows the details of one seller order and lets the seller act on it. The order arrives as the
 * serializable SellerOrderViewVo extra "shipped_item_bean"; initView sets the title, action button
 * and status text from its status, then posts the order id to "seller_order_detail.do" with this
 * activity as the callback. onSuccess parses the reply into O2oOrderViewVo when the order type is
 * "2000", otherwise into OrderDetailVo, and fills the views on the UI thread. The action button
 * passes the same order object on to OrderPayActivity or DeliveryActivity and closes this screen.
 */
package com.solratia.seller.trade_management.ongoing.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.pay.view.OrderPayActivity;
import com.solratia.seller.trade_management.ongoing.model.O2oOrderViewVo;
import com.solratia.seller.trade_management.ongoing.model.OrderDetailVo;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.seller.utils.StringFormatUtils;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.Map;

public class ShippedGoodDetailActivity extends BaseActivity implements IResponseResult, View.OnClickListener {
    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.shipped_good_detail_btn)
    TextView mDeliveryBtn;
    @ViewInject(R.id.shipped_good_detail_order_status)
    TextView mOrderStatus;
    @ViewInject(R.id.shipped_good_detail_order_address)
    TextView mOrderAddress;
    @ViewInject(R.id.shipped_good_detail__order_user_phone)
    TextView mOrderUserPhone;
    @ViewInject(R.id.shipped_good_detail__order_username)
    TextView mOrderUsername;
    @ViewInject(R.id.shipped_good_detail_order_time)
    TextView mOrderTime;
    @ViewInject(R.id.shipped_good_detail_order_number)
    TextView mOrderNumber;
    @ViewInject(R.id.shipped_good_detail_pay_style)
    TextView mPayStyle;
    @ViewInject(R.id.shipped_good_detail_order_total_price)
    TextView mPayPrice;
    @ViewInject(R.id.shipped_good_detail_good_pic)
    SimpleDraweeView mGoodPic;
    @ViewInject(R.id.shipped_good_detail_good_name)
    TextView mGoodName;
    @ViewInject(R.id.shipped_good_detail_good_number)
    TextView mGoodNumber;
    @ViewInject(R.id.shipped_good_detail__rate)
    EditText mGoodRate;
    @ViewInject(R.id.shipped_good_detail__rate_root)
    LinearLayout mRateRoot;
    private SellerOrderViewVo mSellerOrderViewVo;
    /**
     * This field is injected from the same total-price view id as mPayPrice, so both names write
     * to one TextView: refreshData uses this one, setO2OData uses mPayPrice.
     */
    @ViewInject(R.id.shipped_good_detail_order_total_price)
    private TextView mGoodPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipped_good_detail);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transparent_head_back:
                finish();
                break;
            case R.id.shipped_good_detail_btn:
                // Order type "2000", the same type that gets the O2O parsing in onSuccess, goes to
                // payment; every other type goes to delivery.
                if ("2000".equals(mSellerOrderViewVo.getOrderType())) {
                    String s = mGoodRate.getText().toString().trim();
                    // An empty amount keeps the order's existing total; text like "12.50" becomes
                    // BigDecimal 12.50 and replaces it, while text like "12..5" throws, and the
                    // break leaves the screen open without navigating.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            mSellerOrderViewVo.setTotalprice(new BigDecimal(s));
                        } catch (NumberFormatException e) {
                            showToast("请输入正确的金额");
                            break;
                        }
                    }
                    UIUtils.openActivity(this, OrderPayActivity.class, "shipped_item_bean", mSellerOrderViewVo);
                } else {
                    UIUtils.openActivity(this, DeliveryActivity.class, "shipped_item_bean", mSellerOrderViewVo);
                }
                // Reached after either navigation, so this screen is not kept on the back stack.
                finish();
                break;
            case R.id.shipped_good_detail__rate:
                String s = mGoodRate.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    // Tapping the amount field moves the cursor to the end of its text, so the
                    // seller edits from there.
                    mGoodRate.setSelection(s.length());
                }
                break;
            case R.id.shipped_good_detail__order_user_phone:
                // Only setO2OData attaches this listener, so the phone number can be tapped only
                // for O2O orders.
                com.solratia.buyer.utils.UIUtils.callPhone(this, mOrderUserPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mTransparentHeadTitle.setText("订单详情");
        mTransparentHeadBack.setOnClickListener(this);
        mDeliveryBtn.setOnClickListener(this);
        mGoodRate.setOnClickListener(this);
        Intent intent = getIntent();
        mSellerOrderViewVo = (SellerOrderViewVo) intent.getSerializableExtra("shipped_item_bean");
        Integer orderStatus = mSellerOrderViewVo.getOrderStatus();

        // The button is shown as "激活订单" for status 10 with type "2000", shown with its layout text
        // for status 20, and hidden otherwise; the amount row is made visible, and takes decimal
        // numbers, only in the first case.
        if (orderStatus == 10) { // 待付款
            if ("2000".equals(mSellerOrderViewVo.getOrderType())) {
                mDeliveryBtn.setText("激活订单");
                mRateRoot.setVisibility(View.VISIBLE);
                mGoodRate.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else {
                mDeliveryBtn.setVisibility(View.GONE);
            }
            mOrderStatus.setText("待付款");
        } else if (orderStatus == 0) { //已取消
            mDeliveryBtn.setVisibility(View.GONE);
            mOrderStatus.setText("已取消");
        } else if (orderStatus == 20) {
            mOrderStatus.setText("待发货");
        } else {
            mDeliveryBtn.setVisibility(View.GONE);
            mOrderStatus.setText("已完成");
        }
        // 根据orderId请求订单详情
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        // The order id is the only order-specific value added to the common request map.
        requestMap.put("orderId", mSellerOrderViewVo.getOrderId());
        CommonProtocol protocol = new CommonProtocol("seller_order_detail.do", requestMap, this);
        protocol.sendHttpPost();
    }


    /**
     * A failed request leaves every detail field with its layout contents; only the title, status
     * and button set in initView change.
     */
    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        // This branch must match the one in onClick: type "2000" replies use the O2O model, all
        // others the regular detail model.
        if ("2000".equals(mSellerOrderViewVo.getOrderType())) {
            final O2oOrderViewVo o2oOrderViewVo = gson.fromJson(result, O2oOrderViewVo.class);
            // Only return code "1" fills the views; any other code shows the server's result
            // message. Parsing happens on the callback's thread, and view updates are posted with
            // runOnUiThread.
            if (o2oOrderViewVo.getReturnCode().equals("1")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setO2OData(o2oOrderViewVo);
                    }
                });
            } else {
                showToast(o2oOrderViewVo.getResultMsg());
            }
        } else {

            final OrderDetailVo orderDetailVo = gson.fromJson(result, OrderDetailVo.class);
            if (orderDetailVo.getReturnCode().equals("1")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(orderDetailVo);
                    }
                });
            } else {
                showToast(orderDetailVo.getResultMsg());
            }
        }
    }

    private void setO2OData(final O2oOrderViewVo o2oOrderViewVo) {
        Log.d("TAG", "setO2OData: " + o2oOrderViewVo.toString());
        mOrderNumber.setText(getString(R.string.order_number_value, o2oOrderViewVo.getOrderId()));
        mOrderTime.setText(getString(R.string.order_time_value, StringFormatUtils.formatYMDHM(Long.valueOf(o2oOrderViewVo.getAddtime()))));
        mOrderUsername.setText(o2oOrderViewVo.getBuyerUserTruename());
        mOrderUserPhone.setText(o2oOrderViewVo.getBuyerUserTelephone());
        mOrderUserPhone.setOnClickListener(this);


        // 支付方式
        if (mOrderStatus.getText().toString().equals("已完成")) {
            String mark = o2oOrderViewVo.getMark();
            if (mark == null) {
                mPayStyle.setText(getString(R.string.pay_style_value, "未支付"));
            } else if (mark.equals("WXPay")) {
                mPayStyle.setText(getString(R.string.pay_style_value, "微信支付"));
            } else if (mark.equals("Unionpay")) {
                mPayStyle.setText(getString(R.string.pay_style_value, "银联支付"));
            } else if (mark.equals("alipay")) {
                mPayStyle.setText(getString(R.string.pay_style_value, "支付宝支付"));
            } else if (mark.equals("AGPay")) {
                mPayStyle.setText(getString(R.string.pay_style_value, "余额支付"));
            } else {
                mPayStyle.setText(getString(R.string.pay_style_value, "在线支付"));
            }
        } else {
            mPayStyle.setText(getString(R.string.pay_style_value, "未支付"));
        }

        // 总价格
        mPayPrice.setText(o2oOrderViewVo.getTotalprice() + "");
        // The editable amount is pre-filled with the formatted total, so pressing the button
        // without editing passes a value parsed from this text to setTotalprice.
        mGoodRate.setText(UIUtils.formatNumber(o2oOrderViewVo.getTotalprice()));
        mOrderAddress.setText("此订单为线下订单，请自行联系客户");//收货地址

        // 商品名称
        mGoodName.setText(o2oOrderViewVo.getGoodsName());
        mGoodNumber.setText("x" + o2oOrderViewVo.getGoodsCount());

        // 图片
        String photoPath = o2oOrderViewVo.getPhotoPath();
        String photoName = o2oOrderViewVo.getPhotoName();
        // The image address joins a fixed host, the photo path and the photo name with slashes,
        // and the picture is scaled to 100dp square.
        String urlImage = "http://images.example/" + photoPath + "/" + photoName;
        FrescoUtils.setScaleImage(urlImage, UIUtils.dp2Px(100), UIUtils.dp2Px(100), mGoodPic);
    }

    private void refreshData(OrderDetailVo orderDetailVo) {
        BigDecimal voucher = orderDetailVo.getVoucher();
        // A positive voucher adds its amount after the total: a total of 100 with a voucher of 20
        // shows the formatted 100, then "元（感恩豆支付", the formatted 20 and "元）". A voucher of zero or
        // less shows only the total.
        if (voucher.doubleValue() > 0) {
            mGoodPrice.setText(UIUtils.formatNumber(Double.valueOf(orderDetailVo.getTotalprice())) + "元（感恩豆支付" + UIUtils.formatNumber(voucher) + "元）");
        } else {
            mGoodPrice.setText(UIUtils.formatNumber(Double.valueOf(orderDetailVo.getTotalprice())));
        }
        mOrderNumber.setText(getString(R.string.order_number_value, orderDetailVo.getOrderId()));
        // 支付方式
        String mark = orderDetailVo.getMark();
        if (mark == null) {
            mPayStyle.setText(getString(R.string.pay_style_value, "未支付"));
        } else if (mark.equals("WXPay")) {
            mPayStyle.setText(getString(R.string.pay_style_value, "微信支付"));
        } else if (mark.equals("Unionpay")) {
            mPayStyle.setText(getString(R.string.pay_style_value, "银联支付"));
        } else if (mark.equals("alipay")) {
            mPayStyle.setText(getString(R.string.pay_style_value, "支付宝支付"));
        } else if (mark.equals("AGPay")) {
            mPayStyle.setText(getString(R.string.pay_style_value, "余额支付"));
        } else {
            mPayStyle.setText(getString(R.string.pay_style_value, "在线支付"));
        }
        OrderDetailVo.OrderAddressBean orderAddress = orderDetailVo.getOrderAddress();
        // The time, buyer name, phone and address all come from the address block, so without it
        // those fields keep their layout contents.
        if (orderAddress != null) {
            mOrderTime.setText(getString(R.string.order_time_value, StringFormatUtils.formatYMDHM(Long.valueOf(orderAddress.getAddtime()))));
            mOrderUsername.setText(orderAddress.getTruename());
            mOrderUserPhone.setText(orderAddress.getTelephone());
            // 收货地址
            String s = orderAddress.getProvince() + " " + orderAddress.getCity() + " " + orderAddress.getArea() + " " + orderAddress.getAreaInfo();
            mOrderAddress.setText(getString(R.string.order_address_value, s));
        }
        // 商品名称
        mGoodName.setText(orderDetailVo.getGoodsName());
        mGoodNumber.setText("x" + orderDetailVo.getGoodsCount());
        // 图片
        String photoPath = orderDetailVo.getPhotoPath();
        String photoName = orderDetailVo.getPhotoName();
        String urlImage = "http://images.example/" + photoPath + "/" + photoName;
        FrescoUtils.setScaleImage(urlImage, UIUtils.dp2Px(100), UIUtils.dp2Px(100), mGoodPic);
    }
}
