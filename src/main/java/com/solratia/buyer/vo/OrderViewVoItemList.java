/*
 * Serializable value for one goods line of an order, also used inside OrderRefundVo as the
 * refunded item. Every field is boxed or an object, so each reads null until it is set.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One goods line of an order.
 */
public class OrderViewVoItemList implements Serializable {

	private static final long serialVersionUID = 1482710866037380075L;

	private Long goodsId;
	private String goodsName;
	/**
	 * No total is stored here. Count and price, for example 3 and 12.50, stay separate, and any
	 * product of the two is left to callers.
	 */
	private Integer goodsCount;
	private BigDecimal goodsPrice;
	private BigDecimal expressFee; // 运费
	/**
	 * The photo is a path plus a name, the same split used by the other photo fields in this
	 * package.
	 */
	private String photoPath;
	private String photoName;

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

	public BigDecimal getExpressFee() {
		return expressFee;
	}

	public void setExpressFee(BigDecimal expressFee) {
		this.expressFee = expressFee;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
}
