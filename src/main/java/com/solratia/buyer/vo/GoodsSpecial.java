/*
 * Home page offer item. It carries the goods id and name, the original and current prices, a rate,
 * a sales figure, an image given as path plus file name, and the isdou flag. Every field is boxed
 * and may be null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One goods item of the home page special-offer list.
 */
public class GoodsSpecial implements Serializable {

	private static final long serialVersionUID = -797523232113964995L;

	private Long goodsId;
	private String goodsName;
	/**
	 * Integer, not boolean; compare it with the value 1, since unboxing a null flag throws.
	 */
	private Integer isdou; // 1:显示金豆标记
	private BigDecimal price; // 原价
	/**
	 * BigDecimal prices stay exact; compare them with compareTo, since equals also checks scale.
	 */
	private BigDecimal currentPrice; // 现价
	private BigDecimal goodRate; // 折扣率
	private Integer goodsInventory; // 销量
	private String path; // 图片路径
	private String name; // 图片名称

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

	public Integer getIsdou() {
		return isdou;
	}

	public void setIsdou(Integer isdou) {
		this.isdou = isdou;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(BigDecimal currentPrice) {
		this.currentPrice = currentPrice;
	}

	public BigDecimal getGoodRate() {
		return goodRate;
	}

	public void setGoodRate(BigDecimal goodRate) {
		this.goodRate = goodRate;
	}

	public Integer getGoodsInventory() {
		return goodsInventory;
	}

	public void setGoodsInventory(Integer goodsInventory) {
		this.goodsInventory = goodsInventory;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
