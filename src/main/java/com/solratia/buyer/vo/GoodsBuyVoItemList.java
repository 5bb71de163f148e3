/*
 * Holds only what an order line shows: name, unit price, chosen properties and photo. It carries
 * no goods id or count and does not extend BaseVo, so it has no user or signature fields.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One goods line of an order being placed.
 */
public class GoodsBuyVoItemList implements Serializable {

	private static final long serialVersionUID = 4339114423304318258L;

	private String goodsName;
	/**
	 * BigDecimal keeps the price exact.
	 */
	private BigDecimal goodsPrice;
	private String goodsProperty;
	private String photo;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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
}
