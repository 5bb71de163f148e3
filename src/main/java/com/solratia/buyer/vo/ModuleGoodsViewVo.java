/*
 * Describes one goods entry inside a module floor. It has the same price, sales, inventory and
 * rate fields and the same null defaults as GoodsVoList, adds a salesPromotion text, has no
 * moduleId, and uses id where GoodsVoList uses goodsId. When unset, numbers read as 0, prices as
 * 0.00, the rate as 0.2, and the name and promotion as empty strings. id and the photo fields are
 * returned as stored.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.math.BigDecimal;

public class ModuleGoodsViewVo extends BaseVo {

	/**
	 * Fixed version id used by Java serialization.
	 */
	private static final long serialVersionUID = 1190108765053201015L;

	private Long id;
	private String photoName;
	private String photoPath;
	private String goodsName;
	private BigDecimal goodsPrice;
	private BigDecimal goodsCurrentPrice;
	private Integer goodsSalenum;
	private String salesPromotion;
	private Integer goodsInventory;
	private Integer isdou;
	private BigDecimal goodRate;

	public Integer getGoodsInventory() {
		// An unset inventory reads as 0, the same as an empty stock.
		if(goodsInventory==null){
			return 0;
		}
		return goodsInventory;
	}

	public void setGoodsInventory(Integer goodsInventory) {
		this.goodsInventory = goodsInventory;
	}

	public Integer getIsdou() {
		if(isdou==null){
			return 0;
		}
		return isdou;
	}

	public void setIsdou(Integer isdou) {
		this.isdou = isdou;
	}

	public BigDecimal getGoodRate() {
		if(goodRate==null){
			// A missing rate reads as 0.2 rather than zero, matching GoodsVoList.
			return new BigDecimal("0.2");
		}
		return goodRate;
	}

	public void setGoodRate(BigDecimal goodRate) {
		this.goodRate = goodRate;
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getGoodsName() {
		return TextUtils.isEmpty(goodsName) ? "" : goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public BigDecimal getGoodsPrice() {
            // The default has scale 2. It compares as zero via compareTo(BigDecimal.ZERO) == 0,
            // but equals(BigDecimal.ZERO) is false because the scales differ.
            return goodsPrice != null ? goodsPrice : new BigDecimal("0.00");
	}
	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public Integer getGoodsSalenum() {
		if(goodsSalenum==null){
			return 0;
		}
		return goodsSalenum;
	}
	public void setGoodsSalenum(Integer goodsSalenum) {
		this.goodsSalenum = goodsSalenum;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public BigDecimal getGoodsCurrentPrice() {
		// Uses the same scale-2 zero default as getGoodsPrice, so an unset current price prints as
		// "0.00".
		if(goodsCurrentPrice==null){
			return new BigDecimal("0.00");
		}
		return goodsCurrentPrice;
	}
	public void setGoodsCurrentPrice(BigDecimal goodsCurrentPrice) {
		this.goodsCurrentPrice = goodsCurrentPrice;
	}
	public String getSalesPromotion() {
		// Both null and empty promotion text come back as "", so views can show it without a null
		// check.
		return TextUtils.isEmpty(salesPromotion) ? "" : salesPromotion;
	}
	public void setSalesPromotion(String salesPromotion) {
		this.salesPromotion = salesPromotion;
	}
	
}
