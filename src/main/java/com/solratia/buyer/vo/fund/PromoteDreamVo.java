/*
 * Serializable value object, with a fixed serialVersionUID, that carries a list of
 * PromoteDreamViewVo entries, a BigDecimal total fee and nullable year, month, remain and limit
 * integers. Each field sits behind a plain getter and setter with no checks or defaults.
 */
package com.solratia.buyer.vo.fund;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;
import java.util.List;

public class PromoteDreamVo extends BaseVo {

	private static final long serialVersionUID = 8058312650071277468L;

	/** 圆梦大学开放列表 */
	private List<PromoteDreamViewVo> promoteDreamViewVos;

	/** 圆梦大学总援助金一览 */
	private BigDecimal totalFee;
	/**
	 * These wrapper Integers stay null until set, so the getters return null, not zero, for unset
	 * values.
	 */
	private Integer year;
	private Integer month;
	private Integer remain;
	
	private Integer limit;

	public List<PromoteDreamViewVo> getPromoteDreamViewVos() {
		return promoteDreamViewVos;
	}

	public void setPromoteDreamViewVos(List<PromoteDreamViewVo> promoteDreamViewVos) {
		this.promoteDreamViewVos = promoteDreamViewVos;
	}

	public BigDecimal getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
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

	public Integer getRemain() {
		return remain;
	}

	public void setRemain(Integer remain) {
		this.remain = remain;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
	
}
