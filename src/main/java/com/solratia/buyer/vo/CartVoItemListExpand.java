/*
 * Holds the same ten cart-line fields as CartVoItemList with the same types, plus checkBoxState
 * for the list row. It does not extend BaseVo, so it carries no reply code, user or signature
 * fields. Nothing here copies values from a CartVoItemList, so a field added there is not picked
 * up here on its own.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A cart line as shown in the cart list: the CartVoItemList values plus the row's checkbox state,
 * which stays on the client.
 */
public class CartVoItemListExpand implements Serializable {

	private static final long serialVersionUID = 1557303258432862298L;

	/**
	 * The boxed fields stay null until set; only checkBoxState has a fixed default.
	 */
	private Long goodsCartId;
	private Long goodsId;
	private String goodsName;
	private Integer goodsCount;
	private BigDecimal goodsPrice;
	private String goodsProperty;
	private String photo;
	private Long storeId;
	private String storeName;
	private BigDecimal expressFee;
	/**
	 * Primitive boolean, so a new line starts unchecked (false) and the state is never null.
	 */
	private boolean checkBoxState; // 是否选中

	public Long getGoodsCartId() {
		return goodsCartId;
	}

	public void setGoodsCartId(Long goodsCartId) {
		this.goodsCartId = goodsCartId;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Integer getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsProperty() {
		return goodsProperty;
	}

	public void setGoodsProperty(String goodsProperty) {
		this.goodsProperty = goodsProperty;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public BigDecimal getExpressFee() {
		return expressFee;
	}

	public void setExpressFee(BigDecimal expressFee) {
		this.expressFee = expressFee;
	}

	public boolean getCheckBoxState() {
		return checkBoxState;
	}

	public void setCheckBoxState(boolean checkBoxState) {
		this.checkBoxState = checkBoxState;
	}
}
