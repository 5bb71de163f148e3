/*
 * Shows the details of one seller order and turns an amount typed by the user into a payment
 * amount for the pay screen. onCreate reads the order state, the isaction flag, the rate and the
 * order id from the launching intent. initView sets up the fixed views and the state label, and
 * requestData posts the id. The reply arrives through setHttpRequestData, which fills the views
 * through initViewData and stores responseVo. onClick reads that field, so the pay button only
 * goes on once a reply has been stored. The single product in the reply is shown as one store
 * group holding one child row.
 */
package com.solratia.buyer.o2owealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.OrderPayActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseForExpandableListAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.o2owealth.o2ovo.SellerOrderDetailVo;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OrderViewVoItemList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class O2oActionDetailActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener {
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

    /* 商品数据 */
    private ArrayList<String> mStoresName;
    /**
     * One child list per group, at the same index as the store name in mStoresName.
     */
    private ArrayList<List<OrderViewVoItemList>> mStoresGoods;
    /**
     * The single inner list, holding the one item built from the reply, that becomes group 0 of
     * mStoresGoods.
     */
    private ArrayList<OrderViewVoItemList> mStoresGoods2;
    @ViewInject(R.id.o2oaction_details_expandlist)
    private ExpandableListView mGoodExpandList;
    @ViewInject(R.id.order_details_good_total)
    private TextView mOrderGoodTotal;
    @ViewInject(R.id.order_details_freight)
    private TextView mOrderFreight;
    @ViewInject(R.id.order_details_tv2)
    private TextView mOrderFreight2;
    @ViewInject(R.id.order_details_total_price)
    private TextView mOrderTotal;
    @ViewInject(R.id.order_detail_consignee)
    private TextView mOrderConsignee;
    @ViewInject(R.id.order_details_phone)
    private TextView mOrderPhone;
    @ViewInject(R.id.order_details_address)
    private TextView mOrderAddress;
    @ViewInject(R.id.order_detail_action)
    private TextView mOrderAction;
    @ViewInject(R.id.et_action)
    private EditText et_action;
    @ViewInject(R.id.detail_isaction)
    private LinearLayout detail_isaction;
    /**
     * Replaced in onCreate by getStringExtra, which can give null. settingByState compares with
     * "10".equals(orderState), so a null state just leaves the label empty.
     */
    private String orderState = "";
    private SellerOrderDetailVo responseVo;
    private boolean isAction;
    /**
     * Multiplier applied to the entered amount in onClick. It is 0.2 when the launcher passes no
     * "good_rate" extra.
     */
    private double mGoodRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_o2oaction_details);
        ViewUtils.inject(this);

        // The freight rows stay hidden for these orders, even though initViewData still fills in
        // their text.
        mOrderFreight.setVisibility(View.GONE);
        mOrderFreight2.setVisibility(View.GONE);
        Intent intent = getIntent();
        orderState = intent.getStringExtra("orderKey");
        isAction = intent.getBooleanExtra("isaction", false);
        mGoodRate = intent.getDoubleExtra("good_rate", 0.2);
        initView();
        requestData();

    }

    private void initView() {
        if (isAction) {
            detail_isaction.setVisibility(View.GONE);
        } else {
            detail_isaction.setVisibility(View.VISIBLE);
        }
        mTitle.setText(ResourceUtils.getResString(R.string.title_order_details));
        mBack.setOnClickListener(this);
        mOrderAction.setOnClickListener(this);
        et_action.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        settingByState();
    }

    private void requestData() {
        // -1 marks a missing "id" extra, so an order whose id really is -1 would also get the
        // failure toast.
        long id = getIntent().getLongExtra("id", -1);
        if (id == -1) {
            ShowToast.show(this, ResourceUtils.getResString(R.string.order_info_fail));
        } else {
            SellerOrderDetailVo requestVo = new SellerOrderDetailVo();
            requestVo.setOrderId(id + "");
            HttpRequest.sendHttpPost("seller_order_detail.do", requestVo,
                    this);
        }

    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies to all requests come back through this one callback. The intent flags carry the
        // hash of the request name, so only the reply to "seller_order_detail.do" is handled here,
        // and it is read from the extra with that same name.
        if ("seller_order_detail.do".hashCode() == data.getFlags()) {
            responseVo = (SellerOrderDetailVo) data
                    .getSerializableExtra("seller_order_detail.do");
            // responseVo is stored before the return code is checked. Any non-null reply, even a
            // failed one, therefore lets the pay button get past its null check.
            if (null != responseVo) {
                // Return code "1" means success and fills the views. Any other code shows the
                // server's message instead.
                if (responseVo.getReturnCode().equals("1")) {
                    initViewData(responseVo);
                }
                else {
                    ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
                }

            }
        }
    }

    /**
     * 数据填充控件
     * 
     * @param responseVo
     */
    private void initViewData(SellerOrderDetailVo responseVo) {
        // Fresh lists are built on each reply, so a repeated reply replaces the list contents
        // rather than adding to them.
        mStoresName = new ArrayList<String>();
        mStoresGoods = new ArrayList<List<OrderViewVoItemList>>();
        mStoresGoods2 = new ArrayList<OrderViewVoItemList>();
        OrderViewVoItemList orderViewVoItemList = new OrderViewVoItemList();
        orderViewVoItemList.setGoodsCount(responseVo.getGoodsCount());
        orderViewVoItemList.setPhotoPath(responseVo.getPhotoPath());
        orderViewVoItemList.setPhotoName(responseVo.getPhotoName());
        orderViewVoItemList.setGoodsPrice(responseVo.getGoodsPrice());
        orderViewVoItemList.setGoodsName(responseVo.getGoodsName());
        mStoresGoods2.add(orderViewVoItemList);
        mStoresGoods.add(mStoresGoods2);
        mStoresName.add(responseVo.getStoreName());
        mGoodExpandList.setGroupIndicator(null);
        mGoodExpandList.setAdapter(new ExpandableAdapter(mStoresName, mStoresGoods, 0));
        mGoodExpandList.setOnScrollListener(ImageLoadHelper.newPauseScrollListener());
        // 默认全部展开
        for (int i = 0; i < mStoresName.size(); i++) {
            mGoodExpandList.expandGroup(i);
        }

        mOrderNumber.setText(StringFomatUtils.xmlStrFormat(String.valueOf(responseVo.getOrderId()),
                R.string.order_number));
        Long addTime = responseVo.getAddtime();
        String orderTime = StringFomatUtils.formatYMDHM(addTime);
        mOrderTime.setText(StringFomatUtils.xmlStrFormat(orderTime, R.string.order_down_time));
        mOrderConsignee.setText(responseVo.getBuyerUserTruename());
        mOrderPhone.setText(responseVo.getBuyerUserTelephone());
        mOrderPhone.setOnClickListener(this);
        mOrderGoodTotal.setText("￥" + responseVo.getTotalprice());
        mOrderFreight.setText("￥0.00");
        // Prefills the amount field with the order total, so pressing the action button without
        // editing pays on the full total.
        et_action.setText(responseVo.getTotalprice() + "");
        mOrderTotal.setVisibility(View.GONE);

    }

    private class ExpandableAdapter extends
            BaseForExpandableListAdapter<String, OrderViewVoItemList> {

        public ExpandableAdapter(List<String> groupsData,
                List<List<OrderViewVoItemList>> childsData, int selectChildGroupId) {
            super(groupsData, childsData, selectChildGroupId);
        }

        // Override 讲解器中获取Group布局，并为布局中的控件赋值
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(UIUtils.getContext()).inflate(
                        R.layout.cart_title, parent, false);
            }

            TextView storeName = (TextView) SuperViewHolder.get(convertView, R.id.tv_cart_title);
            storeName.setText(mGroupsData.get(groupPosition));
            return convertView;
        }

        // Override 讲解器中获取Child布局，并为布局中的控件赋值
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(UIUtils.getContext()).inflate(
                        R.layout.expand_child_normal, parent, false);
            }
            ImageView mImg = (ImageView) SuperViewHolder.get(convertView,
                    R.id.expand_child_order_img);
            TextView mTitle = (TextView) SuperViewHolder.get(convertView,
                    R.id.expand_child_order_title);
            TextView mPrice = (TextView) SuperViewHolder.get(convertView,
                    R.id.expand_child_order_price);
            TextView mNumber = (TextView) SuperViewHolder.get(convertView,
                    R.id.expand_child_order_number);
            // Builds the image address from a fixed host prefix, the item's photo path and its
            // photo name, joined by slashes.
            String imgUrl = "http://photo.shop.example/"
                    + mChildsData.get(groupPosition).get(childPosition).getPhotoPath() + "/"
                    + mChildsData.get(groupPosition).get(childPosition).getPhotoName();
            ImageLoadHelper.displayImage(imgUrl, mImg);
            mTitle.setText(mChildsData.get(groupPosition).get(childPosition).getGoodsName());
            // Adding the value to an empty string hands setText text, whatever type the price
            // getter returns.
            mPrice.setText("" + mChildsData.get(groupPosition).get(childPosition).getGoodsPrice());
            mNumber.setText("x" + mChildsData.get(groupPosition).get(childPosition).getGoodsCount());
            return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left:
            this.finish();
            break;
        case R.id.order_detail_action:
            // The checks run in this order: empty field, then no stored reply, then a number that
            // will not parse. Each one shows a toast and stops.
            if (TextUtils.isEmpty(et_action.getText().toString())) {
                ShowToast.show(this, "订单金额不能为空");
                return;
            }
            if (null == responseVo) {
                ShowToast.show(this, ResourceUtils.getResString(R.string.order_info_fail));
                return;
            }
            Double i;
            try {
                // The input type only allows digits and a decimal point. Input such as a lone "."
                // still reaches here and fails to parse, so the parse is guarded.
                i = Double.valueOf(et_action.getText().toString());
            } catch (NumberFormatException e) {
                ShowToast.show(this, "订单金额格式不正确");
                return;
            }
            System.out.println("good rate = " + mGoodRate);
            double x = i * mGoodRate;
            Bundle bundle = new Bundle();
            // The payment amount is the entered amount times mGoodRate, formatted by
            // UIUtils.formatNumber. For example, 100 at the default rate of 0.2 gives 20 before
            // formatting.
            bundle.putString("action", UIUtils.formatNumber((i * mGoodRate)));
            bundle.putSerializable("o2o_order_id", responseVo.getOrderId());
            UIUtils.openActivity(this, OrderPayActivity.class, bundle);
            break;
        case R.id.order_details_phone:
            // Dials the text in the phone view, which initViewData set to the buyer's telephone.
            UIUtils.callPhone(this, mOrderPhone.getText().toString());
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false does not consume the click, so the list keeps its default expand and
        // collapse handling.
        return false;
    }

    /**
     * 根据传入的订单状态，显示相应的内容
     */
    private void settingByState() {
        // Maps the state codes to labels: 10 to be paid, 20 to be shipped, 30 to be received, 0
        // cancelled and 40 to be evaluated. Code 70 and any unknown code leave the label empty.
        String state = "";
        if ("10".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.order_to_be_paid);
        }
        else if ("20".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.order_to_be_shipped);
        }
        else if ("30".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.order_to_be_received);
        }
        else if ("0".equals(orderState)) {
            state = ResourceUtils.getResString(R.string.has_cancel);
        }
        else if ("40".equals(orderState) || "70".equals(orderState)) {
            if ("40".equals(orderState)) {
                state = ResourceUtils.getResString(R.string.order_to_be_evaluated);
            }
        }

        mOrderState.setText(state);

    }

}
