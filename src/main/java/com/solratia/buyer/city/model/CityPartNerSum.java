/*
 * Serializable bean for one monthly summary, where the two BigDecimal getters turn a null total
 * into zero while year and month come back as stored and may be null.
 */
package com.solratia.buyer.city.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One month of the city partner record: year, month, and that month's dividend and subsidy totals.
 */
public class CityPartNerSum implements Serializable {
	private static final long serialVersionUID = 1457933305294712081L;
	private Integer year;
	private Integer month;
	private BigDecimal fenhong;
	private BigDecimal buzhu;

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
	/**
	 * Each call on an unset value builds a new BigDecimal of 0, so summing two months, 12.50 and
	 * unset, gives 12.50 rather than failing.
	 */
	public BigDecimal getFenhong() {
		return fenhong==null?new BigDecimal(0):fenhong;
	}
	public void setFenhong(BigDecimal fenhong) {
		this.fenhong = fenhong;
	}
	public BigDecimal getBuzhu() {
		return buzhu==null?new BigDecimal(0):buzhu;
	}
	public void setBuzhu(BigDecimal buzhu) {
		this.buzhu = buzhu;
	}
}
