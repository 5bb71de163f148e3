/*
 * Shows the order summary for goods checked out from the cart and submits the order. onCreate
 * binds the views, reads the store groups, goods lists, totals and bean data from the intent
 * extras, and fills the expandable list through the inner adapter. It then posts an address list
 * request. The bean input and the pay button share discountMoney: the text watcher updates it with
 * the real sum on screen, and updateGoodsInfo settles it before building a GoodsBuyOrderVo from
 * goodsIds, goodsCounts and the chosen address. Both network replies come back through
 * setHttpRequestData, matched by request name, and a successful order opens the payment screen.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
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
import com.solratia.buyer.vo.AddressVo;
import com.solratia.buyer.vo.AddressVoList;
import com.solratia.buyer.vo.CartVoItemList;
import com.solratia.buyer.vo.GoodsBuyOrderVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从购物车跳转进入的订单信息页面
 */
public class OrderInfoActivityForCart extends BaseActivity
        implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;//返回
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;//标题
    /**
     * Shown instead of the address block when the user has no address; showEmptyAddressView and
     * onActivityResult switch these two views' visibility opposite to each other.
     */
    @ViewInject(R.id.no_address_des)
    private TextView mTvNoAddress;//暂无收货地址

    @ViewInject(R.id.ll_orderinfo_top)
    private LinearLayout mLlSelectAddress;//选择地址父布局
    @ViewInject(R.id.tv_orderinfo_customer)
    private TextView mTvName;//客户名称
    @ViewInject(R.id.tv_orderinfo_phone)
    private TextView mTvPhone;//客户手机号
    @ViewInject(R.id.tv_orderinfo_address)
    private TextView mTvAddress;//客户地址
    @ViewInject(R.id.tv_orderinfo_selectaddress)
    private TextView mTvSelectAddress;//选择地址

    @ViewInject(R.id.tv_orderinfo_sum)
    private TextView mTvSum;//总价
    @ViewInject(R.id.tv_orderinfo_freight)
    private TextView mTvFreight;//运费
    @ViewInject(R.id.tv_orderinfo_realsum)
    private TextView mTvRealSum;//实付总金额
    @ViewInject(R.id.elv_orderinfo_orderlist)
    private ScrollExpandableListView mElvOrderList;//订单清单
    @ViewInject(R.id.bt_orderinfo_pay)
    private Button mBtPay;//确认支付
    /**
     * Money taken off by beans, in the same units as the totals; written by the text watcher and
     * by updateGoodsInfo, and sent as the voucher money of the order.
     */
    private double discountMoney;

    @ViewInject(R.id.cb_order_info_select)
    private CheckBox mCbSelectUsed;//是否使用代金券
    @ViewInject(R.id.tv_order_info_cash_coupon)
    private TextView mTvCashCouponSum;//代金券面额
    @ViewInject(R.id.et_order_info_cash_coupon)
    private EditText mEtCashCouponSpend;//代金券使用数量
    @ViewInject(R.id.gold_bean_root)
    private LinearLayout mGoldBeanRoot;//感恩豆根布局
    @ViewInject(R.id.gold_bean_price)
    private TextView mGoldBeanPrice;//感恩豆与人名币兑换比
    @ViewInject(R.id.gold_bean_discount)
    private TextView mGoldBeanDiscount;//当前使用感恩豆抵消的金额
    /**
     * Read once from the "cash_coupon" extra; a value of exactly 0 hides the whole bean section,
     * and the watcher compares input against its int part.
     */
    private double mVoucher;//可用感恩豆面额
    /**
     * Money per bean from the "gold_bean_price" extra, so the discount is this price times the
     * number of beans entered.
     */
    private double mDouPrice;//感恩豆与人名币兑换比

    /**
     * One list per store, in the iteration order of receivedChilds; position i here is paired with
     * receivedGroups.get(i) by the adapter.
     */
    private List<List<CartVoItemList>> mChilds;//动态订单的子的集合，即商品详情的集合
    private HashMap<Integer, List<CartVoItemList>> receivedChilds;
    private AddressVoList addressVoList;
    private ArrayList<String> receivedGroups;
    /**
     * Built once in setCartOrderInfoData as "|"-joined "goodsId=property" entries, with
     * goodsCounts holding the matching counts in the same order; both are sent unchanged by
     * updateGoodsInfo.
     */
    private StringBuffer goodsIds;
    private StringBuffer goodsCounts;

    private OrderInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinfo);
        ViewUtils.inject(this);//要放到setContentView的后面，作用是以注解的方式 把view抽取出对象
        // The address views live in this separately inflated header, so a second inject binds
        // those fields from it; both inject calls must run before initData, which writes to
        // injected views.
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

    //初始化数据
    private void initData() {
        mTvTitle.setText("订单信息");

        // The map, the store names and the bean values must be read before setCashCouponData and
        // setCartOrderInfoData, which use the fields filled here.
        Bundle bundle = getIntent().getExtras();
        receivedChilds = (HashMap<Integer, List<CartVoItemList>>) bundle.getSerializable("goodsName");
        receivedGroups = bundle.getStringArrayList("storeName");
        mVoucher = bundle.getDouble("cash_coupon", 0);
        mDouPrice = bundle.getDouble("gold_bean_price", 0);

        setCashCouponData();

        setCartOrderInfoData();

        String allSum = bundle.getString("totalPrice");

        // The real sum is set only when the freight text is non-empty; for totalPrice "100.00" and
        // freight "8.00" BigDecimal addition gives "108.00", with no floating-point rounding.
        mTvSum.setText(allSum);
        String expressFee = bundle.getString("cart_good_express_fee");
        mTvFreight.setText(expressFee);

        if (!TextUtils.isEmpty(mTvFreight.getText())) {
            BigDecimal finalTotalPrice = new BigDecimal(allSum).add(new BigDecimal(mTvFreight.getText().toString()));
            mTvRealSum.setText(finalTotalPrice.toString());
        }
        AddressVo vo = new AddressVo();
        vo.setUserId(SPUtils.getLong(this, "userId"));
        // The reply arrives later in setHttpRequestData, which shows the first returned address or
        // the empty-address view.
        HttpRequest.sendHttpPost("address_list.do", vo, this);
    }

    /**
     * 设置使用代金券
     */
    private void setCashCouponData() {
        if (mVoucher == 0) {//没有可用感恩豆
            //不显示使用代金券布局
            mGoldBeanRoot.setVisibility(View.GONE);
        }
        // discountMoney still holds its initial 0 here, so the discount line starts at zero until
        // the user types a bean count.
        mTvCashCouponSum.setText(getString(R.string.cash_coupon_value, UIUtils.formatNumber(mVoucher)));
        //设置感恩豆兑换比及抵消的人民币金额
        mGoldBeanPrice.setText(getString(R.string.gold_bean_price_value, UIUtils.formatNumber(mDouPrice)));
        mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(discountMoney)));
        // The checkbox only enables or disables the input; the discount itself is recomputed from
        // the text by the watcher and finally settled in updateGoodsInfo.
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
        mEtCashCouponSpend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // An empty input counts as zero beans. The cast on the next line drops any
                    // fraction of the available beans.
                    int inputNum = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                    // Example: with 250.7 beans available, the limit is 250, so typing 251 shows
                    // the toast.
                    if (inputNum > (int) mVoucher) {//输入的数值大于可用的数值
                        ShowToast.show(UIUtils.getContext(), "可用感恩豆不足");
                        // Resetting the text fires this watcher again with "0", which sets
                        // discountMoney to 0 and restores the full amount due.
                        mEtCashCouponSpend.setText("0");
                    } else {
                        discountMoney = mDouPrice * inputNum;
                        // The amount due is recomputed from the displayed sum and freight each
                        // time, so both texts must hold plain numbers; e.g. price 0.01 per bean
                        // and input 500 gives discount 5.00, and with 100 + 8 due the real sum
                        // becomes 103.
                        double needPay = Double.parseDouble(mTvSum.getText().toString()) + Double.parseDouble(mTvFreight.getText().toString());
                        double realMoney = needPay - discountMoney;
                        // When the discount exceeds the amount due, the discount is capped
                        // at that amount and the real sum at 0.
                        if (realMoney < 0) {
                            discountMoney = needPay;
                            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(needPay)));
                            mTvRealSum.setText(UIUtils.formatNumber(0));
                        } else {
                            mGoldBeanDiscount.setText(getString(R.string.gold_bean_discount_value, UIUtils.formatNumber(discountMoney)));
                            mTvRealSum.setText(UIUtils.formatNumber(realMoney));
                        }

                    }
                }
            }
        });

    }

    /**
     * Flattens the received map into mChilds, hands groups and goods to the adapter, and builds
     * the id and count strings the order request needs; it must run after receivedChilds and
     * receivedGroups are set.
     */
    protected void setCartOrderInfoData() {
        mChilds = new ArrayList<>();
        //存放需要展示的数据商品的，店铺集合
        for (Map.Entry<Integer, List<CartVoItemList>> entry : receivedChilds.entrySet()
                ) {
            mChilds.add(entry.getValue());
        }
        //设置群组GroupSeletor为空,达到屏蔽默认箭头显示
        mElvOrderList.setGroupIndicator(null);
        //用自己的Adapter
        mAdapter = new OrderInfoAdapter(receivedGroups, mChilds, 2);
        //设置数据Adapter
        mElvOrderList.setAdapter(mAdapter);
        //设置群组的展开点击事件
        mElvOrderList.setOnGroupClickListener(this);
        //设置子项的点击事件
        mElvOrderList.setOnChildClickListener(this);
        //展开所有分组
        for (int i = 0; i < receivedGroups.size(); i++) {
            mElvOrderList.expandGroup(i);
        }


        goodsIds = new StringBuffer();
        goodsCounts = new StringBuffer();
        int size = mChilds.size();
        for (int i = 0; i < size; i++) {
            int childItemSize = mChilds.get(i).size();
            for (int j = 0; j < childItemSize; j++) {
                // 拿到了其中一个元素
                CartVoItemList cartVoItemList = mChilds.get(i).get(j);
                // Only the last item of the last store gets no trailing "|"; e.g. items (id 5,
                // property p, count 2) and (id 7, property q, count 1) give "5=p|7=q" and "2|1".
                if ((i == size - 1) && (j == mChilds.get(size - 1).size() - 1)) {
                    goodsIds.append(cartVoItemList.getGoodsId() + "=" + cartVoItemList.getGoodsProperty());
                    goodsCounts.append(cartVoItemList.getGoodsCount());
                } else {
                    goodsIds.append(cartVoItemList.getGoodsId() + "=" + cartVoItemList.getGoodsProperty()).append("|");
                    goodsCounts.append(cartVoItemList.getGoodsCount()).append("|");
                }
            }
        }
    }


    //给地址设置数据
    private void setAddressData() {
        // Needs addressVoList to be non-null; callers set it just before calling this.
        String truename = addressVoList.getTruename();
        String mobile = addressVoList.getMobile();

        String province = addressVoList.getAreaname1();
        String city = addressVoList.getAreaname2();
        String district = addressVoList.getAreaname3();
        String detailAddress = addressVoList.getAreaInfo();

        mTvName.setText(truename);
        mTvPhone.setText(mobile);
        // The province, city, district and detail parts are joined with single spaces in that
        // order.
        mTvAddress.setText(province + " " + city + " " + district + " " + detailAddress);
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
            // All three address entry points open the same screen with the same request code,
            // handled in onActivityResult.
            case R.id.ll_orderinfo_top:
            case R.id.no_address_des:
                UIUtils.openActivityForResult(this, AddressActivity.class, null, Constants.SELECT_ADDRESS_REQUEST_CODE);
                break;
            case R.id.tv_orderinfo_selectaddress://选择地址
                UIUtils.openActivityForResult(this, AddressActivity.class, null, Constants.SELECT_ADDRESS_REQUEST_CODE);
                break;
        }
    }

    /**
     * Returning true consumes the click, so the groups expanded in setCartOrderInfoData stay
     * expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //return true表示拦截此事件不进行展开或者关闭的动作
        return true;
    }

    /**
     * Returning false leaves child clicks to the list's default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Renders each store as a group header followed by its goods rows, a subtotal row and a spacer
     * row, choosing the layout per child through getChildType.
     */
    private class OrderInfoAdapter extends BaseForExpandableListAdapter<String, CartVoItemList> {

        private final static int VIEWTYPE_SPACE = 0;
        private final static int VIEWTYPE_NORMAL_CHILD = 1;
        private final static int VIEWTYPE_PRICE = 2;



        /**
         * Reset and refilled in getGroupView for the group being drawn; the subtotal row computes
         * its own total separately.
         */
        private BigDecimal smallTotalPrice = new BigDecimal("0.00");

        public OrderInfoAdapter(List<String> mGroupsData, List<List<CartVoItemList>> mChildsData, int addChildCount) {
            super(mGroupsData, mChildsData, addChildCount);

        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.cart_title, null);
            }

            TextView cartTitle = SuperViewHolder.get(convertView, R.id.tv_cart_title);
            // The title comes from receivedGroups by position, while goods come from mChildsData,
            // so both lists must share the same group order.
            cartTitle.setText(receivedGroups.get(groupPosition));

            //计算商品详情的小计
            smallTotalPrice = new BigDecimal("0.00");
            List<CartVoItemList> cartVoItemLists = mChildsData.get(groupPosition);
            for (CartVoItemList cartVoItemList : cartVoItemLists
                    ) {

                BigDecimal goodsUnitPrice = cartVoItemList.getGoodsPrice();
                BigDecimal count = new BigDecimal(cartVoItemList.getGoodsCount());
                // 小计
                smallTotalPrice = smallTotalPrice.add(goodsUnitPrice.multiply(count));

            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The convertView handed in belongs to the same view type, because the list recycles
            // rows per type, so reusing it without checking its layout is safe.
            if (getChildType(groupPosition, childPosition) == VIEWTYPE_NORMAL_CHILD) {
                if (convertView == null) {
                    convertView = View.inflate(UIUtils.getContext(), R.layout.orderinfo_item, null);
                }
                ImageView ivPic = SuperViewHolder.get(convertView, R.id.iv_orderinfo_item_pic);
                TextView tvName = SuperViewHolder.get(convertView, R.id.tv_orderinfo_item_name);
                TextView tvProperty = SuperViewHolder.get(convertView, R.id.tv_orderinfo_item_property);
                TextView tvPrice = SuperViewHolder.get(convertView, R.id.tv_orderinfo_item_price);
                TextView tvNum = SuperViewHolder.get(convertView, R.id.tv_orderinfo_item_num);


                // 动态设置赋值
                CartVoItemList cartVoItemList = null;
                // The bounds check keeps a goods row from reading past its group's list; when it
                // fails the row keeps its inflated or recycled content.
                if (mChildsData.size() > groupPosition && (mChildsData.get(groupPosition).size() > childPosition)) {
                    cartVoItemList = mChildsData.get(groupPosition).get(childPosition);
                }
                if (cartVoItemList != null) {
                    // 属性拆分
                    String goodsProperty = cartVoItemList.getGoodsProperty();
                    StringBuffer sb = new StringBuffer();
                    if (goodsProperty != null) {
                        // Properties alternate names and values separated by ":"; e.g.
                        // "color:red:size:L" becomes "color red:size L:", with a space after each
                        // name and a ":" after each trimmed value.
                        String[] goodsPropertys = goodsProperty.split(":");
                        // 进行拼接
                        for (int i = 0; i < goodsPropertys.length; i++) {
                            if (i % 2 == 0) {
                                sb.append(goodsPropertys[i]).append(" ");
                            } else {
                                sb.append(goodsPropertys[i].trim()).append(":");
                            }
                        }
                    }

                    // 商品单价
                    BigDecimal goodsUnitPrice = cartVoItemList.getGoodsPrice();

                    // 商品数量
                    Integer goodsCount = cartVoItemList.getGoodsCount();

                    //设置数据
                    tvName.setText(cartVoItemList.getGoodsName());
                    tvProperty.setText(sb == null ? "" : sb.toString());
                    tvPrice.setText(goodsUnitPrice.toString());
                    tvNum.setText("x" + goodsCount);
                    ImageLoadHelper.displayImage(cartVoItemList.getPhoto(), ivPic);
                }
            } else if (getChildType(groupPosition, childPosition) == VIEWTYPE_PRICE) {
                if (convertView == null) {
                    convertView = View.inflate(UIUtils.getContext(), R.layout.orderinfo_item_price, null);
                }
                TextView tvSsum = SuperViewHolder.get(convertView, R.id.tv_orderinfo_item_ssum);
                // Sums unit price times count over every item of the group; e.g. 12.50 ×2 and 3.00
                // ×1 gives 28.00.
                BigDecimal groupTotal = new BigDecimal("0.00");
                for (CartVoItemList item : mChildsData.get(groupPosition)) {
                    groupTotal = groupTotal.add(item.getGoodsPrice().multiply(new BigDecimal(item.getGoodsCount())));
                }
                tvSsum.setText(groupTotal.toString());
            } else {
                if (convertView == null) {
                    convertView = View.inflate(UIUtils.getContext(), R.layout.list_expand_space, null);
                }
            }
            return convertView;
        }


        /**
         * 获取子项的布局类型：最后一项为间隔，倒数第二项为小计，其余为商品
         *
         * @param groupPosition
         * @param childPosition
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Example: a group with 5 children has goods at positions 0 to 2, the subtotal at 3
            // and the spacer at 4.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                return VIEWTYPE_SPACE;
            } else if (childPosition == (getChildrenCount(groupPosition) - 2)) {
                return VIEWTYPE_PRICE;
            } else {
                return VIEWTYPE_NORMAL_CHILD;
            }
        }

        /**
         * 获取ListView的item类型总数，至少为1。你需要在父类方法基础进行适度增加
         */
        @Override
        public int getChildTypeCount() {
            // Adds two types to the base count for the subtotal and spacer rows; every value
            // getChildType returns must stay below this total, as ExpandableListView requires for
            // recycling.
            return super.getChildTypeCount() + 2;
        }
    }

    private void updateGoodsInfo() {
        // The discount is recomputed from the input only when the box is checked and the field is
        // non-empty, and is 0 when the box is unchecked. Otherwise the last value from the watcher is kept.
        if (mCbSelectUsed.isChecked()) {//如果选择使用代金券
            String inputStr = mEtCashCouponSpend.getText().toString().trim();
            if (!TextUtils.isEmpty(inputStr)) {
                discountMoney = Math.min(Integer.parseInt(inputStr) * mDouPrice,
                        Double.parseDouble(mTvSum.getText().toString()) + Double.parseDouble(mTvFreight.getText().toString()));
            }
        } else {
            // Resetting the text fires the watcher, which restores the displayed real sum to the
            // full amount due.
            mEtCashCouponSpend.setText("0");
            discountMoney = 0;
        }
        // Login is checked before the address, so a logged-out user is sent to login even without
        // an address.
        if (!SPUtils.getBoolean(this, "login_status")) {
            UIUtils.openActivity(this, LoginActivity.class);//打开登录页面
        } else if (addressVoList == null) {
            ShowToast.show(this, "请选择收货地址");
        } else {
            GoodsBuyOrderVo goodsBuyOrderVo = new GoodsBuyOrderVo();
            goodsBuyOrderVo.setUserId(SPUtils.getLong(this, "userId"));
            goodsBuyOrderVo.setGoodsIds(goodsIds.toString());
            goodsBuyOrderVo.setGoodsCounts(goodsCounts.toString());
            goodsBuyOrderVo.setDirectBuy(false);

            //设置感恩豆抵消的金额，及是否使用了感恩豆
            goodsBuyOrderVo.setVoucherMoney(BigDecimal.valueOf(discountMoney));//抵消的感恩豆金额
            // The voucher flag follows the final discount, so a checked box with 0 beans entered
            // still sends 0.
            if (discountMoney != 0) {//使用了感恩豆进行抵消
                goodsBuyOrderVo.setIsvoucher(1);//使用了代金券
            } else {
                goodsBuyOrderVo.setIsvoucher(0);//没有使用代金券
            }
            //设置购物车的UUID
            Bundle bundle1 = getIntent().getExtras();
            // Reads the "cart_uuid" extra from the intent that opened this screen.
            goodsBuyOrderVo.setCartUUID(bundle1.getString("cart_uuid"));
            goodsBuyOrderVo.setAddressId(addressVoList.getId());
            // The reply is handled in setHttpRequestData under the goods_buy_order.do branch.
            HttpRequest.sendHttpPost("goods_buy_order.do", goodsBuyOrderVo, this);
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by comparing the intent flags with the hash code of the request
        // name; a return code of "1" means success.
        if ("address_list.do".hashCode() == data.getFlags()) {
            AddressVo resonseVo = (AddressVo) data.getSerializableExtra("address_list.do");
            if (resonseVo != null && resonseVo.getReturnCode().equals("1")) {
                if (resonseVo.getAddressVoList() != null && resonseVo.getAddressVoList().size() > 0) {
                    // Only the first address in the returned list is shown and used for the order.
                    addressVoList = resonseVo.getAddressVoList().get(0);
                    setAddressData();
                }else{
                    //不能显示选择收货地址布局
                    showEmptyAddressView();
                }
            }
        } else if ("goods_buy_order.do".hashCode() == data.getFlags()) {
            GoodsBuyOrderVo buyOrderVo = (GoodsBuyOrderVo) data.getSerializableExtra("goods_buy_order.do");
            if (buyOrderVo != null) {
                if (buyOrderVo.getReturnCode().equals("1")) {
                    Bundle bundle = new Bundle();
                    // The real sum text goes through Double and back, so "103.00" is passed on as
                    // "103.0".
                    bundle.putString("money", String.valueOf(Double.parseDouble(mTvRealSum.getText().toString())));
                    bundle.putString("orderIds", buyOrderVo.getOrderIds());
                    UIUtils.openActivity(this, OrderPayActivity.class, bundle);//打开订单支付页面
                    // Finishing removes this screen from the back stack once the order exists, so
                    // returning from payment does not show it again.
                    finish();
                } else {
                    //下单失败
                    ShowToast.show(UIUtils.getContext(), buyOrderVo.getResultMsg());
                }
            }
        }
    }

    /**
     * 返回子Activity，即地址管理页面的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Every address entry point in onClick uses this request code.
            if (requestCode == Constants.SELECT_ADDRESS_REQUEST_CODE) {
                //选择地址页面，或者想地址添加页面的返回
                if("empty".equals(data.getStringExtra("obj"))){
                    showEmptyAddressView();
                }else{
                    addressVoList = (AddressVoList) data.getSerializableExtra("obj");
                    setAddressData();
                    // Brings the address block back if showEmptyAddressView had hidden it earlier.
                    if (mLlSelectAddress.getVisibility() == View.GONE){
                        mLlSelectAddress.setVisibility(View.VISIBLE);
                        mTvNoAddress.setVisibility(View.GONE);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 没有收货地址时显示的布局界面
     */
    private void showEmptyAddressView() {
        mLlSelectAddress.setVisibility(View.GONE);
        mTvNoAddress.setVisibility(View.VISIBLE);
        // Clearing the address makes updateGoodsInfo refuse to submit until a new address is
        // chosen.
        addressVoList = null;
    }

}
