/*
 * One income row: what it was for, the amount, and when.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One income row of the bean details.
 */
public class InCome implements Serializable {

	private static final long serialVersionUID = -2167018764717557538L;

	private String item; // 名目
	/**
	 * BigDecimal, so the amount stays exact; unlike the gold counts elsewhere it is a decimal
	 * value.
	 */
	private BigDecimal amount; // 金额
	/**
	 * Long time value; null until set.
	 */
	private Long datetime; // 时间

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Long getDatetime() {
		return datetime;
	}

	public void setDatetime(Long datetime) {
		this.datetime = datetime;
	}
}
