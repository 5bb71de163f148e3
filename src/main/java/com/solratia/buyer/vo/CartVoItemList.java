/*
 * One cart line as a plain bean. Through BaseVo the same object also carries userId, paging, the
 * signature fields and the reply's code and message, which is what lets it serve as the add or
 * delete request. Every field is boxed, so any may be null when it is not set.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * One goods line of the shopping cart; also the request that adds or deletes a cart line.
 */
public class CartVoItemList extends BaseVo {

	private static final long serialVersionUID = 4121599591476331553L;

	private Long goodsCartId; // 购物车ID
	private Long goodsId; // 商品ID
	private String goodsName;
	/**
	 * Boxed Integer; unboxing a null count throws.
	 */
	private Integer goodsCount; // 商品数量
	/**
	 * BigDecimal keeps the price exact. Compare amounts with compareTo, because equals also weighs
	 * scale and treats 19.9 and 19.90 as different.
	 */
	private BigDecimal goodsPrice; // 商品单价
	private String goodsProperty; // 商品属性
	private String photo; // 商品图片地址
	private Long storeId;
	private String storeName;
	private BigDecimal expressFee; // 运费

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
}
