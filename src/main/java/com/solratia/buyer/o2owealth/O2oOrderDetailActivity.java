/*
 * Shows one order's details. It reads orderKey, userId, id and the serialized list item from the
 * launching intent, sets the state label and posts "order_view.do" with the stored user id and the
 * order id. Responses arrive in setHttpRequestData, and each branch matches the intent's flags
 * against the hashCode of one API name. A successful order-view response fills a single-group
 * expandable list with the order's items, then the order number, time, store contact and totals.
 * Delete, cancel and receipt responses leave the screen, and a successful refund sets RESULT_OK
 * and finishes. The QQ icon opens a chat with storeQq, which is filled only by a successful
 * order-view response.
 */
package com.solratia.buyer.o2owealth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseForExpandableListAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.buyer.vo.OrderViewVo;
import com.solratia.buyer.vo.OrderViewVoItemList;
import com.solratia.buyer.vo.UserOrderVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * O2O订单详情页
 */
public class O2oOrderDetailActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {

    @ViewInject(R.id.head_left)
    private ImageView mBack;
    @ViewInject(R.id.head_title)
    private TextView mTitle;
    @ViewInject(R.id.order_details_state)
    private TextView mOrderState;
    @ViewInject(R.id.order_details_number)
    private TextView mOrderNumber;
    @ViewInject(R.id.order_details_order_time)
    private TextView mOrderTime;
    @ViewInject(R.id.order_details_tv2)
    private TextView mOrderFreight2;
    @ViewInject(R.id.o2oorder_details_expandlist)
    private ExpandableListView mGoodExpandList;
    @ViewInject(R.id.order_detail_consignee)
    private TextView mOrderConsignee;
    @ViewInject(R.id.order_details_phone)
    private TextView mOrderPhone;
    @ViewInject(R.id.order_details_address)
    private TextView mOrderAddress;
    @ViewInject(R.id.order_details_good_total)
    private TextView mOrderGoodTotal;
    @ViewInject(R.id.order_details_freight)
    private TextView mOrderFreight;
    @ViewInject(R.id.order_details_total_price)
    private TextView mOrderTotal;
    @ViewInject(R.id.order_detail_qq)
    private ImageView mOrderQq;

