/*
 * Pairs the year and month that pick a period with the list of reward rows for it, on top of the
 * common BaseVo fields; the same object serves as request and reply.
 */
package com.solratia.buyer.vo.fund;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Request for a page of dream fund rewards, and the rewards it returns.
 */
public class PromoteDreamFeeVo extends BaseVo {

	private static final long serialVersionUID = 2404306420060801867L;

	private Integer year;
	private Integer month;
	/**
	 * Returned as stored, so it is null until a reply sets it.
	 */
	private List<PromoteDreamFeeViewVo> promoteDreamFeeViewVos;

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

	public List<PromoteDreamFeeViewVo> getPromoteDreamFeeViewVos() {
		return promoteDreamFeeViewVos;
	}

	public void setPromoteDreamFeeViewVos(List<PromoteDreamFeeViewVo> promoteDreamFeeViewVos) {
		this.promoteDreamFeeViewVos = promoteDreamFeeViewVos;
	}
}
