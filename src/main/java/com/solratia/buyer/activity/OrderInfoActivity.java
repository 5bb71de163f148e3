/*
 * Shows a checkout screen for one direct purchase. initData reads a GoodsBuyVo from the launching
 * intent and fills in the bean-discount fields and totals. setDataForView then lists the items
 * grouped by store name in an expandable list, with a delivery address header above them. The
 * running total lives in view text: the adapter's price row writes mTvSum, and the bean text
 * watcher and updateGoodsInfo parse mTvSum and mTvFreight back into doubles to work out the amount
 * due. The pay button posts goods_buy_order.do, and on success setHttpRequestData opens the
 * payment screen with the amount and order ids; addresses are picked in AddressActivity and
 * applied in onActivityResult.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseForExpandableListAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.ScrollExpandableListView;
import com.solratia.buyer.vo.AddressVoList;
import com.solratia.buyer.vo.GoodsBuyOrderVo;
import com.solratia.buyer.vo.GoodsBuyVo;
import com.solratia.buyer.vo.GoodsBuyVoItemList;
import com.solratia.buyer.vo.GoodsBuyVoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for group clicks, child clicks and view clicks, which are wired
 * in initListener and setDataForView.
 */
public class OrderInfoActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, View.OnClickListener {

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.ll_orderinfo_top)
    private LinearLayout mLlSelectAddress;
    @ViewInject(R.id.cb_order_info_select)
    private CheckBox mCbSelectUsed;
    @ViewInject(R.id.tv_orderinfo_address)
    private TextView mTvAddress;
    @ViewInject(R.id.tv_orderinfo_customer)
    private TextView mTvName;
    @ViewInject(R.id.tv_orderinfo_phone)
    private TextView mTvPhone;
    @ViewInject(R.id.tv_orderinfo_selectaddress)
    private TextView mTvSelectAddress;
    @ViewInject(R.id.no_address_des)
    private TextView mTvNoAddress;
    @ViewInject(R.id.elv_orderinfo_orderlist)
    private ScrollExpandableListView mElvOrderList;
    @ViewInject(R.id.et_order_info_cash_coupon)
    private EditText mEtCashCouponSpend;
    @ViewInject(R.id.tv_order_info_cash_coupon)
    private TextView mTvCashCouponSum;
    @ViewInject(R.id.tv_orderinfo_sum)
    private TextView mTvSum;
    @ViewInject(R.id.tv_orderinfo_freight)
    private TextView mTvFreight;
    @ViewInject(R.id.tv_orderinfo_realsum)
    private TextView mTvRealSum;
    @ViewInject(R.id.gold_bean_root)
    private LinearLayout mGoldBeanRoot;
    @ViewInject(R.id.gold_bean_price)
    private TextView mGoldBeanPrice;
    @ViewInject(R.id.gold_bean_discount)
    private TextView mGoldBeanDiscount;
    @ViewInject(R.id.bt_orderinfo_pay)
    private Button mBtPay;

    /**
     * Parallel lists: index i of mGroups holds a store name and index i of mChilds holds that
     * store's item list, and setDataForView rebuilds both.
     */
    private List<String> mGroups;
    private List<List<GoodsBuyVoItemList>> mChilds;

    /**
     * Child view types returned by getChildType: the last child of each group is a spacer, the one
     * before it is the price row, and all earlier ones are item rows.
     */
    private static final int VIEWTYPE_SPACE = 0;
    private static final int VIEWTYPE_NORMAL_CHILD = 1;
    private static final int VIEWTYPE_PRICE = 2;
    /**
     * Holds the price of the item row bound most recently; the price row reads it to build the
     * subtotal, so it reflects whichever item row was last bound.
     */
    private float goodsPrice;
    /**
     * Set to true once initData has filled in the totals; updateGoodsInfo refuses to submit while
     * it is false.
     */
    private boolean haveOrderInfo = false;

    private GoodsBuyVo goodsBuyVo;
    private List<AddressVoList> addressVoLists;
    /**
     * The address the order is sent to; null means none, which blocks submission in
     * updateGoodsInfo.
     */
    private AddressVoList addressVoList;
    /**
     * Money value of the beans in use, douPrice times the bean count. Only the displayed discount
     * is capped at the amount due; this field is capped only in updateGoodsInfo, when the checkbox
     * is checked.
     */
    private double discountMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinfo);
        // Injection has to come before initData, which writes to the bound views. The second
        // inject binds the fields whose ids are in the inflated header layout, which the list then
        // shows above the store groups.
        ViewUtils.inject(this);
        View view = View.inflate(UIUtils.getContext(), R.layout.item_check_address_info, null);
        ViewUtils.inject(this, view);
        mElvOrderList.addHeaderView(view);
        initData();
        initListener();
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mLlSelectAddress.setOnClickListener(this);
        mTvSelectAddress.setOnClickListener(this);
        mBtPay.setOnClickListener(this);
        mTvNoAddress.setOnClickListener(this);
    }

    private void initData() {
        mTvTitle.setText("订单信息");
        // Every later step reads goodsBuyVo, so the launching intent has to carry this extra.
        goodsBuyVo = (GoodsBuyVo) getIntent().getSerializableExtra(GoodTypeActivity.GOODSBUYVO);
        // The input starts at the full bean balance, so the first discount assumes all beans are
        // spent.
        mEtCashCouponSpend.setText(String.valueOf(goodsBuyVo.getVoucher().intValue()));
        discountMoney = goodsBuyVo.getDouPrice().doubleValue() * goodsBuyVo.getVoucher().intValue();

        // The amount due uses only the first item of the first store, times the order's goods
        // count, plus the express fee. Example: count 2, price 10 and fee 5 give 25; with douPrice
        // 0.1 and 300 beans the discount is 30 and realMoney is -5, so the discount shown is 25
        // and the real sum is 0.
        double needPay = goodsBuyVo.getGoodsCount().intValue() * goodsBuyVo.getGoodsBuyVoList().get(0).getGoodsBuyVoItemList().get(0).getGoodsPrice().doubleValue() + goodsBuyVo.getExpressFee().doubleValue();
        double realMoney = needPay - discountMoney;
        if (realMoney < 0) {
            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(Double.valueOf(needPay))));
            mTvRealSum.setText(UIUtils.formatNumber(Integer.valueOf(0)));
        } else {
            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(Double.valueOf(discountMoney))));
            mTvRealSum.setText(UIUtils.formatNumber(Double.valueOf(realMoney)));
        }
        haveOrderInfo = true;
        // The formatted text has to stay parseable by Double.parseDouble, since the watcher and
        // updateGoodsInfo read mTvFreight back as a number.
        String expressFee = UIUtils.formatNumber(goodsBuyVo.getExpressFee().doubleValue());
        mTvFreight.setText(expressFee);
        // With no beans, the whole discount block is hidden and neither the checkbox nor the text
        // listener is attached.
        if (goodsBuyVo.getVoucher().doubleValue() > 0) {
            setCashCouponData();
        } else {
            mGoldBeanRoot.setVisibility(View.GONE);
        }
        setDataForView(goodsBuyVo);
    }

    private void setCashCouponData() {
        mTvCashCouponSum.setText(getString(R.string.cash_coupon_value, UIUtils.formatNumber(goodsBuyVo.getVoucher())));
        mGoldBeanPrice.setText(getString(R.string.gold_bean_price_value, UIUtils.formatNumber(goodsBuyVo.getDouPrice())));
        // Unchecking only disables the input; the shown discount stays until the text changes, and
        // updateGoodsInfo drops it to zero at submit time.
        mCbSelectUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtCashCouponSpend.setEnabled(true);
                } else {
                    mEtCashCouponSpend.setEnabled(false);
                }
            }
        });
        // The watcher is added after initData has already set the text, so the initial value does
        // not fire it; it runs only on later edits and on the resets below and in updateGoodsInfo.
        mEtCashCouponSpend.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Empty text counts as zero beans. Otherwise the text must be a whole bean
                    // count.
                    int inputNum = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                    // Setting the text to "0" re-enters afterTextChanged with 0, which recomputes
                    // the discount as zero and the real sum as the full amount due.
                    if (inputNum > goodsBuyVo.getVoucher().intValue()) {
                        ShowToast.show(UIUtils.getContext(), "可用感恩豆不足");
                        mEtCashCouponSpend.setText("0");
                    } else {
                        discountMoney = (goodsBuyVo.getDouPrice().doubleValue() * inputNum);
                        // Unlike initData, this takes the amount due from the displayed subtotal
                        // and freight, so it follows whatever the price row last wrote to mTvSum.
                        // Example: subtotal 20, freight 5 and 100 beans at 0.1 give realMoney 15.
                        double needPay = Double.parseDouble(mTvSum.getText().toString()) + Double.parseDouble(mTvFreight.getText().toString());
                        double realMoney = needPay - discountMoney;
                        if (realMoney < 0) {
                            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(Double.valueOf(needPay))));
                            mTvRealSum.setText(UIUtils.formatNumber(Integer.valueOf(0)));
                        } else {
                            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(Double.valueOf(discountMoney))));
                            mTvRealSum.setText(UIUtils.formatNumber(Double.valueOf(realMoney)));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Responses are routed by the intent flags, which carry the hash code of the endpoint
        // name, and the payload sits in an extra under that same name. A null payload is ignored
        // without a message.
        if ("goods_buy_order.do".hashCode() == data.getFlags()) {
            GoodsBuyOrderVo goodsBuyOrderVo = (GoodsBuyOrderVo) data.getSerializableExtra("goods_buy_order.do");
            if (goodsBuyOrderVo != null) {
                // Return code "1" is the success case. The real sum text is parsed and turned back
                // into a string as the amount to pay, the new order ids are passed on, and this
                // screen finishes so it is not left on the back stack.
                if (goodsBuyOrderVo.getReturnCode().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("money", String.valueOf(Double.parseDouble(mTvRealSum.getText().toString())));
                    bundle.putString("orderIds", goodsBuyOrderVo.getOrderIds());
                    UIUtils.openActivity(OrderInfoActivity.this, OrderPayActivity.class, bundle);
                    finish();
                } else {
                    ShowToast.show(UIUtils.getContext(), goodsBuyOrderVo.getResultMsg());
                }
            }
        }
    }

    /**
     * 获取对应结构的数据，显示每个item
     **/
    protected void setDataForView(GoodsBuyVo vo) {
        // The lists are recreated on each call, so the adapter built below always gets fresh data.
        mGroups = new ArrayList<String>();
        mChilds = new ArrayList<List<GoodsBuyVoItemList>>();

        addressVoLists = vo.getAddressVoList();
        // The first address in the response is preselected; with none, the empty-address prompt is
        // shown and addressVoList is cleared.
        if (addressVoLists != null && addressVoLists.size() > 0) {
            addressVoList = addressVoLists.get(0);
            setAddressData(addressVoList);
        } else {
            showEmptyAddressView();
        }

        List<GoodsBuyVoList> goodsBuyVoLists = vo.getGoodsBuyVoList();

        // Each store becomes a group named by its store name, with its item list as the children.
        for (GoodsBuyVoList list : goodsBuyVoLists) {
            mGroups.add(list.getStoreName());
            mChilds.add(list.getGoodsBuyVoItemList());
        }
        // 设置不显示group expander
        mElvOrderList.setGroupIndicator(null);

        // getChildType reads the last two child positions of each group as the price row and the
        // spacer; 2 is the extra child count passed to the base adapter.
        OrderInfoAdapter adapter = new OrderInfoAdapter(mGroups, mChilds, 2);
        mElvOrderList.setAdapter(adapter);
        mElvOrderList.setOnGroupClickListener(this);
        mElvOrderList.setOnChildClickListener(this);

        // A transparent selector removes the pressed highlight on rows.
        mElvOrderList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Every group is expanded up front, and since onGroupClick consumes group taps, they stay
        // expanded.
        for (int i = 0; i < mGroups.size(); i++) {
            mElvOrderList.expandGroup(i);
        }
    }

    private void setAddressData(AddressVoList addressVoList) {
        String truename = addressVoList.getTruename();
        String mobile = addressVoList.getMobile();
        String province = addressVoList.getAreaname1();
        String city = addressVoList.getAreaname2();
        String district = addressVoList.getAreaname3();
        String detailAddress = addressVoList.getAreaInfo();
        mTvName.setText(truename);
        mTvPhone.setText(mobile);
        // The parts are joined with single spaces in the order province, city, district, detail.
        mTvAddress.setText(province + " " + city + " " + district + " " + detailAddress);
    }

    private void setDouDiscount() {
        mEtCashCouponSpend.setText(String.valueOf(goodsBuyVo.getVoucher().intValue()));
        discountMoney = goodsBuyVo.getDouPrice().doubleValue() * goodsBuyVo.getVoucher().intValue();
        double needPay = Double.parseDouble(mTvSum.getText().toString()) + Double.parseDouble(mTvFreight.getText().toString());
        double realMoney = needPay - discountMoney;
        if (discountMoney > needPay) {
            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(Double.valueOf(needPay))));
            mTvRealSum.setText(UIUtils.formatNumber(Integer.valueOf(0)));
        } else {
            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(Double.valueOf(discountMoney))));
            mTvRealSum.setText(UIUtils.formatNumber(Double.valueOf(realMoney)));
        }
    }

    /**
     * Each group ends with a price row and a spacer after its item rows.
     */
    private class OrderInfoAdapter extends BaseForExpandableListAdapter<String, GoodsBuyVoItemList> {

        public OrderInfoAdapter(List<String> mGroupsData, List<List<GoodsBuyVoItemList>> mChildsData, int addChildCount) {
            super(mGroupsData, mChildsData, addChildCount);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group views are reused through convertView, while child views below are inflated
            // fresh on every call.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.cart_title, null);
            }
            TextView cartTitle = SuperViewHolder.get(convertView, R.id.tv_cart_title);

            cartTitle.setText(mGroups.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view;
            if (getChildType(groupPosition, childPosition) == VIEWTYPE_NORMAL_CHILD) {
                view = View.inflate(UIUtils.getContext(), R.layout.orderinfo_item, null);
                ImageView ivPic = SuperViewHolder.get(view, R.id.iv_orderinfo_item_pic);
                TextView tvName = SuperViewHolder.get(view, R.id.tv_orderinfo_item_name);
                TextView tvProperty = SuperViewHolder.get(view, R.id.tv_orderinfo_item_property);
                TextView tvPrice = SuperViewHolder.get(view, R.id.tv_orderinfo_item_price);
                TextView tvNum = SuperViewHolder.get(view, R.id.tv_orderinfo_item_num);

                // Writes the shared goodsPrice field, which this group's price row reads.
                goodsPrice = mChildsData.get(groupPosition).get(childPosition).getGoodsPrice().floatValue();
                String goodsProperty = mChildsData.get(groupPosition).get(childPosition).getGoodsProperty();
                StringBuffer sb = new StringBuffer();
                if (goodsProperty != null) {
                    // Even-indexed pieces are appended bare and odd-indexed ones get a trailing
                    // colon, so "color:red:size:L" becomes "colorred:sizeL:".
                    String[] goodsPropertys = goodsProperty.split(":");
                    for (int i = 0; i < goodsPropertys.length; i++) {
                        if (i % 2 == 0) {
                            sb.append(goodsPropertys[i]);
                        } else {
                            sb.append(goodsPropertys[i]).append(":");
                        }
                    }
                }
                tvName.setText(mChildsData.get(groupPosition).get(childPosition).getGoodsName());
                tvProperty.setText(sb == null ? "" : sb.toString());
                tvPrice.setText(UIUtils.formatNumber(Float.valueOf(goodsPrice)));
                // Every item row shows the order-level goods count from goodsBuyVo, not a count
                // per item.
                tvNum.setText("x" + goodsBuyVo.getGoodsCount());
                ImageLoadHelper.displayImage(mChildsData.get(groupPosition).get(childPosition).getPhoto(), ivPic);
            } else if (getChildType(groupPosition, childPosition) == VIEWTYPE_PRICE) {
                view = View.inflate(UIUtils.getContext(), R.layout.orderinfo_item_price, null);
                TextView tvSsum = SuperViewHolder.get(view, R.id.tv_orderinfo_item_ssum);

                // The subtotal is the order's goods count times the price last stored in
                // goodsPrice, so 3 times 12.5 gives 37.5. It is also written to mTvSum, which the
                // discount code parses.
                String sSum = UIUtils.formatNumber(goodsBuyVo.getGoodsCount().intValue() * goodsPrice);
                tvSsum.setText(sSum);
                mTvSum.setText(sSum);
            } else {
                view = View.inflate(UIUtils.getContext(), R.layout.list_expand_space, null);
            }
            return view;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // With 3 children in a group, position 2 is the spacer, 1 is the price row and 0 is an
            // item row, so a group with one item needs a child count of 3.
            return childPosition == getChildrenCount(groupPosition) - 1 ? VIEWTYPE_SPACE : childPosition == getChildrenCount(groupPosition) - 2 ? VIEWTYPE_PRICE : VIEWTYPE_NORMAL_CHILD;
        }

        @Override
        public int getChildTypeCount() {
            // Adds two view types on top of the base count, for the price row and the spacer.
            return super.getChildTypeCount() + 2;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning true marks the click as handled, so the list does not collapse or expand the
        // group.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.bt_orderinfo_pay:
                updateGoodsInfo();
                break;
            // The address header, the select-address text and the no-address prompt all open
            // AddressActivity with the same request code, which onActivityResult handles.
            case R.id.ll_orderinfo_top:
                UIUtils.openActivityForResult(OrderInfoActivity.this, AddressActivity.class, null, Constants.SELECT_ADDRESS_REQUEST_CODE);
                break;
            case R.id.tv_orderinfo_selectaddress:
                UIUtils.openActivityForResult(OrderInfoActivity.this, AddressActivity.class, null, Constants.SELECT_ADDRESS_REQUEST_CODE);
                break;
            case R.id.no_address_des:
                UIUtils.openActivityForResult(OrderInfoActivity.this, AddressActivity.class, null, Constants.SELECT_ADDRESS_REQUEST_CODE);
                break;
        }
    }

    private void updateGoodsInfo() {
        // When the checkbox is checked and the input is not empty, the discount is re-read and
        // capped at the amount due. When it is unchecked, no beans are used.
        if (mCbSelectUsed.isChecked()) {
            String inputStr = mEtCashCouponSpend.getText().toString().trim();
            if (!TextUtils.isEmpty(inputStr)) {
                // Example: 300 beans at 0.1 is 30 against a subtotal of 20 plus freight of 5, so
                // discountMoney becomes 25. With empty input, discountMoney keeps its previous
                // value.
                discountMoney = Math.min(Integer.parseInt(inputStr) * goodsBuyVo.getDouPrice().doubleValue(), Double.parseDouble(mTvSum.getText().toString()) + Double.parseDouble(mTvFreight.getText().toString()));
            }
        } else {
            // Setting the text re-runs the watcher when it is attached, and discountMoney is
            // forced to zero anyway on the next line.
            mEtCashCouponSpend.setText("0");
            discountMoney = 0;
        }
        // These checks run after the discount is settled: order info first, then the address.
        if (!haveOrderInfo) {
            ShowToast.show(OrderInfoActivity.this, "订单信息获取失败");
        } else if (addressVoList == null) {
            ShowToast.show(OrderInfoActivity.this, "请选择收货地址");
        } else {
            GoodsBuyOrderVo vo = new GoodsBuyOrderVo();
            vo.setUserId(SPUtils.getLong(OrderInfoActivity.this, "userId"));
            // The goods are sent as id=property in one string, with the count as a separate
            // string.
            vo.setGoodsIds(goodsBuyVo.getGoodsId() + "=" + goodsBuyVo.getGoodsProperty());
            vo.setGoodsCounts(String.valueOf(goodsBuyVo.getGoodsCount()));
            vo.setDirectBuy(true);
            // BigDecimal.valueOf(double) uses the double's decimal string form, so 0.1 stays 0.1.
            vo.setVoucherMoney(BigDecimal.valueOf(discountMoney));
            // isvoucher flags whether a discount applies: 1 for a non-zero discountMoney, 0
            // otherwise.
            if (discountMoney != 0) {
                vo.setIsvoucher(1);
            } else {
                vo.setIsvoucher(0);
            }
            vo.setAddressId(addressVoList.getId());
            // setHttpRequestData handles the response, matching it by this same endpoint name.
            HttpRequest.sendHttpPost("goods_buy_order.do", vo, this);
        }
    }

    private void showEmptyAddressView() {
        // Hides the address block, shows the prompt and clears addressVoList, so payment is
        // refused until an address is picked.
        mLlSelectAddress.setVisibility(View.GONE);
        mTvNoAddress.setVisibility(View.VISIBLE);
        addressVoList = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the data and the request code are checked; the result code is ignored. The string
        // "empty" means no address is left.
        if (data != null && requestCode == Constants.SELECT_ADDRESS_REQUEST_CODE) {
            if ("empty".equals(data.getStringExtra("obj"))) {
                showEmptyAddressView();
            } else {
                // The returned address becomes the current one, and it is added to the list only
                // if the list does not already contain it.
                addressVoList = (AddressVoList) data.getSerializableExtra("obj");
                setAddressData(addressVoList);
                if (addressVoLists == null) {
                    addressVoLists = new ArrayList<AddressVoList>();
                }
                if (!addressVoLists.contains(addressVoList)) {
                    addressVoLists.add(addressVoList);
                }
                // Brings the address block back if the empty prompt had replaced it.
                if(mLlSelectAddress.getVisibility() == View.GONE){
                    mLlSelectAddress.setVisibility(View.VISIBLE);
                    mTvNoAddress.setVisibility(View.GONE);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
