/*
 * Holds one recharge record as pay type, amount and time, with plain getters and setters and no
 * conversion.
 */
package com.solratia.buyer.vo.recharge;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One recharge record. addTime is the time in milliseconds, kept as text.
 */
public class RechorgeLogVo implements Serializable {

	private static final long serialVersionUID = 1642251679087730096L;

	private String payType;
	private BigDecimal rechargeFee;
	/**
	 * A String, so callers must parse it before doing time arithmetic or formatting it as a date.
	 */
	private String addTime;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public BigDecimal getRechargeFee() {
		return rechargeFee;
	}

	public void setRechargeFee(BigDecimal rechargeFee) {
		this.rechargeFee = rechargeFee;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
