package com.solratia.buyer.angel_bean.vo;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Request and reply of the bean order lists (dou_list.do, buy_dou_list.do). status picks the tab:
 * 1 the buy orders, 0 the sell orders. The list is returned as stored and may be null.
 */
public class DouListVo extends BaseVo {
	private Integer status;
	private List<DouLogListVo> douLogListVos;

	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public List<DouLogListVo> getDouLogListVos() {
		return douLogListVos;
	}
	public void setDouLogListVos(List<DouLogListVo> douLogListVos) {
		this.douLogListVos = douLogListVos;
	}
}
