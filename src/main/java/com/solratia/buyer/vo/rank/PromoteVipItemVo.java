/*
 * Carries the year and month that select which period's upgrades are wanted and, once answered,
 * the list of those upgrades; BaseVo supplies the common fields.
 */
package com.solratia.buyer.vo.rank;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Request for the upgrades behind one ranking row, and the upgrades it returns.
 */
public class PromoteVipItemVo extends BaseVo {

	private static final long serialVersionUID = 2929485575725044855L;

	private Integer year;
	private Integer month;
	/**
	 * Null until a reply sets it.
	 */
	private List<PromoteVipItemViewVo> itemViewVos;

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

	public List<PromoteVipItemViewVo> getItemViewVos() {
		return itemViewVos;
	}

	public void setItemViewVos(List<PromoteVipItemViewVo> itemViewVos) {
		this.itemViewVos = itemViewVos;
	}
}
