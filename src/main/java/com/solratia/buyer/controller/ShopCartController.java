/*
 * Runs the shopping cart tab, showing one of three panes: the cart list, the empty cart or the
 * network error. Requests go out through HttpRequest.sendHttpPost by action name. Replies return
 * to setHttpRequestResultListener as an Intent whose flags hold the action name's hashCode, with
 * the result object stored under that same name. The adapter shares mGroups and mChilds with this
 * class and calls back through ShopCartListener to request deletions, update the total, sync
 * select-all and report an empty cart. Settlement starts in the adapter, and its express-fee reply
 * opens the order screen. refreshData lets other screens clear or reload the cart.
 */
package com.solratia.buyer.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.OrderInfoActivityForCart;
import com.solratia.buyer.adapter.ShopCartAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.interfaces.ShopCartListener;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CartVo;
import com.solratia.buyer.vo.CartVoItemList;
import com.solratia.buyer.vo.CartVoItemListExpand;
import com.solratia.buyer.vo.CartVoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartController extends TabController implements HttpRequestResultListener,
														ShopCartListener,ExpandableListView.OnGroupClickListener,View.OnClickListener {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.ll_shopcart_have)
	private LinearLayout mRootView;// 整体布局
	@ViewInject(R.id.elv_shopcart_list)
	private ExpandableListView mCartList;
	@ViewInject(R.id.cb_cart_all)
	private CheckBox mCbAll;
	@ViewInject(R.id.tv_cart_allsum)
	private TextView mTvAllsum;
	@ViewInject(R.id.tv_cart_settlement)
	private TextView mTvSettle;
	@ViewInject(R.id.rl_shopcart_none)
	private RelativeLayout mEmptyCart;// 购物车空显示
	@ViewInject(R.id.loading_fail)
	private FrameLayout mLoadingFail;// 网络异常的标识
	/**
	 * These same instances are given to the adapter in initViews, so they are cleared in place and
	 * never replaced. Group expansion and delete lookups read them here.
	 */
	private List<String> mGroups;
	private List<List<CartVoItemListExpand>> mChilds;
	private ShopCartAdapter mAdapter;

	/**
	 * Taken from each successful cart_list reply, then passed to settlement and to the order
	 * screen.
	 */
	private String cart_uuid = "";// 购物车流水号
	/**
	 * Set when this page starts settlement and cleared on the first express-fee reply, so fee
	 * replies that this page did not start are ignored.
	 */
	private boolean mSettling;// 本页发出的结算请求
                         
	/**
	 * Both values come from the last cart_list reply and are forwarded to the order screen as
	 * doubles.
	 */
	private double mVoucher;// 购物车的现金券
	private double mDouPrice;//购物车金豆
	public ShopCartController(Context context) {
		super(context);
	}

	@Override
	protected View initView(Context context) {
		View v = View.inflate(UIUtils.getContext(), R.layout.tab_shopcart, null);
		ViewUtils.inject(this, v);
		// Sends HTTP replies to setHttpRequestResultListener below.
		setHttpRequestListener(this);// 注册解析接口回调函数
		initViews();
		
		return v;
	}

	// 初始化界面
	private void initViews() {
		mTvTitle.setText("购物车");
		mIvBack.setVisibility(View.GONE);
		mCartList.setGroupIndicator(null);
		mTvSettle.setOnClickListener(this);
		mCbAll.setOnClickListener(this);

		// The first pane depends only on connectivity. The cart list appears only after a
		// non-empty cart_list reply.
		if (!NetworkUtils.isNetworkAvailable(mContext))
			showNetErrorView();
		else
			showEmptyCartView();
		mGroups = new ArrayList<String>();
		mChilds = new ArrayList<List<CartVoItemListExpand>>();
		mAdapter = new ShopCartAdapter(mContext, mGroups, mChilds, 1);
		mCartList.setAdapter(mAdapter);
		mAdapter.setShopCartListener(this); // 设置购物车数据请求接口
		mCartList.setOnGroupClickListener(this);
	}
	
	
	/**
	 * 加载购物车数据的方法
	 */
	@Override
	public void initData() {
		loadShopCartData();
	}
	// 加载购物车商品服务器信息
	private void loadShopCartData() {
			// Without the login flag no request is sent, and the login screen opens instead.
			if (SPUtils.getBoolean(mContext, "login_status")) {
				CartVo cartVo = new CartVo();
				cartVo.setUserId(SPUtils.getLong(mContext,
						"userId"));
				// The reply comes back through setHttpRequestResultListener under the cart_list.do
				// flag.
				HttpRequest.sendHttpPost("cart_list.do",
						cartVo, mContext, null, false);
			} else {
				UIUtils.openActivity(mContext, LoginActivity.class);
			}
	}

	@Override
	public void setHttpRequestResultListener(Intent intent) {
		// Replies are told apart by matching the intent flags against each action name's hashCode;
		// the extra key is that same action name.
		if ("cart_list.do".hashCode() == intent.getFlags()) {// 请求购物车数据
			CartVo cartVo = (CartVo) intent
					.getSerializableExtra("cart_list.do");
			if (cartVo != null) {
				// Return code "1" means success, and any other code shows the server's message as
				// a toast.
				if (cartVo.getReturnCode().equals("1")) {
					if (cartVo.getCartVoList() != null
							&& !cartVo.getCartVoList().isEmpty()) {
						// Select-all and the total are reset to match the reloaded list; the
						// adapter's callbacks update them afterwards.
						mCbAll.setChecked(false);
						mTvAllsum.setText("0.00");

						cart_uuid = cartVo.getCartUUID();
						mVoucher = cartVo.getVoucher().doubleValue();
						mDouPrice = cartVo.getDouPrice().doubleValue();
						setExpandableListViewData(cartVo.getCartVoList());
						showCartView();
					} else {
						showEmptyCartView();
					}
				} else {
					ShowToast.show(mContext, cartVo.getResultMsg());
				}
			}
		} else if ("cart_delete.do".hashCode() == intent.getFlags()) {// 删除某个商品
			CartVoItemList itemList = (CartVoItemList) intent
					.getSerializableExtra("cart_delete.do");
			if (itemList != null) {
				if (itemList.getReturnCode().equals("1")) {
					ShowToast.show(UIUtils.getContext(), "删除成功");
					// deleteRefreshCart is told whether the server removed the item, on success
					// and on failure alike.
					mAdapter.deleteRefreshCart(true);
				} else {
					mAdapter.deleteRefreshCart(false);
					ShowToast.show(UIUtils.getContext(), itemList.getResultMsg());
				}
			}
		} else if (mSettling && "cart_goodsExpressFee.do".hashCode() == intent.getFlags()) {
			// 立即结算上传商品
			mSettling = false;
			CartVo cartFreight =  (CartVo) intent
					.getSerializableExtra("cart_goodsExpressFee.do");
			if (cartFreight != null) {
				if (cartFreight.getReturnCode().equals("1")) {
					
					Bundle bundle = new Bundle();
					// The store names, goods and total come from the adapter's current selection.
					// The express fee is formatted by UIUtils.formatNumber.
					bundle.putStringArrayList("storeName",mAdapter.getClearingStoresName());
					bundle.putSerializable("goodsName",mAdapter.getClearingGoods());
					bundle.putString("totalPrice",mAdapter.getTotalPrice().toString());
					bundle.putString("cart_uuid", cart_uuid);
					bundle.putDouble("cash_coupon", mVoucher);
					bundle.putDouble("gold_bean_price", mDouPrice);
					bundle.putString("cart_good_express_fee", UIUtils.formatNumber(cartFreight.getExpressFee()));
					
					UIUtils.openActivity(mContext, OrderInfoActivityForCart.class,bundle);
				} else {
					ShowToast.show(UIUtils.getContext(), cartFreight.getResultMsg());
				}
			}
		}
	}

	// 显示空的购物车
	private void showEmptyCartView() {
		// Each show method acts only when its own pane is hidden, so repeated calls change nothing
		// and the error pane's retry layout is not added twice.
		if (mEmptyCart.getVisibility() == View.GONE) {
			mRootView.setVisibility(View.GONE);
			mLoadingFail.setVisibility(View.GONE);
			mEmptyCart.setVisibility(View.VISIBLE);
		}
	}

	// 显示购物车信息
	private void showCartView() {
		if (mRootView.getVisibility() == View.GONE) {
			mRootView.setVisibility(View.VISIBLE);
			mEmptyCart.setVisibility(View.GONE);
			mLoadingFail.setVisibility(View.GONE);
		}

	}

	// 显示网络错误的View
	private void showNetErrorView() {
		if (mLoadingFail.getVisibility() == View.GONE) {
			mRootView.setVisibility(View.GONE);
			mEmptyCart.setVisibility(View.GONE);
			mLoadingFail.setVisibility(View.VISIBLE);
			// The retry layout is added each time the error pane is entered; tapping its text
			// reaches onClick as tv_loading_fail.
			View loadingView = View.inflate(mContext, R.layout.loading_fail,
					null);
			mLoadingFail.addView(loadingView);
			loadingView.findViewById(R.id.loading_fail).setVisibility(
					View.VISIBLE);
			loadingView.findViewById(R.id.tv_loading_fail).setOnClickListener(this);
		}
	}

	// 设置购物车
	private void setExpandableListViewData(List<CartVoList> list) {
		mAdapter.refreshExpandableListViewData(list);

		// Every group is expanded after a refresh, and onGroupClick consumes group clicks, so the
		// groups stay open.
		for (int i = 0; i < mGroups.size(); i++) {
			mCartList.expandGroup(i);
		}
	}

	// 删除购物车的网络请求接口
	@Override
	public void requestDeleteShopCartGoods(int deleteGroupPosition,
			int deleteChildPosition) {
		// The item is looked up before the login check, so both positions must be valid indexes
		// into mChilds.
		CartVoItemListExpand deleteItem = mChilds.get(deleteGroupPosition)
				.get(deleteChildPosition);
		if(SPUtils.getBoolean(mContext, "login_status")){
			CartVoItemList deleteVo = new CartVoItemList();
			deleteVo.setUserId(SPUtils.getLong(mContext, "userId"));
			deleteVo.setGoodsId(deleteItem.getGoodsId());
			deleteVo.setGoodsCartId(deleteItem.getGoodsCartId());
			String goodsProperty = deleteItem.getGoodsProperty();
			
			// The property is sent only when it is non-empty, so an item with no property string
			// leaves it unset.
			if(!TextUtils.isEmpty(goodsProperty)){
				deleteVo.setGoodsProperty(goodsProperty);
			}
			HttpRequest.sendHttpPost("cart_delete.do",deleteVo, mContext);
		}
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click, so a group cannot be collapsed by tapping its header.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_loading_fail:// 加载失败
			loadinFailAction();
			break;
		case R.id.cb_cart_all://全选，取消全选
			// Reads the box after the click has toggled it and passes that state to the adapter.
			mAdapter.doCheckOrUnCheckAllGoods(mCbAll.isChecked());
			break;
		case R.id.tv_cart_settlement://立即结算
			clearShopCart();
			break;
		default:break;
		}
	}

	// 加载失败后点击事件实现
	private void loadinFailAction() {
		// The retry reloads only when the network is available; otherwise it just shows the toast.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ShowToast.show(mContext, "当前网络不可用，请检查网络");
		} else {
			loadShopCartData();
		}
	}

	/**
	 * 购物车结算按钮事件
	 */
	private void clearShopCart() {
		// The displayed total serves as the selection test. "0.00" means nothing is chosen, and
		// both the reload and the reset set it to exactly that.
		if (!"0.00".equals(mTvAllsum.getText().toString())) {// 说明购物车里用选中的商品
			if (SPUtils.getBoolean(mContext, "login_status")) {
				// Set before the adapter sends its express-fee request, so that the reply is
				// accepted.
				mSettling = true;
				mAdapter.clearShopCart(cart_uuid,mVoucher);
			}else{
				UIUtils.openActivity(mContext, LoginActivity.class);
			}
		} else {
			ShowToast.show(mContext, "请选择要购买的商品");
		}
	}
	
	@Override
	public void refreshData(String refreshFlag) {
		super.refreshData(refreshFlag);
		// A null flag or an unknown flag does nothing beyond the base call.
		if(refreshFlag != null){
			if("shopCartClear".equals(refreshFlag)){
				resetShopCart();
			}else if("shopCartRefresh".equals(refreshFlag)){
				loadShopCartData();
			}
		}
	}

	private void resetShopCart(){
		// Cleared in place because the adapter holds these same instances. The null checks cover
		// calls made before initViews.
		if(mGroups != null)
			mGroups.clear();
		if(mChilds != null)
			mChilds.clear();
		if(mAdapter != null)
			mAdapter.notifyDataSetChanged();
		mCbAll.setChecked(false);
		mTvAllsum.setText("0.00");
		showEmptyCartView();
	}
	
	@Override
	public void checkBoxStateChange(boolean state) {
		// The box is changed only when it differs from the adapter's state.
		if(mCbAll.isChecked() !=  state)
			mCbAll.setChecked(state);
	}

	@Override
	public void changeTotalPrice(BigDecimal totalPrice) {
		// clearShopCart checks this text, so a total that prints as "0.00" blocks settlement.
		mTvAllsum.setText(totalPrice.toString());
	}
	
	@Override
	public void shopCartEmpty() {
		// Called by the adapter when the cart becomes empty, for example after the last item is
		// deleted.
		showEmptyCartView();
	}

}
