/*
 * Wraps a list of Trend entries; the getter returns null, not an empty list, when nothing was set.
 */
package com.solratia.buyer.angel_bean.vo;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

public class DouTrendVo extends BaseVo{
	private List<Trend> lists;

	public List<Trend> getLists() {
		return lists;
	}

	public void setLists(List<Trend> lists) {
		this.lists = lists;
	}
}
