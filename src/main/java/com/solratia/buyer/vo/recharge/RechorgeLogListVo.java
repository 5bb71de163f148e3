/*
 * Response value object that holds one list of RechorgeLogVo records, stored and returned exactly
 * as given, so it may be null.
 */
package com.solratia.buyer.vo.recharge;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Title: RechorgeLogListVo.java
 * 充值记录返回视图Vo
 */
public class RechorgeLogListVo extends BaseVo {
	
	private static final long serialVersionUID = -8342353439028316309L;

	/**
	 * 充值信息列表
	 */
	private List<RechorgeLogVo> rechorgeLogList;

	
	public List<RechorgeLogVo> getRechorgeLogList() {
		return rechorgeLogList;
	}

	public void setRechorgeLogList(List<RechorgeLogVo> rechorgeLogList) {
		this.rechorgeLogList = rechorgeLogList;
	}
	
}
