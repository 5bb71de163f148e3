/*
 * Cash-asset summary: five monetary balances plus a list of record entries and a current-page
 * number. The money getters never return null, since an unset amount reads as zero, so display and
 * arithmetic code can use them directly, whereas the list and page number are returned raw.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AssetsCashVo extends BaseVo implements Serializable{

	private static final long serialVersionUID = -4722555085845337263L;
	private BigDecimal total;
	private BigDecimal depositCurrency;
	private BigDecimal specialCurrency;
	private BigDecimal benefit;
	private BigDecimal vipFee;
	private List<AssetsCashReCordVo> list;
	private Integer currentPage;
	
	/**
	 * A fresh BigDecimal with scale 2 is built on each call, so a missing total prints as 0.00
	 * rather than 0.
	 */
	public BigDecimal getTotal() {
		return total!=null?total:new BigDecimal("0.00");
	}
	public void setTotal(BigDecimal total) {
		this.total = total;
	}
	public BigDecimal getDepositCurrency() {
		return depositCurrency!=null?depositCurrency:new BigDecimal("0.00");
	}
	public void setDepositCurrency(BigDecimal depositCurrency) {
		this.depositCurrency = depositCurrency;
	}
	public BigDecimal getSpecialCurrency() {
		return specialCurrency!=null?specialCurrency:new BigDecimal("0.00");
	}
	public void setSpecialCurrency(BigDecimal specialCurrency) {
		this.specialCurrency = specialCurrency;
	}
	public BigDecimal getBenefit() {
		return benefit!=null?benefit:new BigDecimal("0.00");
	}
	public void setBenefit(BigDecimal benefit) {
		this.benefit = benefit;
	}
	public BigDecimal getVipFee() {
		return vipFee!=null?vipFee:new BigDecimal("0.00");
	}
	public void setVipFee(BigDecimal vipFee) {
		this.vipFee = vipFee;
	}
	/**
	 * No default here: an absent record list is returned as null.
	 */
	public List<AssetsCashReCordVo> getList() {
		return list;
	}
	public void setList(List<AssetsCashReCordVo> list) {
		this.list = list;
	}
	public Integer getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	
}
