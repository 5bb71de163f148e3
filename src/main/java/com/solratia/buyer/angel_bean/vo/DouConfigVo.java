/*
 * Carries a price range and two weekly caps; each getter turns an unset field into zero (a new
 * BigDecimal 0 or Integer 0), so callers can compare or add without null checks.
 */
package com.solratia.buyer.angel_bean.vo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

public class DouConfigVo extends BaseVo {
	private BigDecimal maxPrice;
	private BigDecimal minPrice;
	private Integer maxFrequencyWeek;
	private Integer maxNumberWeek;
	
	/**
	 * Setting null is allowed and reads back as 0, so an unset limit and a real limit of zero
	 * cannot be told apart here.
	 */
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
	public Integer getMaxFrequencyWeek() {
		return maxFrequencyWeek==null?0:maxFrequencyWeek;
	}
	public void setMaxFrequencyWeek(Integer maxFrequencyWeek) {
		this.maxFrequencyWeek = maxFrequencyWeek;
	}
	public Integer getMaxNumberWeek() {
		return maxNumberWeek==null?0:maxNumberWeek;
	}
	public void setMaxNumberWeek(Integer maxNumberWeek) {
		this.maxNumberWeek = maxNumberWeek;
	}
}
