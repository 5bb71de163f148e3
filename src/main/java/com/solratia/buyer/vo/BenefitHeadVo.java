/*
 * Header totals for an earnings screen: an overall amount and five per-source amounts, each a
 * BigDecimal. Every getter swaps a null field for a new 0.00, so the screen can render and sum all
 * six values without null checks.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

public class BenefitHeadVo extends BaseVo {
	private static final long serialVersionUID = 4302712083503069705L;
	//收益列表
	//总金额
	private BigDecimal manageMoney;
	//充值
	private BigDecimal depositCurrency;
	//商城收益
	private BigDecimal shopBenefit;
	//优越会收益
	private BigDecimal vipBenefit;
	//充值收益
	private BigDecimal rechangeBenefit;
	//云购收益
	private BigDecimal currentFee;
	
	/**
	 * Tests for null rather than non-null like the other getters, but the outcome is the same: the
	 * stored value, or 0.00 when absent.
	 */
	public BigDecimal getManageMoney() {
		return manageMoney==null?new BigDecimal("0.00"):manageMoney;
	}
	public void setManageMoney(BigDecimal manageMoney) {
		this.manageMoney = manageMoney;
	}
	public BigDecimal getDepositCurrency() {
		return depositCurrency!=null?depositCurrency:new BigDecimal("0.00");
	}
	public void setDepositCurrency(BigDecimal depositCurrency) {
		this.depositCurrency = depositCurrency;
	}
	public BigDecimal getShopBenefit() {
		return shopBenefit!=null?shopBenefit:new BigDecimal("0.00");
	}
	public void setShopBenefit(BigDecimal shopBenefit) {
		this.shopBenefit = shopBenefit;
	}
	public BigDecimal getVipBenefit() {
		return vipBenefit!=null?vipBenefit:new BigDecimal("0.00");
	}
	public void setVipBenefit(BigDecimal vipBenefit) {
		this.vipBenefit = vipBenefit;
	}
	public BigDecimal getRechangeBenefit() {
		return rechangeBenefit!=null?rechangeBenefit:new BigDecimal("0.00");
	}
	public void setRechangeBenefit(BigDecimal rechangeBenefit) {
		this.rechangeBenefit = rechangeBenefit;
	}
	/**
	 * Example: a response without this field yields 0.00, whose toString is "0.00" because the
	 * constant has scale 2.
	 */
	public BigDecimal getCurrentFee() {
		return  currentFee!=null?currentFee:new BigDecimal("0.00");
	}
	public void setCurrentFee(BigDecimal currentFee) {
		this.currentFee = currentFee;
	}


}
