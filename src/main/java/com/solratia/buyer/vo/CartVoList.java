/*
 * One store's group within the cart: the store name and that store's item list.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CartVoList implements Serializable {
	private static final long serialVersionUID = -8939543187473134318L;
	//门店名称
	private String storeName;
	//购物车列表
	private List<CartVoItemList> cartVoItemList;
	
	/**
	 * Null or empty names read as "", so a label bound to this never shows the text null.
	 */
	public String getStoreName() {
		return TextUtils.isEmpty(storeName)?"":storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public List<CartVoItemList> getCartVoItemList() {
		return cartVoItemList;
	}
	public void setCartVoItemList(List<CartVoItemList> cartVoItemList) {
		this.cartVoItemList = cartVoItemList;
	}

}
