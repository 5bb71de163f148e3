/*
 * Serializable holder for one spending row: a label, a BigDecimal amount with exact decimals, and
 * a Long time value. It has no logic.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One spending row of the bean details.
 */
public class OutCome implements Serializable {

	private static final long serialVersionUID = 4239776836755832618L;

	private String item; // 名目
	private BigDecimal amount; // 金额
	/**
	 * The time is held as a Long number rather than a date object, so this class applies no time
	 * zone or format.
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
