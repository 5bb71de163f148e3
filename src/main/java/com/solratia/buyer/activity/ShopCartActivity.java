/*
 * Cart screen that loads the signed-in user's cart into an expandable list grouped by store. It
 * keeps the select-all box and the total label in step with the adapter through ShopCartListener
 * callbacks, and starts checkout. Every server reply comes back through setHttpRequestData, keyed
 * by the hash of the request name. A cart-list reply fills the adapter and saves the cart id,
 * voucher and bean amounts. A delete reply tells the adapter the outcome, and an express-fee reply
 * bundles the current selection with the saved amounts to open the order screen.
 */
package com.solratia.buyer.activity;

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
import com.solratia.buyer.adapter.ShopCartAdapter;
import com.solratia.buyer.base.BaseActivity;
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

public class ShopCartActivity extends BaseActivity implements ShopCartListener,ExpandableListView.OnGroupClickListener, View.OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;

	@ViewInject(R.id.ll_shopcart_have)
	private LinearLayout mRootView;

	@ViewInject(R.id.rl_shopcart_none)
	private RelativeLayout mEmptyCart;

	@ViewInject(R.id.loading_fail)
	private FrameLayout mLoadingFail;

	@ViewInject(R.id.elv_shopcart_list)
	private ExpandableListView mCartList;

	@ViewInject(R.id.cb_cart_all)
	private CheckBox mCbAll;

	@ViewInject(R.id.tv_cart_settlement)
	private TextView mTvSettle;

	@ViewInject(R.id.tv_cart_allsum)
	private TextView mTvAllsum;

	private List<String> mGroups;
	/**
	 * These lists are handed to the adapter at construction, and the activity later reads the
	 * group count and child items from the same lists.
	 */
	private List<List<CartVoItemListExpand>> mChilds;

	private ShopCartAdapter mAdapter;

	/**
	 * Stays empty until a successful cart-list reply sets it; it is passed to the adapter at
	 * checkout and to the order screen.
	 */
	private String cart_uuid="";
	/**
	 * Voucher and gold-bean amounts from the last successful cart reply, kept as doubles for the
	 * order-screen bundle.
	 */
	private double mVoucher;
	private double mDouPrice;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_shopcart);
		ViewUtils.inject(this);

		initViews();

		loadShopCartData();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		mTvTitle.setText("购物车");
		// showEmptyCartView acts only while the cart layout is visible, so calling it here hides
		// the cart until data arrives.
		showEmptyCartView();
		mCartList.setGroupIndicator(null);

		mCbAll.setChecked(false);

		mTvSettle.setOnClickListener(this);
		mCbAll.setOnClickListener(this);
		mIvBack.setOnClickListener(this);

		// 初始化加载失败事件
		if (!NetworkUtils.isNetworkAvailable(this)) {
			mRootView.setVisibility(View.GONE);
			mLoadingFail.setVisibility(View.VISIBLE);
			View view = View.inflate(this, R.layout.loading_fail, null);
			mLoadingFail.addView(view);
			view.findViewById(R.id.loading_fail).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv_loading_fail).setOnClickListener(this);
		}

		mGroups = new ArrayList<String>();
		mChilds = new ArrayList<List<CartVoItemListExpand>>();
		mAdapter = new ShopCartAdapter(this, mGroups, mChilds,1);
		
		mCartList.setAdapter(mAdapter);
		// The adapter calls back into this activity for deletes, select-all state, total changes
		// and an emptied cart.
		mAdapter.setShopCartListener(this);
		mCartList.setOnGroupClickListener(this);
	}


	/**
	 * 加载购物车中的数据
	 */
	private void loadShopCartData() {

		// Nothing is requested unless the stored login flag is true, so a logged-out user keeps
		// the empty view.
		if (SPUtils.getBoolean(this, "login_status")) {
			CartVo vo = new CartVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			HttpRequest.sendHttpPost("cart_list.do", vo,this);
		}
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);

		if ("cart_list.do".hashCode() == intent.getFlags()) {
			// 购物车列表
			CartVo cartVo = (CartVo) intent.getSerializableExtra("cart_list.do");
			if (cartVo != null) {
				if (cartVo.getReturnCode().equals("1")) {
					if (cartVo.getCartVoList() != null && !cartVo.getCartVoList().isEmpty()) {
						// The adapter is refreshed before the view switch, so the cart appears
						// already filled and expanded.
						setExpandableListViewData(cartVo.getCartVoList());
						// 显示购物车界面
						showCartView();
						cart_uuid = cartVo.getCartUUID();
						mVoucher = cartVo.getVoucher().doubleValue();
						mDouPrice = cartVo.getDouPrice().doubleValue();
					} else {
						// 空白界面
						showEmptyCartView();
					}
				} else {
					ShowToast.show(this, cartVo.getResultMsg());
				}
			}

		} else if ("cart_delete.do".hashCode() == intent.getFlags()) {
			CartVoItemList cartVoItemList = (CartVoItemList) intent.getSerializableExtra("cart_delete.do");
			if (cartVoItemList != null) {
				if (cartVoItemList.getReturnCode().equals("1")) {
					ShowToast.show(UIUtils.getContext(), "删除成功!");

					// The adapter is told the outcome in both branches, true on success and false
					// otherwise, so it can finish the pending delete either way.
					mAdapter.deleteRefreshCart(true);
				} else {
					mAdapter.deleteRefreshCart(false);
					ShowToast.show(UIUtils.getContext(), cartVoItemList.getResultMsg());
				}
			}
		}else if ("cart_goodsExpressFee.do".hashCode() == intent.getFlags()) {//获取商品邮费信息返回
			CartVo cartVo = (CartVo) intent.getSerializableExtra("cart_goodsExpressFee.do");
			if(cartVo != null){
				if(cartVo.getReturnCode().equals("1")){
					// Only the express fee comes from this reply; the stores, goods and total come
					// from the adapter's current selection, and the cart id and amounts come from
					// the last cart reply.
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("storeName",mAdapter.getClearingStoresName());//店铺名称
					bundle.putSerializable("goodsName",mAdapter.getClearingGoods());//商品名称
					bundle.putString("totalPrice",mAdapter.getTotalPrice().toString());//总金额
					bundle.putString("cart_uuid",cart_uuid );//购物车标识cart_uuid
					bundle.putDouble("cash_coupon" ,mVoucher);//代金券金额
					bundle.putDouble("gold_bean_price" ,mDouPrice);//金豆金额
					bundle.putString("cart_good_express_fee", UIUtils.formatNumber(cartVo.getExpressFee()));//邮费
					UIUtils.openActivity(this,OrderInfoActivityForCart.class,bundle);
				}else{
					ShowToast.show(UIUtils.getContext(),cartVo.getResultMsg());
				}
			}
		}
	}

	/**
	 * 显示空购物车界面
	 */
	private void showEmptyCartView() {
		// Switches only from the cart state, so repeated calls do nothing.
		if (mRootView.getVisibility() == View.VISIBLE) {
			mRootView.setVisibility(View.GONE);
			mEmptyCart.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示购物车页面
	 */
	private void showCartView() {
		// Also hides the network-failure layout, which may have been shown by initViews.
		if (mRootView.getVisibility() == View.GONE) {
			mRootView.setVisibility(View.VISIBLE);
			mEmptyCart.setVisibility(View.GONE);
			mLoadingFail.setVisibility(View.GONE);
		}
	}


	private void setExpandableListViewData(List<CartVoList> cartVoLists) {

		// 刷新Adapter数据
		mAdapter.refreshExpandableListViewData(cartVoLists);

		//展开组列表
		for (int i = 0; i < mGroups.size(); i++) {
			mCartList.expandGroup(i);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		//屏蔽收缩功能
		return true;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.tv_loading_fail:
			loadinFailAction();
			break;
		case R.id.cb_cart_all:
			// 全选
			mAdapter.doCheckOrUnCheckAllGoods(mCbAll.isChecked());
			break;

		case R.id.tv_cart_settlement:
			//提交结算
			clearShopCart();
			break;

		default:
			break;
		}
	}

	/**
	 * 加载失败执行事件
	 */
	private void loadinFailAction() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ShowToast.show(this, "当前网络不可用，请检查网络");
		} else {
			loadShopCartData();
		}
	}


	/**
	 * 结算事件
	 */
	private void clearShopCart() {

		// The total label text set by changeTotalPrice decides whether anything is selected. For
		// example, "0.00" shows the prompt toast, while "12.50" goes on to the login check.
		if (!"0.00".equals(mTvAllsum.getText().toString())) {

			if (!SPUtils.getBoolean(this, "login_status")) {
				UIUtils.openActivity(this, LoginActivity.class);
			} else {

				mAdapter.clearShopCart(cart_uuid,mVoucher);
			}
		} else {
			ShowToast.show(this, "请选择要购买的商品");
		}
	}

	@Override
	public void requestDeleteShopCartGoods(int deleteGroupPosition,
			int deleteChildPosition) {
		// The positions come from the adapter; the item is looked up before the login check, so an
		// index outside mChilds throws even when logged out.
		CartVoItemListExpand editVo = mChilds.get(deleteGroupPosition).get(deleteChildPosition);
		// 如果已经登陆
		if (SPUtils.getBoolean(this, "login_status")) {
			CartVoItemList vo = new CartVoItemList();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setGoodsId(editVo.getGoodsId());
			vo.setGoodsCartId(editVo.getGoodsCartId());

			String goodsProperty = editVo.getGoodsProperty();
			// The goods property is sent only when it is non-empty.
			if (!TextUtils.isEmpty(goodsProperty)) {
				vo.setGoodsProperty(goodsProperty);// 属性
			}
			HttpRequest.sendHttpPost("cart_delete.do", vo,this);
		}
	}

	@Override
	public void checkBoxStateChange(boolean checkAll) {
		// The box is only set when its state differs from the adapter's, which avoids redundant
		// updates.
		if (mCbAll.isChecked() != checkAll) {
			mCbAll.setChecked(checkAll);
		}
	}

	@Override
	public void changeTotalPrice(BigDecimal totalPrice) {
		// This text is what clearShopCart compares against "0.00".
		mTvAllsum.setText(totalPrice.toString());
	}

	@Override
	public void shopCartEmpty() {
		showEmptyCartView();
	}
}
