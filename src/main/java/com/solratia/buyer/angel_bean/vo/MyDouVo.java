/*
 * Holds one user's figures, a price, two counts and a price range, where each getter returns zero
 * for a field never set, so a reply that leaves any of them out reads as 0 rather than null.
 */
package com.solratia.buyer.angel_bean.vo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

public class MyDouVo extends BaseVo {
	private BigDecimal userNumPrice;
	private Integer douNum;
	private Integer onOfferNum;
	private BigDecimal maxPrice;
	private BigDecimal minPrice;
	
	public BigDecimal getUserNumPrice() {
		return userNumPrice==null?new BigDecimal(0):userNumPrice;
	}
	public void setUserNumPrice(BigDecimal userNumPrice) {
		this.userNumPrice = userNumPrice;
	}
	/**
	 * Setting null is accepted and reads back as 0, so an unset count and a real count of 0 look
	 * the same to callers.
	 */
	public Integer getDouNum() {
		return douNum==null?0:douNum;
	}
	public void setDouNum(Integer douNum) {
		this.douNum = douNum;
	}
	public Integer getOnOfferNum() {
		return onOfferNum==null?0:onOfferNum;
	}
	public void setOnOfferNum(Integer onOfferNum) {
		this.onOfferNum = onOfferNum;
	}
	public BigDecimal getMaxPrice() {
		return maxPrice==null?new BigDecimal(0):maxPrice;
	}
	public void setMaxPrice(BigDecimal maxPrice) {
		this.maxPrice = maxPrice;
	}
	public BigDecimal getMinPrice() {
		return minPrice==null?new BigDecimal(0):minPrice;
	}
	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}
}
