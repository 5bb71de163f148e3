/*
 * Holds one found goods item: id, name, a marker flag, original and current price, a rate, a count
 * and the main photo path. The prices and rate are Double, so they carry binary floating-point
 * rounding, unlike the BigDecimal amounts used elsewhere in these classes.
 */
package com.solratia.buyer.vo.search;

import java.io.Serializable;

/**
 * One goods item found by a search.
 */
public class GoodsVo implements Serializable {

	private static final long serialVersionUID = -2009594482193901638L;

	/**
	 * A boxed Long id, null when the reply left it out.
	 */
	private Long id;
	private String goodsName;
	private Integer isdou; // 1:显示金豆标记
	/**
	 * Nothing here keeps the current price below the original or ties the rate to the two prices;
	 * each value is stored as sent.
	 */
	private Double goodsPrice; // 原价
	private Double goodsCurrentPrice; // 现价
	private Double goodRate; // 折扣率
	private Integer goodsInventory; // 销量
	private String goodsMainPhotoPath; // 图片地址

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public Double getGoodsCurrentPrice() {
		return goodsCurrentPrice;
	}

	public void setGoodsCurrentPrice(Double goodsCurrentPrice) {
		this.goodsCurrentPrice = goodsCurrentPrice;
	}

	public Double getGoodRate() {
		return goodRate;
	}

	public void setGoodRate(Double goodRate) {
		this.goodRate = goodRate;
	}

	public Integer getGoodsInventory() {
		return goodsInventory;
	}

	public void setGoodsInventory(Integer goodsInventory) {
		this.goodsInventory = goodsInventory;
	}

	public String getGoodsMainPhotoPath() {
		return goodsMainPhotoPath;
	}

	public void setGoodsMainPhotoPath(String goodsMainPhotoPath) {
		this.goodsMainPhotoPath = goodsMainPhotoPath;
	}
}