    /**
     * The last order-view response, set even when its return code signals failure.
     */
    private OrderViewVo responseVo;
    private long id;
    private ArrayList<String> mStoresName;
    private ArrayList<List<OrderViewVoItemList>> mStoresGoods;
    /**
     * The store's QQ number. It stays null until an order-view response with return code "1"
     * arrives.
     */
    private String storeQq;
    private String orderState;
    private String igoStatus;
    private long userId;
    private UserOrderVo.UserOrderVoList userOrderVoList;
    private long responseOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2oorder_details);
        ViewUtils.inject(this);
        // Both freight views start hidden. initViewData later writes "￥0.00" into one of them but
        // never makes it visible.
        mOrderFreight.setVisibility(View.GONE);
        mOrderFreight2.setVisibility(View.GONE);
        orderState = getIntent().getStringExtra("orderKey");
        // A missing extra becomes -1 for both userId and id.
        userId = getIntent().getLongExtra("userId", -1);
        id = getIntent().getLongExtra("id", -1);
        userOrderVoList = (UserOrderVo.UserOrderVoList) getIntent().getSerializableExtra("userordervolist_bean");
        // initView runs first, so the state label is set from the intent before any network
        // response arrives.
        initView();
        requestData();
    }

    /**
     * 初始化
     */
    private void initView() {
        mTitle.setText(ResourceUtils.getResString(R.string.title_order_details));
        mBack.setOnClickListener(this);
        mOrderQq.setOnClickListener(this);
        // The state label comes only from the intent. The order-view response does not change it.
        settingByState();

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The id extra is read again here. A value of -1 means it was missing, so a failure toast
        // is shown and no request is sent.
        long id = getIntent().getLongExtra("id", -1);
        if (id == -1) {
            ShowToast.show(this, ResourceUtils.getResString(R.string.order_info_fail));
        } else {
            OrderViewVo requestVo = new OrderViewVo();
            // The request uses the user id from SPUtils, not the userId extra.
            requestVo.setUserId(SPUtils.getLong(this, "userId"));
            requestVo.setId(id);
            HttpRequest.sendHttpPost("order_view.do", requestVo, this);
        }
    }

    /**
     * 从服务器返回的数据
     */
    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // The flags of the response intent carry the hashCode of the API name, so each branch here
        // handles exactly one endpoint.
        if ("order_view.do".hashCode() == data.getFlags()) {
            responseVo = (OrderViewVo) data.getSerializableExtra("order_view.do");
            // A null response is ignored without any message.
            if (responseVo != null) {
                // Return code "1" means success. Any other code shows the server's resultMsg as a
                // toast.
                if (responseVo.getReturnCode().equals("1")) {
                    storeQq = responseVo.getStoreQq();
                    initViewData(responseVo);
                } else {
                    ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
                }
            }
        } else if (data.getFlags() == "order_delete.do".hashCode() || data.getFlags() == "order_cancel.do".hashCode() || data.getFlags() == "order_receipt.do".hashCode()) {
            // These three actions leave the screen without checking the response's return code.
            onBackPressed();
        }else if(data.getFlags() == "order_refund_save.do".hashCode()){
            OrderRefundVo orderRefundVo = (OrderRefundVo) data.getSerializableExtra("order_refund_save.do");

            if (orderRefundVo != null) {
                if(orderRefundVo.getReturnCode().equals("1")) {
                    ShowToast.show(this, "已提交退款申请");
                    // RESULT_OK goes back to the screen that opened this one, which the adapter
                    // does with request code 1100.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ShowToast.show(this, orderRefundVo.getResultMsg());
                }
            }
        }
    }

    /**
     * Builds a single group: the store name, with the order's item list as its children.
     */
    private void initViewData(OrderViewVo responseVo) {
        mStoresName = new ArrayList<>();
        mStoresGoods = new ArrayList<>();
        mStoresName.add(responseVo.getStoreName());
        mStoresGoods.add(responseVo.getOrderViewItemVoList());
        // Passing null removes the expand arrow from the group row.
        mGoodExpandList.setGroupIndicator(null);
        mGoodExpandList.setAdapter(new ExpandableAdapter(mStoresName, mStoresGoods, 0));
        mGoodExpandList.setOnScrollListener(ImageLoadHelper.newPauseScrollListener());
        for (int i = 0; i < mStoresName.size(); i++) {
            // Every group is expanded, here the one store, so the items show without a tap.
            mGoodExpandList.expandGroup(i);
        }
        mOrderNumber.setText(StringFomatUtils.xmlStrFormat(String.valueOf(responseVo.getOrderId()), R.string.order_number));
        Long addTime = responseVo.getAddtime();
        String orderTime = StringFomatUtils.formatHMS(addTime);
        mOrderTime.setText(StringFomatUtils.xmlStrFormat(orderTime, R.string.order_down_time));
        // The consignee view shows the store's name, and the next two views show the store's phone
        // and address.
        mOrderConsignee.setText(responseVo.getStoreName());
        mOrderPhone.setText(responseVo.getStoreTelephone());
        mOrderAddress.setText(responseVo.getStoreAddress());
        mOrderGoodTotal.setText("￥" + responseVo.getTotalprice());
        mOrderFreight.setText("￥0.00");
        // The paid total shows the order's total price.
        String totalPrice = "￥" + responseVo.getTotalprice();
        // The red text color resource is passed along with the total-price template.
        mOrderTotal.setText(
                StringFomatUtils.xmlStrFormat(totalPrice, R.string.goods_pay_detail_total_price, R.color.text_red_color));
    }

    /**
     * 设置订单显示的状态
     */
    private void configOrderStatus() {
        // The label defaults to completed. Only "20" and "30" replace it, with the to-be-shipped
        // and to-be-received texts.
        String text = "已完成";
        if (igoStatus.equals("20")) {
            text = ResourceUtils.getResString(R.string.order_to_be_shipped);
        } else if (igoStatus.equals("30")) {
            text = ResourceUtils.getResString(R.string.order_to_be_received);
        }
        mOrderState.setText(text);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.order_detail_qq:
                // Chat requires the QQ package to be installed. Otherwise a toast asks the user to
                // install QQ.
                boolean flag = isAppInstalled(this, "com.tencent.mobileqq");
                if (flag) {
                    // storeQq is null when no successful order-view response has arrived yet, and
                    // then a toast asks for another way to get in touch.
                    if (storeQq != null) {
                        // Builds a QQ chat URI that uses the store's QQ number as uin.
                        String url = "mqq://im/chat?chat_type=wpa&uin=" +
                                storeQq + "&version=1&src_type=web";
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(in);
                    } else {
                        ShowToast.show(this, "该店主未开通QQ交谈，请选择其他联系方式");
                    }

                } else {
                    ShowToast.show(this, "未找到QQ程序,请下载QQ程序");
                }
                break;
        }
    }

    /**
     * 根据不同状态设置显示
     */
    private void settingByState() {
        // Maps the orderKey codes to labels: "10" to-be-paid, "20" to-be-shipped, "30"
        // to-be-received, "0" cancelled and "40" to-be-evaluated. "70", and any unknown or null
        // key, leave the label empty.
        String state = "";
        if ("10".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.order_to_be_paid);
        } else if ("20".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.order_to_be_shipped);
        } else if ("30".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.order_to_be_received);
        } else if ("0".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.has_cancel);
        } else if ("40".equals(orderState) || "70".equals(orderState)) {
            if ("40".equals(orderState)) {
                state = ResourceUtils.getResString(R.string.order_to_be_evaluated);
            }
        }

        mOrderState.setText(state);
        // When this extra is present it overrides the label. The adapter always sends it, so from
        // the order list the activation text wins.
        if(getIntent().hasExtra("o2o_completed_status")){
            mOrderState.setText(getIntent().getStringExtra("o2o_completed_status"));
        }
    }

    /**
     * ExpandableListView分组点击事件 （不需要实现）
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the list to handle the group click itself, expanding or
        // collapsing the group.
        return false;
    }

    /**
     * 根据包名判断应用是否安装
     *
     * @param context     上下文
     * @param packagename 应用包名
     * @return true是安装了，反之没有
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch turns that into null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 订单信息ExpandableList适配器
     */
    private class ExpandableAdapter extends BaseForExpandableListAdapter<String, OrderViewVoItemList> {

        /**
         * addChildCount is passed through to the base adapter, and initViewData passes 0.
         */
        public ExpandableAdapter(List<String> mGroupsData, List<List<OrderViewVoItemList>> mChildsData, int addChildCount) {
            super(mGroupsData, mChildsData, addChildCount);
        }

        /**
         * 分组条目布局
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.cart_title, parent, false);
            }
            TextView storeName = SuperViewHolder.get(convertView, R.id.tv_cart_title);
            // Each group row shows its store name.
            storeName.setText(mGroupsData.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.expand_child_normal, parent, false);
            }
            ImageView mImg = SuperViewHolder.get(convertView, R.id.expand_child_order_img);
            TextView mTitle = SuperViewHolder.get(convertView, R.id.expand_child_order_title);
            TextView mPrice = SuperViewHolder.get(convertView, R.id.expand_child_order_price);
            TextView mNumber = SuperViewHolder.get(convertView, R.id.expand_child_order_number);
            // The image URL uses the same host, photo path and photo name pattern as the order
            // list rows.
            String imgUrl = "http://img.shop.example/" + mChildsData.get(groupPosition).get(childPosition).getPhotoPath() + "/" + mChildsData.get(groupPosition).get(childPosition).getPhotoName();
            ImageLoadHelper.displayImage(imgUrl, mImg);
            mTitle.setText(mChildsData.get(groupPosition).get(childPosition).getGoodsName());
            // The price is concatenated with "" so setText receives a string.
            mPrice.setText(mChildsData.get(groupPosition).get(childPosition).getGoodsPrice() + "");
            mNumber.setText("x" + mChildsData.get(groupPosition).get(childPosition).getGoodsCount());
            return convertView;
        }
    }

}
