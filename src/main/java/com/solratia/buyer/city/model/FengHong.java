package com.solratia.buyer.city.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One dividend (分红) row of the city partner record: who it came from, when, and how much.
 */
public class FengHong implements Serializable {
	private static final long serialVersionUID = 6205718833911630277L;
	private String getUserName;
	private Long addTime;
	private BigDecimal fenhongFee;

	public String getGetUserName() {
		return getUserName;
	}
	public void setGetUserName(String getUserName) {
		this.getUserName = getUserName;
	}
	public Long getAddTime() {
		return addTime;
	}
	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
	public BigDecimal getFenhongFee() {
		return fenhongFee==null?new BigDecimal(0):fenhongFee;
	}
	public void setFenhongFee(BigDecimal fenhongFee) {
		this.fenhongFee = fenhongFee;
	}
}
