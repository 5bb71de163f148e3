/*
 * Carries one reward row as name, amount and time, with getters and setters that store and return
 * values unchanged and do no validation.
 */
package com.solratia.buyer.vo.fund;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One dream fund reward.
 */
public class PromoteDreamFeeViewVo implements Serializable {

	private static final long serialVersionUID = -2924290527806773826L;

	private String name;
	private BigDecimal promoteFee; // 奖励金额
	/**
	 * A Long, so it is null when the reply carries no time.
	 */
	private Long addTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getPromoteFee() {
		return promoteFee;
	}

	public void setPromoteFee(BigDecimal promoteFee) {
		this.promoteFee = promoteFee;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
}
