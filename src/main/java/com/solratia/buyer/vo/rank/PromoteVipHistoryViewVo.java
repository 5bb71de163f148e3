/*
 * Holds one past ranking row: its position, the promoting user, the fee and reward amounts, two
 * promote counts, and the year and month it belongs to. Every field is a boxed or reference type
 * with a plain getter and setter, so any value left out of a reply stays null.
 */
package com.solratia.buyer.vo.rank;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One ranking row of a past month.
 */
public class PromoteVipHistoryViewVo implements Serializable {

	private static final long serialVersionUID = 101533705298297832L;

	/**
	 * Position within the month's ranking; boxed, so it is null when not sent.
	 */
	private Integer rank;
	private Long promoteUserId;
	private String promoteUserName;
	private BigDecimal promoteFee;
	private BigDecimal benefitFee; // 奖励
	/**
	 * The two promote counts are stored separately, and nothing here adds them together.
	 */
	private Integer promoteVip1Number;
	private Integer promoteVip2Number;
	/**
	 * The year and month tell which past month this row belongs to, and each row carries its own.
	 */
	private Integer year;
	private Integer month;

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Long getPromoteUserId() {
		return promoteUserId;
	}

	public void setPromoteUserId(Long promoteUserId) {
		this.promoteUserId = promoteUserId;
	}

	public String getPromoteUserName() {
		return promoteUserName;
	}

	public void setPromoteUserName(String promoteUserName) {
		this.promoteUserName = promoteUserName;
	}

	public BigDecimal getPromoteFee() {
		return promoteFee;
	}

	public void setPromoteFee(BigDecimal promoteFee) {
		this.promoteFee = promoteFee;
	}

	public BigDecimal getBenefitFee() {
		return benefitFee;
	}

	public void setBenefitFee(BigDecimal benefitFee) {
		this.benefitFee = benefitFee;
	}

	public Integer getPromoteVip1Number() {
		return promoteVip1Number;
	}

	public void setPromoteVip1Number(Integer promoteVip1Number) {
		this.promoteVip1Number = promoteVip1Number;
	}

	public Integer getPromoteVip2Number() {
		return promoteVip2Number;
	}

	public void setPromoteVip2Number(Integer promoteVip2Number) {
		this.promoteVip2Number = promoteVip2Number;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}
}
