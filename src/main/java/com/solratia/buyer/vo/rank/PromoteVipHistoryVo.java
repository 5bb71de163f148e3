/*
 * Carries the year and month that pick a past period and, in the reply, the list of ranking rows
 * for it; the same object serves as request and reply on top of BaseVo.
 */
package com.solratia.buyer.vo.rank;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Request for a page of past rankings, and the rows it returns.
 */
public class PromoteVipHistoryVo extends BaseVo {

	private static final long serialVersionUID = -4404788555719331523L;

	private Integer year;
	private Integer month;
	/**
	 * Null until a reply fills it.
	 */
	private List<PromoteVipHistoryViewVo> historyViewVos;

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

	public List<PromoteVipHistoryViewVo> getHistoryViewVos() {
		return historyViewVos;
	}

	public void setHistoryViewVos(List<PromoteVipHistoryViewVo> historyViewVos) {
		this.historyViewVos = historyViewVos;
	}
}
