package com.solratia.buyer.city.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One subsidy (补助) row of the city partner record: who it came from, when, and how much.
 */
public class BuZhu implements Serializable {
	private static final long serialVersionUID = -2465361979640319542L;
	private String getUserName;
	private Long addTime;
	private BigDecimal buzhuFee;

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
	public BigDecimal getBuzhuFee() {
		return buzhuFee==null?new BigDecimal(0):buzhuFee;
	}
	public void setBuzhuFee(BigDecimal buzhuFee) {
		this.buzhuFee = buzhuFee;
	}
}
