package com.solratia.buyer.interfaces;

import java.math.BigDecimal;

/**
 * Shop cart callbacks: selection, item deletion, total price, empty cart.
 */
public interface ShopCartListener {
    /**获取商家列表的复选框事件回调*/
	void checkBoxStateChange(boolean isCheckAll);
	/**删除商品信息*/
	void requestDeleteShopCartGoods(int shopCartId,int position);
	/**change total price*/
	void changeTotalPrice(BigDecimal cartTotalMoney);
	/**the shop cart is empty*/
	void shopCartEmpty();
}
