/*
 * Wraps a list of ExchangeOrderViewVo entries and nothing else; getExchangeVoList returns the
 * stored list itself, or null when none was set.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换订单列表返回字段
 *
 */
public class ExchangeOrderVo  extends BaseVo implements Serializable{
	private static final long serialVersionUID = -769318890404541341L;
	private List<ExchangeOrderViewVo> exchangeVoList;
	
	public List<ExchangeOrderViewVo> getExchangeVoList() {
		return exchangeVoList;
	}

	public void setExchangeVoList(List<ExchangeOrderViewVo> exchangeVoList) {
		this.exchangeVoList = exchangeVoList;
	}
}
