/*
 * Drives an expandable shopping-cart list in which each group is a store name and each child is
 * one cart item. The adapter keeps running totals for the selection: the number of items, how many
 * are checked, and the summed price of the checked items. Check box clicks, plus and minus clicks,
 * and select-all each adjust these totals step by step, then report the select-all state and the
 * new total through ShopCartListener. Deleting goes through a confirm dialog, and the listener
 * makes the request using the stored group and child positions. deleteRefreshCart then applies the
 * outcome. Before checkout, the checked items are gathered per store, and their ids and counts are
 * posted to the server.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.BaseForExpandableListAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.interfaces.ShopCartListener;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CartVo;
import com.solratia.buyer.vo.CartVoItemList;
import com.solratia.buyer.vo.CartVoItemListExpand;
import com.solratia.buyer.vo.CartVoList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShopCartAdapter extends
		BaseForExpandableListAdapter<String, CartVoItemListExpand> implements
		DialogUtils.OnConfirmListener {

	private static final int VIEWTYPE_NORMAL_CHILD = 0;
	private static final int VIEWTYPE_SPACE = 1;

	/**
	 * -1 means no delete is pending. The value is set by a trash click and read by onConfirmClick
	 * and deleteRefreshCart.
	 */
	private int deleteChildPosition = -1;
	private int deleteGroupPosition = -1;
	/**
	 * Number of cart items across all stores. refreshShopCart recounts it and a successful delete
	 * decrements it. It is compared with checkGoodsCount to decide the select-all state.
	 */
	private long goodsTotalCount = 0;
	private long checkGoodsCount = 0;
	private boolean haveCheckAll = false;

	/**
	 * Sum of unit price times count over the checked items. BigDecimal keeps the money values
	 * exact, without binary rounding.
	 */
	private BigDecimal totalPrice = new BigDecimal("0.00");
	private ShopCartListener shopCartListener;// 接口，为了调用activity的方法
	private DialogUtils dialogUtils;

	// 当前正在操作（勾选、加减、删除）的商品对象
	private CartVoItemListExpand editVo;

	private Context mContext;
	
	/**
	 * Filled by prepareClearingGoods with the names of stores that have at least one checked item,
	 * each name once, in group order.
	 */
	private ArrayList<String> clearingStoresName;
	/**
	 * Maps a group index to that group's checked items, copied into CartVoItemList objects. The
	 * LinkedHashMap keeps the groups in order.
	 */
	private LinkedHashMap<Integer, List<CartVoItemList>> clearingGoods;
	
	/**
	 * Comma-terminated lists of the checked goods ids and counts. For example, ids 12 and 15 with
	 * counts 1 and 3 give 12,15, and 1,3,.
	 */
	private StringBuilder goodsIds = new StringBuilder();
	private StringBuilder goodsCounts = new StringBuilder();

	public ShopCartAdapter(Context mContext, List<String> mGroupsData,
			List<List<CartVoItemListExpand>> mChildsData, int addChildCount) {
		super(mGroupsData, mChildsData, addChildCount);
		this.mContext = mContext;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}
	
	/**
	 * Zeroes the price and recounts items from the child lists. checkGoodsCount is reset
	 * separately by refreshExpandableListViewData.
	 */
	private void refreshShopCart() {
		totalPrice = new BigDecimal("0.00");
		goodsTotalCount = 0;
		for (List<CartVoItemListExpand> mChildsDataItem : mChildsData) {
			goodsTotalCount += mChildsDataItem.size();
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 加载组item的场所
		if (null == convertView) {
			convertView = View.inflate(UIUtils.getContext(),
					R.layout.cart_title, null);
		}
		TextView storeName = SuperViewHolder.get(convertView,
				R.id.tv_cart_title);
		if (mGroupsData != null && mGroupsData.size() > 0)
			storeName.setText(mGroupsData.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 加载子item的场所
		int type = getChildType(groupPosition, childPosition);
		// The last child of every group is a spacer row (see getChildType) with its own layout.
		// Only normal rows bind item data and click handlers.
		if (type == VIEWTYPE_NORMAL_CHILD) {
			if (null == convertView) {
				convertView = View.inflate(UIUtils.getContext(),
						R.layout.cart_item, null);
			}
			ImageView ivPic = SuperViewHolder.get(convertView,
					R.id.iv_cart_item_img);
			TextView tvDes = SuperViewHolder.get(convertView,
					R.id.tv_cart_item_des);
			TextView tvPrice = SuperViewHolder.get(convertView,
					R.id.tv_cart_item_price);
			final TextView tvNum = SuperViewHolder.get(convertView,
					R.id.tv_cart_item_num);
			TextView tvSsum = SuperViewHolder.get(convertView,
					R.id.tv_cart_item_ssum);
			TextView tvProperty = SuperViewHolder.get(convertView,
					R.id.tv_cart_item_property);
			final CheckBox cbSelect = SuperViewHolder.get(convertView,
					R.id.cb_cart_item_select);
			ImageView ivSub = SuperViewHolder.get(convertView,
					R.id.iv_cart_item_sub);
			ImageView ivAdd = SuperViewHolder.get(convertView,
					R.id.iv_cart_item_add);
			ImageView ivTrash = SuperViewHolder.get(convertView,
					R.id.iv_cart_item_trash);

			final CartVoItemListExpand cartVoItemGoods = mChildsData.get(
					groupPosition).get(childPosition);
			// The subtotal is unit price times count. For example, 19.90 × 3 gives 59.70.
			BigDecimal goodsPrice = cartVoItemGoods.getGoodsPrice();
			int goodsCount = cartVoItemGoods.getGoodsCount();
			// 计算小计
			final String smallPrice = goodsPrice
					.multiply(new BigDecimal(goodsCount)).toString();
			final Long goodsId  = cartVoItemGoods.getGoodsId();
			String goodsProperty = cartVoItemGoods.getGoodsProperty();
			// 将以":"分隔的商品属性拼成显示文字
			StringBuffer sb = null;
			// The property string is split on colons. Even-index parts get a trailing space, and
			// odd-index parts are trimmed and get a trailing colon. For example, Color:Red:Size:L
			// becomes "Color Red:Size L:".
			if (goodsProperty != null) {
				sb = new StringBuffer();
				String[] goodsPropertys = goodsProperty.split(":");
				for (int i = 0; i < goodsPropertys.length; i++) {
					if (i % 2 == 0) {
						sb.append(goodsPropertys[i]).append(" ");
					} else {
						sb.append(goodsPropertys[i].trim()).append(":");
					}
				}
			}
			ImageLoadHelper.displayImage(cartVoItemGoods.getPhoto(), ivPic);
			tvDes.setText(cartVoItemGoods.getGoodsName());
			tvProperty.setText(sb == null ? "" : sb.toString());
			tvPrice.setText(goodsPrice.toString());
			tvNum.setText(String.valueOf(goodsCount));
			tvSsum.setText(smallPrice);
			// 是否有选中
			cbSelect.setChecked(cartVoItemGoods.getCheckBoxState());

			// 条目点击事件
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click first records the row's item as editVo, because the helpers
					// called below read editVo instead of taking the item as an argument.
					editVo = cartVoItemGoods;
					switch (v.getId()) {
					case R.id.tv_cart_item_des:
						UIUtils.openActivity(mContext, GoodDetailActivity.class, "id", goodsId);
						resetDateState();
						break;
					case R.id.cb_cart_item_select:
						// The box has already toggled itself when onClick runs, so isChecked holds
						// the new state.
						boolean isChecked = cbSelect.isChecked();
						editVo.setCheckBoxState(isChecked);
						notifyDataSetChanged();
						caculateTotalPrice(isChecked);
						break;
					case R.id.iv_cart_item_sub:
						// The current count is read from the displayed text, which must hold a
						// plain integer for parseInt.
						additionAndSubtraction(R.id.iv_cart_item_sub,
								tvNum.getText().toString());
						break;
					case R.id.iv_cart_item_add:
						additionAndSubtraction(R.id.iv_cart_item_add,
								tvNum.getText().toString());
						break;
					case R.id.iv_cart_item_trash:
						// The positions are kept until the dialog is confirmed, and the listener
						// then uses them for the delete request.
						deleteGroupPosition = groupPosition;
						deleteChildPosition = childPosition;
						deleteAction();
						break;
					default:
						break;
					}

				}
			};
			tvDes.setOnClickListener(listener);
			ivSub.setOnClickListener(listener);
			ivAdd.setOnClickListener(listener);
			ivTrash.setOnClickListener(listener);
			cbSelect.setOnClickListener(listener);
		} else if (null == convertView) {
			convertView = View.inflate(UIUtils.getContext(),
					R.layout.list_expand_space, null);
		}
		return convertView;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// The last child index of each group maps to the spacer type. getChildTypeCount adds one
		// to the base count to make room for that type.
		return (childPosition == getChildrenCount(groupPosition) - 1) ? VIEWTYPE_SPACE
				: VIEWTYPE_NORMAL_CHILD;
	}

	@Override
	public int getChildTypeCount() {
		return super.getChildTypeCount() + 1;
	}

	public void setShopCartListener(ShopCartListener shopCartListener) {
		this.shopCartListener = shopCartListener;
	}

	// 刷新页面数据
	public void refreshExpandableListViewData(List<CartVoList> cartVoLists) {
		// Rebuilds both lists from server data. Every item starts unchecked, so the checked count
		// is zeroed here and the total price is zeroed by refreshShopCart.
		checkGoodsCount = 0;
		mGroupsData.clear();
		mChildsData.clear();
		for (CartVoList cartVoList : cartVoLists) {
			mGroupsData.add(cartVoList.getStoreName());
			List<CartVoItemList> cartVoItemList = cartVoList.getCartVoItemList();
			List<CartVoItemListExpand> storeItems = new ArrayList<CartVoItemListExpand>();
			for (CartVoItemList cartVoItem : cartVoItemList) {
				CartVoItemListExpand itemExpand = new CartVoItemListExpand();
				itemExpand.setGoodsName(cartVoItem.getGoodsName());
				itemExpand.setGoodsId(cartVoItem.getGoodsId());
				itemExpand.setGoodsCartId(cartVoItem.getGoodsCartId());
				itemExpand.setGoodsCount(cartVoItem.getGoodsCount());
				itemExpand.setGoodsPrice(cartVoItem.getGoodsPrice());
				itemExpand.setGoodsProperty(cartVoItem.getGoodsProperty());
				itemExpand.setPhoto(cartVoItem.getPhoto());
				itemExpand.setStoreName(cartVoItem.getStoreName());
				itemExpand.setStoreId(cartVoItem.getStoreId());
				itemExpand.setCheckBoxState(false);
				itemExpand.setExpressFee(cartVoItem.getExpressFee());
				storeItems.add(itemExpand);
			}
			mChildsData.add(storeItems);

		}
		notifyDataSetChanged();
		refreshShopCart();
	}

	@Override
	public void onConfirmClick(DialogInterface dialog, int which) {
		dialogUtils.dialogDismiss();
		// The delete request is sent only when a listener is set and a trash click has stored both
		// positions.
		if (shopCartListener != null && deleteGroupPosition != -1
				&& deleteChildPosition != -1)
			shopCartListener.requestDeleteShopCartGoods(deleteGroupPosition,
					deleteChildPosition);
	}

	/**
	 * Checking all adds to the total only the items that were not already checked, so nothing is
	 * counted twice. For example, with items worth 10 and 5 where the 10 is already checked, the
	 * total goes from 10 to 15. Unchecking all zeroes both the checked count and the total.
	 */
	public void doCheckOrUnCheckAllGoods(final boolean isCheckAllGoods) {
		if (isCheckAllGoods) {
			checkGoodsCount = goodsTotalCount;
		} else {
			checkGoodsCount = 0;
			totalPrice = new BigDecimal("0.00");
		}
		for (List<CartVoItemListExpand> mChildsDataItem: mChildsData) {
			for (CartVoItemListExpand cartVoItemListExpand : mChildsDataItem) {
				if (isCheckAllGoods && !cartVoItemListExpand.getCheckBoxState()) {
					BigDecimal goodsPrice = cartVoItemListExpand.getGoodsPrice();
					BigDecimal goodsCouut = new BigDecimal(cartVoItemListExpand.getGoodsCount());
					totalPrice = totalPrice.add(goodsPrice.multiply(goodsCouut));
				}
				cartVoItemListExpand.setCheckBoxState(isCheckAllGoods);
			}
		}
		notifyDataSetChanged();
		if (shopCartListener != null)
			shopCartListener.changeTotalPrice(totalPrice);
	}

	/**
	 * 勾选状态改变后重新计算选中商品数和总价
	 * 
	 * @param isChecked 是否勾选
	 */
	private void caculateTotalPrice(boolean isChecked) {

		// Adds this item's price times count to the total, or subtracts it on uncheck. For
		// example, 2.50 × 4 adds 10.00 when checked and removes 10.00 when unchecked.
		BigDecimal goodsUnitPrice = editVo.getGoodsPrice();
		BigDecimal goodsBuyCont = new BigDecimal(editVo.getGoodsCount());
		BigDecimal unitTotalPrice = goodsUnitPrice.multiply(goodsBuyCont);

		if (isChecked) {
			checkGoodsCount++;
		} else {
			checkGoodsCount--;
			unitTotalPrice = unitTotalPrice.negate();
		}
		totalPrice = totalPrice.add(unitTotalPrice);
		judgeCheckAllAndChange();
		resetDateState();
	}

	/**
	 * 判断是否全选，然后页面相应改变
	 */
	private void judgeCheckAllAndChange() {
		// 判断是否全部勾选，如果是勾选全选框,否则取消全选
		if (checkGoodsCount == goodsTotalCount)
			haveCheckAll = true;
		else
			haveCheckAll = false;

		if (shopCartListener != null) {
			shopCartListener.checkBoxStateChange(haveCheckAll);
			shopCartListener.changeTotalPrice(totalPrice);
		}
	}

	/**
	 * This only shows the dialog; the delete itself starts in onConfirmClick.
	 */
	private void deleteAction() {
		dialogUtils = new DialogUtils(mContext);
		dialogUtils.createDialog("删除商品");
		dialogUtils.setOnConfirmClickListener(this);
	}

	public void deleteRefreshCart(boolean deleteSuccess) {
		// The lists and totals change only on success, and only if editVo is still in the stored
		// group. resetDateState runs in every case.
		if (deleteSuccess && editVo != null && (deleteGroupPosition != -1)) {
			List<CartVoItemListExpand> refreshList = mChildsData
					.get(deleteGroupPosition);
			if (refreshList != null && refreshList.contains(editVo)) {
				// 如果组内只剩这一件商品，则要删除整个group
				if (refreshList.size() == 1) {
					mGroupsData.remove(deleteGroupPosition);
					mChildsData.remove(deleteGroupPosition);
					// 判断是否是购物车空了
					if (mGroupsData.isEmpty() && mChildsData.isEmpty()) {
						if (shopCartListener != null) {
							shopCartListener.shopCartEmpty();
						}
					}
				} else
					refreshList.remove(editVo);

				notifyDataSetChanged();

				// --反--去除商品总数的影响
				goodsTotalCount--;

				if (editVo.getCheckBoxState()) {
					// --反--去除勾选中商品数的影响
					checkGoodsCount--;
					BigDecimal goodsCount = new BigDecimal(editVo.getGoodsCount());
					BigDecimal subGoodsPrice = editVo.getGoodsPrice().multiply(goodsCount);
					totalPrice = totalPrice.subtract(subGoodsPrice);
				}

				// 判断删除后所有是否变成全选
				judgeCheckAllAndChange();
			}
		}
		resetDateState();
	}

	// 加减商品数量并重新计算总价
	private void additionAndSubtraction(int viewId, String goodsCount) {

		int mGoodsCount = Integer.parseInt(goodsCount);
		int oldGoodsCount = mGoodsCount;
		boolean oldCheckBoxState = editVo.getCheckBoxState();
		BigDecimal goodsUnitPrice = editVo.getGoodsPrice();
		// Minus does nothing when the count is 1, so the count never falls below 1. Any press
		// still marks the item as checked.
		if ((R.id.iv_cart_item_sub == viewId) && (mGoodsCount > 1)) {
			mGoodsCount--;
			goodsUnitPrice = goodsUnitPrice.negate();
		} else if (R.id.iv_cart_item_add == viewId) {
			mGoodsCount++;
		}
		// 人为设置，因为只要++/--就是选中状态的改变
		editVo.setCheckBoxState(true);
		editVo.setGoodsCount(mGoodsCount);
		notifyDataSetChanged();
		// Worked cases at unit price 5. An unchecked item at count 2: plus gives 3, one more
		// checked item and total +15; minus gives 1 and total +5, using the absolute price. A
		// checked item: the total moves by one unit price, +5 or -5. A checked item at count 1
		// pressing minus changes nothing.
		if (!oldCheckBoxState && oldGoodsCount < mGoodsCount) {
			checkGoodsCount++;
			totalPrice = totalPrice.add(goodsUnitPrice.multiply(new BigDecimal(mGoodsCount)));
		} else if (!oldCheckBoxState) {
			checkGoodsCount++;
			totalPrice = totalPrice.add(goodsUnitPrice.abs().multiply(new BigDecimal(mGoodsCount)));
		} else if (oldGoodsCount != mGoodsCount) {
			totalPrice = totalPrice.add(goodsUnitPrice);
		}

		judgeCheckAllAndChange();
		resetDateState();
	}

	// 请求结算服务器
	public void clearShopCart(String cart_uuid, final Double voucher) {
		// Rebuilds the checkout selection, then posts the comma-terminated id and count lists to
		// the express fee endpoint.
		prepareClearingGoods();
		CartVo vo = new CartVo();
		vo.setGoodsId(goodsIds.toString());
		vo.setGoodsCount(goodsCounts.toString());
		HttpRequest.sendHttpPost("cart_goodsExpressFee.do", vo,
				mContext);
	}

	private void prepareClearingGoods() {
		// New collections are created on each call, so results already handed out by the getters
		// are replaced rather than changed.
		clearingStoresName = new ArrayList<String>();
		clearingGoods = new LinkedHashMap<Integer, List<CartVoItemList>>();
		goodsIds.setLength(0);
		goodsCounts.setLength(0);
		int size = mChildsData.size();
		for (int i = 0; i < size; i++) {
			List<CartVoItemListExpand> mChildsDataItemList = mChildsData.get(i);
			List<CartVoItemList> storeItems = new ArrayList<CartVoItemList>();
			String storeName = mGroupsData.get(i);
			for (CartVoItemListExpand cartExpandVo : mChildsDataItemList) {
				if (cartExpandVo.getCheckBoxState()) {
					if (!clearingStoresName.contains(storeName))
						clearingStoresName.add(storeName);
					CartVoItemList item = new CartVoItemList();
					item.setGoodsName(cartExpandVo.getGoodsName());
					item.setGoodsId(cartExpandVo.getGoodsId());
					item.setGoodsCartId(cartExpandVo.getGoodsCartId());
					item.setGoodsCount(cartExpandVo.getGoodsCount());
					item.setGoodsPrice(cartExpandVo.getGoodsPrice());
					item.setGoodsProperty(cartExpandVo.getGoodsProperty());
					item.setPhoto(cartExpandVo.getPhoto());
					item.setStoreName(cartExpandVo.getStoreName());
					item.setStoreId(cartExpandVo.getStoreId());
					item.setExpressFee(cartExpandVo.getExpressFee());
					storeItems.add(item);

					goodsIds.append(cartExpandVo.getGoodsId() + ",");
					goodsCounts.append(cartExpandVo.getGoodsCount() + ",");
				}
			}
			// Stores with no checked item get no entry. The key is the group's index in the child
			// list.
			if (!storeItems.isEmpty())
				clearingGoods.put(mChildsData.indexOf(mChildsDataItemList), storeItems);
		}
	}

	public ArrayList<String> getClearingStoresName() {
		return clearingStoresName;
	}

	public LinkedHashMap<Integer, List<CartVoItemList>> getClearingGoods() {
		return clearingGoods;
	}

	/**
	 * 重现初始化几个对象信息
	 */
	private void resetDateState() {
		// Clears the item and positions under operation, so a later dialog confirmation or delete
		// result cannot act on a stale item.
		editVo = null;
		deleteGroupPosition = -1;
		deleteChildPosition = -1;
	}

}
